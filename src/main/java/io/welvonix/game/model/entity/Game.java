/*
 * A game as the server lists it, with whether the user added it.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

public class Game extends BaseModel {
    public String id;
    public String name;
    public String icon;
    public String pinyin;
    public String tips;
    public String cover;
    public boolean added;
}
