/*
 * Shows a notification that a user followed the current user: the follower's round avatar, a line
 * with their name, a relative time and a follow button. Taps on the avatar, text, time or row open
 * the follower's profile and log a profile view. A tap on the button checks login and then follows
 * or unfollows through the API. The button is drawn from the creator's _followStatus, which the
 * API success callbacks update through UiUtils before redrawing, so the row and the model agree.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.FollowView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class NotificationFollowHolder extends BaseRVHolder<NotificationContainer> {
    @Bind(R.id.notification_avatar_iv)
    ImageView notificationAvatarIv;
    @Bind(R.id.notification_avatar_fl)
    FrameLayout notificationAvatarFl;
    @Bind(R.id.notification_follow_tv)
    FollowView notificationFollowTv;
    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;
    @Bind(R.id.notification_time_tv)
    TextView notificationTimeTv;
    @Bind(R.id.notification_content_ll)
    LinearLayout notificationContentLl;

    public NotificationFollowHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_follow);
    }

    @Override
    public void onBindItem(NotificationContainer data) {
        updateFollowStatus();
        ImageLoader2.loadCircleImageFade(data.notification.creator.avatar_url, notificationAvatarIv);

        notificationDesTv.setText(data.notification.creator.name + " 关注了你");
        // created_at is taken as seconds and scaled to milliseconds in long arithmetic before
        // TimeUtils.formatRelativeTime turns it into text.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(data.notification.created_at * 1000L));
    }

    private void updateFollowStatus() {
        // Reads the holder's inherited data field rather than a parameter, so it draws whatever
        // item the holder has when called, including from the API callbacks.
        notificationFollowTv.setStatus(data.notification.creator._followStatus);
    }

    @OnClick({R.id.notification_des_tv, R.id.notification_time_tv, R.id.notification_avatar_iv, R.id.notification_avatar_fl, R.id.notification_content_ll, R.id.notification_follow_tv})
    public void onViewClicked(View view) {
        // Five ids share one branch that opens the creator's profile and logs it with the source
        // notice; only the follow button is handled differently.
        switch (view.getId()) {
            case R.id.notification_avatar_iv:
            case R.id.notification_des_tv:
            case R.id.notification_avatar_fl:
            case R.id.notification_content_ll:
            case R.id.notification_time_tv:
                Navigator.openUserProfile(context, data.notification.creator.id);
                SensorsTracker.trackPvOtherProfile(context, data.notification.creator.id, "notice");
                break;
            case R.id.notification_follow_tv:
                toggleFollow();
                break;
        }
    }

    private void toggleFollow() {
        // requireLogin gates the whole toggle; when it returns false, no request is sent and no
        // event is tracked.
        if (UserSession.requireLogin(context)) {
            // The current state decides the direction: a followed creator is unfollowed, and
            // anyone else is followed.
            if (UiUtils.isFollowed(data.notification.creator)) {
                SensorsTracker.trackRemoveFollow(UiUtils.getContext(), data.notification.creator.id, "notice");
                // The item is captured in a final local so the success callback updates the
                // creator of the item that was tapped, even if the holder is given another item
                // meanwhile.
                final NotificationContainer item = data;
                // The request runs on the io scheduler and its result is delayed by one second,
                // then delivered on the main thread, where the callbacks can touch views.
                RetrofitClient.getDefaultClient().getApiService().unfollowUser(data.notification.creator.id)
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<ResponseBody>("取消关注", context) {
                            @Override
                            public void onSuccess(ResponseBody unFollow) {
                                // On success the model is set to not followed and the button is
                                // redrawn from it.
                                UiUtils.setFollowState(item.notification.creator, false);
                                updateFollowStatus();
                            }

                            @Override
                            public void onFailure(HttpException e) {
                            }
                        });
            } else {
                // The follow branch mirrors the unfollow one: it tracks a follow event and sets
                // the state to true once the server answers.
                SensorsTracker.trackFollow(UiUtils.getContext(), data.notification.creator.id, "notice");
                final NotificationContainer item = data;
                RetrofitClient.getDefaultClient().getApiService().followUser(data.notification.creator.id)
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<ResponseBody>("关注", context) {
                            @Override
                            public void onSuccess(ResponseBody follow) {
                                // The model state is set before the redraw because
                                // updateFollowStatus reads _followStatus from the creator.
                                UiUtils.setFollowState(item.notification.creator, true);
                                updateFollowStatus();
                            }

                            @Override
                            public void onFailure(HttpException e) {
                            }
                        });
            }
        }
    }
}
