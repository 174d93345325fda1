/*
 * Turns notification containers into list rows with a separate holder for each kind of
 * notification. getItemViewType decides the kind in stages: list items marked 1 or 2 become header
 * rows, notification_type 1 is split by its action into recommend and hot rows, and
 * notification_type 2 is split by action and target type once it has an action and a creator with
 * both avatar and name. Every case not matched falls to TYPE_DEFAULT, and items that are not
 * containers use the base adapter's type. createHolder maps each type to its holder, the comment
 * and reply holders sharing one RecycledViewPool.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.DefaultHolder;
import io.welvonix.game.ui.holder.NotificationCommentHolder;
import io.welvonix.game.ui.holder.NotificationCommitHolder;
import io.welvonix.game.ui.holder.NotificationFollowHolder;
import io.welvonix.game.ui.holder.NotificationHeaderHolder;
import io.welvonix.game.ui.holder.NotificationHotHolder;
import io.welvonix.game.ui.holder.NotificationKeyboardCommentHolder;
import io.welvonix.game.ui.holder.NotificationPraiseHolder;
import io.welvonix.game.ui.holder.NotificationRecommendHolder;
import io.welvonix.game.ui.holder.NotificationReplyHolder;

public class MineNotificationAdapter extends BaseRVAdapter {

    /**
     * Types 1 and 2 are header and fallback, the 3x types come from notification_type 2 and the 4x
     * types from notification_type 1.
     */
    public static final int TYPE_HEADER         = 1;
    public static final int TYPE_DEFAULT        = 2;
    public static final int TYPE_COMMENT        = 31;
    public static final int TYPE_FOLLOW         = 32;
    public static final int TYPE_PRAISE         = 33;
    public static final int TYPE_REPLY          = 34;
    public static final int TYPE_COMMIT         = 35;
    public static final int TYPE_KEYBOARD_COMMENT = 36;
    public static final int TYPE_HOT            = 41;
    public static final int TYPE_RECOMMEND      = 42;

    /**
     * One pool shared by the comment and reply holders so their rows reuse each other's recycled
     * views.
     */
    private final RecyclerView.RecycledViewPool recycledPool;


    public MineNotificationAdapter(Context context) {
        super(context);

        recycledPool = new RecyclerView.RecycledViewPool();

    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new NotificationHeaderHolder(context, parent);
                break;

            case TYPE_COMMENT:
                holder = new NotificationCommentHolder(context, parent, recycledPool);
                break;
            case TYPE_FOLLOW:
                holder = new NotificationFollowHolder(context, parent);
                break;
            case TYPE_PRAISE:
                holder = new NotificationPraiseHolder(context, parent);
                break;
            case TYPE_REPLY:
                holder = new NotificationReplyHolder(context, parent, recycledPool);
                break;
            case TYPE_COMMIT:
                holder = new NotificationCommitHolder(context, parent);
                break;

            case TYPE_HOT:
                holder = new NotificationHotHolder(context, parent);
                break;
            case TYPE_RECOMMEND:
                holder = new NotificationRecommendHolder(context, parent);
                break;

            case TYPE_KEYBOARD_COMMENT:
                holder = new NotificationKeyboardCommentHolder(context, parent);
                break;
            // TYPE_DEFAULT has no case of its own and lands here, as does any type coming from the
            // base adapter.
            default:
                holder = new DefaultHolder(context, parent);
                break;
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;

        Object item = items.get(position);

        if (item instanceof NotificationContainer) {
            NotificationContainer mContainer = (NotificationContainer) item;
            // Header markers are checked first, so such items become headers whatever their
            // notification holds.
            if (mContainer._itemType == 1 ||
                    mContainer._itemType == 2) {
                viewType = TYPE_HEADER;

            } else if (mContainer.notification.notification_type == 1) {
                // The null check is needed because a switch on a null String throws a
                // NullPointerException.
                if (mContainer.notification.action == null) {
                    viewType = TYPE_DEFAULT;
                } else {
                    switch (mContainer.notification.action) {
                        case "recommend":
                            // Calling equals on the literal keeps a null target_type from
                            // throwing; it simply gives TYPE_DEFAULT.
                            if ("post".equals(mContainer.notification.target_type)) {
                                viewType = TYPE_RECOMMEND;
                            } else {
                                viewType = TYPE_DEFAULT;
                            }
                            break;
                        case "hot_comment":
                            viewType = TYPE_HOT;
                            break;
                        default:
                            viewType = TYPE_DEFAULT;
                            break;
                    }
                }

            } else if (mContainer.notification.notification_type == 2) {
                // Rows of this kind need an action and a creator with both an avatar and a name,
                // otherwise they fall back. For example, action "comment" with target_type
                // "keyboard" and a complete creator gives TYPE_KEYBOARD_COMMENT (36); the same
                // item with an empty creator name gives TYPE_DEFAULT (2).
                if (mContainer.notification.action == null || mContainer.notification.creator == null
                        || TextUtils.isEmpty(mContainer.notification.creator.avatar_url)
                        || TextUtils.isEmpty(mContainer.notification.creator.name)) {
                    viewType = TYPE_DEFAULT;
                } else {
                    String action = mContainer.notification.action;
                    switch (action) {
                        case "comment":
                            if ("post".equals(mContainer.notification.target_type)) {
                                viewType = TYPE_COMMENT;
                            } else if ("keyboard".equals(mContainer.notification.target_type)) {
                                viewType = TYPE_KEYBOARD_COMMENT;
                            } else {
                                viewType = TYPE_DEFAULT;
                            }

                            break;
                        case "reply":
                            if ("comment".equals(mContainer.notification.target_type)) {
                                viewType = TYPE_REPLY;
                            } else {
                                viewType = TYPE_DEFAULT;
                            }

                            break;
                        // Both action strings are shown by the same commit holder.
                        case "commit_v2":
                        case "employ_v2":
                            viewType = TYPE_COMMIT;
                            break;
                        case "like":
                            viewType = TYPE_PRAISE;
                            break;
                        case "follow":
                            viewType = TYPE_FOLLOW;
                            break;

                        default:
                            viewType = TYPE_DEFAULT;
                            break;
                    }
                }
            } else {
                // Any other notification_type, including unknown values, gets the fallback row.
                viewType = TYPE_DEFAULT;
            }

        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }
}
