/*
 * Adapter for a feed's detail page, where one list mixes the feed itself, section flags, user rows
 * and comments. getItemViewType and createHolder map these item classes to view types and holders.
 * The feed id given at construction is passed to every comment holder. It also offers lookup and
 * removal of comments by id.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.CommentTypeFlag;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.CommentFlagHolder;
import io.welvonix.game.ui.holder.CommentHeaderHolder;
import io.welvonix.game.ui.holder.CommentHolder;
import io.welvonix.game.ui.holder.CommentUserHolder;
import io.welvonix.game.ui.holder.CommentUserView;

import java.util.Iterator;

public class FeedCommentAdapter extends BaseRVAdapter {

    private static final int TYPE_HEADER = 0x001;
    private static final int TYPE_FLAG = 0x002;
    private static final int TYPE_USER = 0x003;

    /**
     * Set once in the constructor and passed to each CommentHolder, so all comment rows refer to
     * the same feed.
     */
    private String feedId;

    public FeedCommentAdapter(Context context, String feedId) {
        super(context);
        this.feedId = feedId;
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // Types 1 to 3 map to header, flag and user holders. Every other type, including whatever
        // the base adapter returns for Comment items, builds a CommentHolder.
        return viewType == TYPE_HEADER
                ? new CommentHeaderHolder(context, parent)
                : viewType == TYPE_FLAG
                ? new CommentFlagHolder(context, parent)
                : viewType == TYPE_USER
                ? new CommentUserHolder(context, new CommentUserView(context, parent))
                : new CommentHolder(context, parent, feedId);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        // Order matters: FeedInfo is checked first as the page header, and anything that is not
        // one of the three classes keeps the base adapter's type.
        return object instanceof FeedInfo
                ? TYPE_HEADER
                : object instanceof CommentTypeFlag
                ? TYPE_FLAG
                : object instanceof PostUser
                ? TYPE_USER
                : super.getItemViewType(position);
    }

    /**
     * Returns the first Comment whose non-empty id equals commentId, or null if none matches.
     * Comments with an empty id never match.
     */
    public Comment findCommentById(String commentId) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Comment && !TextUtils.isEmpty(((Comment) object).id) &&
                    commentId.equals(((Comment) object).id)) {
                return ((Comment) object);
            }
        }
        return null;
    }

    /**
     * 删除指定的评论
     */
    public void removeComment(Comment comment) {
        if (comment == null || items == null || items.size() < 0) return;

        // An iterator is used so the matching element can be removed while the list is being
        // walked. Only the first comment with the same id is removed.
        for (Iterator<?> iterator = items.iterator(); iterator.hasNext(); ) {
            Object object = iterator.next();
            if (object instanceof Comment && comment.id.equals(((Comment) object).id)) {
                iterator.remove();
                // The removed index is not tracked, so the whole list is refreshed instead of
                // calling notifyItemRemoved.
                notifyDataSetChanged();
                break;
            }
        }
    }
}
