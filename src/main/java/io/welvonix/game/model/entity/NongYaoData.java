/*
 * One game's account data: platform, OS type, nickname, position numbers and uploaded image URLs.
 */
package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

public class NongYaoData extends BaseModel {
    public int platform;
    public int os_type;
    public String nick_name;
    public List<Integer> positions;
    public List<String> upload_urls;
}
