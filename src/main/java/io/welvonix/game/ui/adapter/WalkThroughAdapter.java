/*
 * Binds user rows in a BaseQuickAdapter list. Each item is cast to PostUser and fills a name, a
 * follower count, an avatar and a follow toggle. Tapping the avatar opens that user's profile and
 * records a tracking event. Follow taps are not handled here; they go out through the adapter's
 * child-click mechanism.
 */
package io.welvonix.game.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.activity.ProfileOtherActivity;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.libs.image.ImageLoader2;

import java.util.List;

public class WalkThroughAdapter extends BaseQuickAdapter {
    public WalkThroughAdapter(@Nullable List data) {
        super(R.layout.item_walk_through, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be PostUser; any other type throws ClassCastException here.
        bindUser(helper, (PostUser) item);
    }

    protected void bindUser(BaseViewHolder holder, PostUser entity) {
        holder.addOnClickListener(R.id.follow);
        holder.setText(R.id.channel_name, entity.name);
        // Concatenation turns, for example, 12 followers into "12人关注".
        holder.setText(R.id.follow_count, entity.follower_count+"人关注");
        ImageLoader2.loadImageWithContext(mContext, entity.avatar_url, (ImageView) holder.getView(R.id.avatar));
        // Both branches set the selected state and the icon, because recycled holders may still
        // carry the previous row's state.
        if (entity.followed) {
            holder.getView(R.id.follow).setSelected(true);
            holder.setImageDrawable(R.id.follow, UiUtils.getDrawable(R.drawable.follow_success));
        } else {
            holder.getView(R.id.follow).setSelected(false);
            holder.setImageDrawable(R.id.follow, UiUtils.getDrawable(R.drawable.follow_add));
        }
        holder.getView(R.id.avatar).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ProfileOtherActivity.class);
            // Passes the user id under a fully qualified key string. Tracking with the source
            // "feed" runs before the profile screen starts.
            intent.putExtra("io.welvonix.game.ui.activity.ProfileOtherActivity.user.id", entity.id);
            SensorsTracker.trackPvOtherProfile(mContext,entity.id,"feed");
            mContext.startActivity(intent);
        });
    }

}
