/*
 * Shows one recommended user in a list row (name, circular avatar, follower count, description and
 * follow state) and handles taps on it. onBindItem fills the views from a PostUser. A tap on any
 * of the four info views opens that user's home page. A tap on the follow view calls follow or
 * unfollow, which change the follow state and count in the data, rebind the row and post a
 * FollowEvent on the default EventBus. The click paths and updateFollowStatus read the inherited
 * data field rather than a method argument.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.FollowEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.FollowView;

import org.greenrobot.eventbus.EventBus;

public class RecommUserHolder extends BaseRVHolder<PostUser> {

    @Bind(R.id.recomm_user_avatar_iv)
    ImageView recommUserAvatarIv;
    @Bind(R.id.recomm_user_name_tv)
    TextView recommUserNameTv;
    @Bind(R.id.recomm_user_fan_count_tv)
    TextView recommUserFanCountTv;
    @Bind(R.id.feed_des_follow_tv)
    FollowView feedDesFollowTv;
    @Bind(R.id.recomm_user_fan_des_tv)
    TextView recommUserFanDesTv;

    public RecommUserHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_recomm_user);
    }

    @Override
    public void onBindItem(PostUser data) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        this.recommUserNameTv.setText(data.name + "");

        ImageLoader2.loadCircleImageWithContext(context,data.avatar_url,recommUserAvatarIv);
        // The raw count follows the prefix, so a follower_count of 12 is shown as "粉丝12".
        recommUserFanCountTv.setText("粉丝" + data.follower_count);
        recommUserFanDesTv.setText(CountFormatter.normalizeBlankLines(data.description));
        updateFollowStatus();
    }

    /**
     * Reads the holder's data field, not the argument given to onBindItem.
     */
    private void updateFollowStatus() {
        feedDesFollowTv.setStatus(data._followStatus);
    }

    @OnClick({R.id.recomm_user_avatar_iv, R.id.recomm_user_name_tv, R.id.recomm_user_fan_count_tv, R.id.recomm_user_fan_des_tv, R.id.feed_des_follow_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recomm_user_avatar_iv:
            case R.id.recomm_user_name_tv: 
            case R.id.recomm_user_fan_count_tv:
            case R.id.recomm_user_fan_des_tv:
                Navigator.openUserHome(context, data.id);
                break;
            case R.id.feed_des_follow_tv:
                // UiUtils.isFollowed decides the direction, so one tap toggles: a followed user is
                // unfollowed, anyone else is followed.
                if (UiUtils.isFollowed(data)) {
                    unfollow();
                } else {
                    follow();
                }
                break;
        }
    }

    /**
     * The state and count change before onBindItem, so the rebind already shows them (12 becomes
     * 13, shown as "粉丝13"). Afterwards the event carries isFollow true and the user id, so other
     * listeners can sync.
     */
    public void follow() {
        UiUtils.setFollowState(data, true);
        data.follower_count++;
        onBindItem(data);
        FollowEvent event = new FollowEvent("io.welvonix.game.model.event.recomm.user");
        event.isFollow = true;
        event.userId = data.id;
        EventBus.getDefault().post(event);
    }

    /**
     * Mirrors follow: the state is cleared and the count drops (13 becomes 12) before the rebind,
     * and the posted event carries isFollow false.
     */
    public void unfollow() {
        UiUtils.setFollowState(data, false);
        data.follower_count--;
        onBindItem(data);
        FollowEvent event = new FollowEvent("io.welvonix.game.model.event.recomm.user");
        event.isFollow = false;
        event.userId = data.id;
        EventBus.getDefault().post(event);
    }
}
