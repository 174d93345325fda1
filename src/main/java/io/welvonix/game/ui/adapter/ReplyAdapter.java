/*
 * Shows one comment's reply thread: items that are a Comment become a header row through
 * CommentSonHeaderHolder, and every other item becomes a CommentSonHolder that is given the parent
 * comment. removeSonComment deletes a single reply by id and redraws the list.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.CommentSonHeaderHolder;
import io.welvonix.game.ui.holder.CommentSonHolder;

import java.util.Iterator;

public class ReplyAdapter extends BaseRVAdapter {

    /**
     * Other rows use whatever type the base adapter reports, which createHolder treats as a reply
     * row.
     */
    private static final int TYPE_HEADER = 1;

    /**
     * Stays null when the one-argument constructor is used until setComment is called.
     */
    private Comment comment;


    public ReplyAdapter(Context context, Comment comment) {
        super(context);

        this.comment = comment;
    }

    public ReplyAdapter(Context context) {
        super(context);
    }

    public void setComment(Comment comment) {
        // Holders receive the comment when they are created, so those built before this call keep
        // the previous value.
        this.comment = comment;
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder holder;
        if (viewType == TYPE_HEADER) {
            holder = new CommentSonHeaderHolder(context, parent);
        } else {
            holder = new CommentSonHolder(context, parent, comment);
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        Object item = items.get(position);
        if (item instanceof Comment) {
            viewType = TYPE_HEADER;
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    public void removeSonComment(SonComment sonComment) {
        // Nothing happens for a null list, a null reply or a reply with an empty id.
        if (items != null && items.size() >= 0 && sonComment != null && !TextUtils.isEmpty(sonComment.id)) {
            Iterator<?> iterator = items.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof SonComment) {
                    if (sonComment.id.equals(((SonComment) next).id)) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop; only the first reply with a matching id is removed, and
                        // notifyDataSetChanged rebinds every row.
                        iterator.remove();
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


}
