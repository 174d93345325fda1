/*
 * List-item model carrying a cover image address, body text and more address strings.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public class NewContentInfo extends BaseModel {

    public String cover_url;
    public String text;
    public List<String> urls;

}
