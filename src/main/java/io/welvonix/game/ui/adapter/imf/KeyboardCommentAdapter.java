/*
 * Renders a list of comments, each with the author's circular avatar, name, text and posting date.
 * Tapping the avatar opens the author's profile through the context given at construction.
 * BaseQuickAdapter calls convert for each row and convert delegates to renderItem.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KeyboardCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * Read only when an avatar is tapped, to open the author's profile.
     */
    private Context context;

    public KeyboardCommentAdapter(int layoutResId, @Nullable List<Comment> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder holder, Comment item) {
        ImageView avatar = holder.getView(R.id.item_keyboard_des_avatar_iv);
        ImageLoader2.loadCircleImageFade(item.user.avatar_url, avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile(context, item.user.id);
            }
        });
        holder.setText(R.id.item_keyboard_des_name_tv, item.user.name);
        holder.setText(R.id.item_keyboard_des_content_tv, item.content);
        // created_at is treated as seconds; multiplying by the long 1000L gives milliseconds in
        // 64-bit arithmetic, so large second counts do not overflow int. The date is formatted in
        // the device's default time zone.
        holder.setText(R.id.item_keyboard_des_time_tv, new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.created_at * 1000L)));
    }

}
