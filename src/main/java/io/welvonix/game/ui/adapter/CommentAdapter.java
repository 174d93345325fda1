/*
 * Binds each Comment to a list row showing a circular avatar, the author's name, the comment text
 * and a short time label. Tapping the avatar starts ProfileActivity with the author's id as an
 * extra. Tapping the content area posts a CommentEvent carrying the comment on the default
 * EventBus, and subscribers decide what happens next.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.event.CommentEvent;
import io.welvonix.game.ui.activity.ProfileActivity;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {


    /**
     * Kept from the constructor because both the avatar loading and the start of ProfileActivity
     * need a Context; the base adapter is given only the layout and the data.
     */
    private Context mContext;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Comment comment) {
        ImageLoader2.loadCircleImageWithContext(mContext,comment.user.avatar_url, (ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, comment.user.name);
        helper.setText(R.id.tv_comment_content, comment.content);
        // created_at holds seconds and the time formatter is passed milliseconds, so 60 becomes
        // 60000; multiplying by 1000L does the arithmetic in long, so large second counts do not
        // overflow int.
        helper.setText(R.id.commentdate, TimeUtils.getShortTime(comment.created_at*1000L));
        helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("io.welvonix.game.ui.activity.ProfileActivity.user.id", comment.user.id);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.comment_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is what tells this CommentEvent apart, and the tapped comment
                // travels in its public comment field.
                CommentEvent event=new CommentEvent("io.welvonix.game.model.event.go.comment");
                event.comment=comment;
                EventBus.getDefault().post(event);
            }
        });

    }
}
