/*
 * Mirrors a notification answer: the notification itself, the user it comes with, and a list item
 * type. Notification carries the creator, a Target holding a post, comment or keyboard, a patch
 * target and ExtraData. The nested classes are static and extend BaseModel like the outer one.
 */
package io.welvonix.game.model.entity;

import com.google.gson.annotations.SerializedName;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A notification of the message center.
 */
public class NotificationContainer extends BaseModel {
    public Notification notification;
    public PostUser user;
    public int _itemType;

    public static class Notification extends BaseModel {
        public int notification_type;
        public String action;
        public String target_type;
        public String content;
        public int created_at;
        public PostUser creator;
        public Target target;
        public Comment.PatchTarget patch_target;
        public ExtraData extra_data;
    }

    /** What the notification is about. */
    public static class Target extends BaseModel {
        public FeedInfo post;
        public Comment comment;
        public FuckingKeyboard.LuckyKeyboardInfo keyboard;
    }

    public static class ExtraData extends BaseModel {
        public String title;
        public Comment comment;
        /**
         * Gson maps the JSON key "66body" to this field, since a Java field name cannot begin with
         * a digit.
         */
        @SerializedName("66body")
        public Body _$66body;
    }

    public static class Body extends BaseModel {
        public String link;
        public String post_id;
    }
}
