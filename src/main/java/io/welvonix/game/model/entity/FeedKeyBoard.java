/*
 * Plain data holder for one feed keyboard entry: display text, usage count, grade, topic tag and
 * posting user.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

public class FeedKeyBoard extends BaseModel {
    public String icon;
    public String name;
    public String description;
    public int used_count;
    public int grade;
    public FuckingKeyboard.FKeyboardTag topic;
    public PostUser user;
}
