/*
 * Recycler row that shows a section label above comments, choosing one of two fixed texts from the
 * bound Comment's _tag_item; the matching ViewBinder fills commentFlagTv before this runs.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class FeedCommentFlagHolder extends BaseRVHolder<Comment> {
    @Bind(R.id.comment_flag_tv)
    TextView commentFlagTv;

    public FeedCommentFlagHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_feed_comment_flag);
    }

    @Override
    public void onBindItem(Comment data) {
        // Only _tag_item equal to 1 selects the first label; 0, 2 or any other value falls through
        // to the second.
        if (data._tag_item == 1) {
            commentFlagTv.setText("热门评论");
        } else {
            commentFlagTv.setText("新鲜评论");
        }
    }
}
