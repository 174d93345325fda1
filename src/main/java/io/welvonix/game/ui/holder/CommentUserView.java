/*
 * Shows one post author in a list row. setItem fills the avatar, name and follow button from a
 * PostUser, and hides the button on the signed-in user's own entry. Taps on the avatar frame or
 * the name open that user's profile. A tap on the follow button sends a follow or unfollow
 * request, and on success flips the item's follow state and redraws the button from it.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.FollowView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class CommentUserView extends ItemHolder<PostUser> {
    @Bind(R.id.feed_des_avatar_iv)
    ImageView feedDesAvatarIv;
    @Bind(R.id.feed_des_avatar_fl)
    FrameLayout feedDesAvatarFl;
    @Bind(R.id.feed_des_name_tv)
    TextView feedDesNameTv;
    @Bind(R.id.feed_des_follow_fv)
    FollowView feedDesFollow;

    public CommentUserView(Context context, ViewGroup parent) {
        this(context, parent, 0);
    }
    /**
     * A type of 0 picks the first layout and any other value the alternate one, so both must hold
     * the four bound ids.
     */
    public CommentUserView(Context context, ViewGroup parent, int type) {
        super(context, parent, type == 0 ? R.layout.item_comment_user_info : R.layout.item_comment_user_info_1);
    }

    @Override
    public void setItem(PostUser item) {
        super.setItem(item);
        // The current user cannot follow themselves
        if (UserSession.getUserId().equals(item.id)) {
            feedDesFollow.setVisibility(View.GONE);
        } else {
            feedDesFollow.setVisibility(View.VISIBLE);
        }
        ImageLoader2.loadCircleImageFade(item.avatar_url, feedDesAvatarIv);
        feedDesNameTv.setText(item.name);
        // The button is redrawn from the new item's status so that a reused holder does not keep
        // the previous row's state.
        refreshFollowStatus();
    }

    private void toggleFollow() {

        // Returns at once when requireLogin gives false, so a signed-out user triggers no tracking
        // event and no request.
        if (!UserSession.requireLogin(context)) {
            return;
        }

        // The item's current state picks the direction: a followed user is unfollowed, anyone else
        // is followed.
        if (UiUtils.isFollowed(item)) {
            SensorsTracker.trackRemoveFollow(UiUtils.getContext(), ((PostUser) item).id, "detail");
            // delay holds the server's reply for one second after it arrives, while the follow
            // branch uses delaySubscription, which waits one second before sending the request;
            // both calls run on the io scheduler and report back on the main thread.
            RetrofitClient.getDefaultClient().getApiService().unfollowUser(((PostUser) item).id)
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<ResponseBody>("取消关注", context) {

                        @Override
                        public void onSuccess(ResponseBody value) {
                            // The local state changes only after the server has confirmed, and
                            // then the button is redrawn to match it.
                            UiUtils.setFollowState(item, false);
                            refreshFollowStatus();
                        }

                        @Override
                        public void onFailure(HttpException exception) {

                        }
                    });
        } else {
            SensorsTracker.trackFollow(UiUtils.getContext(), ((PostUser) item).id, "detail");
            RetrofitClient.getDefaultClient().getApiService().followUser(((PostUser) item).id)
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<ResponseBody>("关注", context) {

                        @Override
                        public void onSuccess(ResponseBody value) {
                            UiUtils.setFollowState(item, true);
                            refreshFollowStatus();
                        }

                        @Override
                        public void onFailure(HttpException exception) {

                        }
                    });
        }
    }

    @OnClick({R.id.feed_des_avatar_fl, R.id.feed_des_name_tv, R.id.feed_des_follow_fv})
    public void onViewClicked(View view) {
        // The avatar frame and the name share one branch that logs a profile view and opens the
        // profile; the follow id toggles; any other id does nothing.
        switch (view.getId()) {
            case R.id.feed_des_avatar_fl:
            case R.id.feed_des_name_tv:
                SensorsTracker.trackPvOtherProfile(context, ((PostUser) item).id, "detail");
                Navigator.openUserPage(context, ((PostUser) item).id);
                break;
            case R.id.feed_des_follow_fv:
                toggleFollow();
                break;
        }
    }

    /**
     * Called both after binding and after each successful request, so the button always reflects
     * item._followStatus.
     */
    private void refreshFollowStatus() {
        feedDesFollow.setStatus(item._followStatus);
    }
}
