/*
 * Renders a section label in the comment list, choosing one of two fixed captions from the flag's
 * type.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.CommentTypeFlag;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class CommentFlagHolder extends BaseRVHolder<CommentTypeFlag> {
    @Bind(R.id.comment_flag_tv)
    TextView commentFlagTv;

    public CommentFlagHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_feed_comment_flag);
    }

    @Override
    public void onBindItem(CommentTypeFlag data) {
        // Only type 1 gets the hot-comments caption; any other value, including 0, shows the
        // fresh-comments caption.
        if (data.type == 1) {
            commentFlagTv.setText("热门评论");
        } else {
            commentFlagTv.setText("新鲜评论");
        }
    }
}
