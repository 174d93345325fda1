/*
 * Lists the user's own comments, picking a holder by what each comment targets. A comment whose
 * target has a post becomes a feed row, one whose target has a comment becomes a reply row, and
 * anything else takes the base adapter's view type, which createHolder maps to DefaultHolder
 * unless it equals one of the two constants. Feed and reply holders all receive one shared
 * RecycledViewPool created with the adapter.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.DefaultHolder;
import io.welvonix.game.ui.holder.MineCommentFeedHolder;
import io.welvonix.game.ui.holder.MineCommentReplyHolder;

public class MineCommentAdapter extends BaseRVAdapter {

    public static final int TYPE_REPLY = 11;
    public static final int TYPE_FEED = 12;

    /**
     * Created once per adapter and handed to every feed and reply holder, so those holders share a
     * single pool of recycled views.
     */
    private final RecyclerView.RecycledViewPool recycledPool;


    public MineCommentAdapter(Context context) {
        super(context);

        recycledPool = new RecyclerView.RecycledViewPool();

    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder holder;
        switch (viewType) {
            case TYPE_REPLY:
                holder = new MineCommentReplyHolder(context, parent, recycledPool);
                break;
            case TYPE_FEED:
                holder = new MineCommentFeedHolder(context, parent, recycledPool);
                break;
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
        if (item instanceof Comment) {
            Comment mComment = (Comment) item;
            // The post is checked first, so a target holding both a post and a comment shows as a
            // feed row. patch_target itself has to be non-null for any Comment item.
            if (mComment.patch_target.post != null) {
                viewType = TYPE_FEED;
            } else if (mComment.patch_target.comment != null) {
                viewType = TYPE_REPLY;
            } else {
                viewType = super.getItemViewType(position);
            }
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Scans in order and removes only the first comment with this id; an unknown id leaves the
     * list unchanged. Each Comment item needs a non-null id, since equals is called on it.
     */
    public void removeComment(String commentId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Comment) {
                Comment mComment = (Comment) item;
                if (mComment.id.equals(commentId)) {
                    items.remove(item);
                    // The index i is the item's position before removal, which is what
                    // notifyItemRemoved expects.
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }
}
