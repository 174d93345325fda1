/*
 * Shows one user in a follow list, with avatar, name, gender icon, description and a follow
 * button, and lets the viewer follow or unfollow that user. onBindItem fills the views from the
 * PostUser and makes the whole row open the user's profile. A tap on the follow button goes
 * through onViewClicked, which needs a login first. toggleFollow then sends the follow or unfollow
 * request and, on success, updates the user's follow state and redraws the button from it.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.FollowView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class FollowHolder extends BaseRVHolder<PostUser> {

    @Bind(R.id.follow_avatar_iv)
    ImageView followAvatarIv;
    @Bind(R.id.follow_avatar_fl)
    FrameLayout followAvatarFl;
    @Bind(R.id.follow_name_tv)
    TextView followNameTv;
    @Bind(R.id.follow_des_tv)
    TextView followDesTv;
    @Bind(R.id.follow_fv)
    FollowView followFv;

    public FollowHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_follow);
    }

    @Override
    public void onBindItem(PostUser user) {
        ImageLoader2.loadCircleImageWithContext(context, user.avatar_url, followAvatarIv);
        //name
        if (TextUtils.isEmpty(user.name)) {
            followNameTv.setText("");
        } else {
            followNameTv.setText(StringUtils2.trimOrEmpty(user.name));
        }
        //des
        if (StringUtils2.isBlank(user.description)) {
            followDesTv.setText("");
        } else {
            followDesTv.setText(StringUtils2.trimOrEmpty(user.description));
        }
        //性别
        Drawable drawable = GameApp.getDrawableById(user.gender == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followNameTv.setCompoundDrawables(null, null, drawable, null);

        followFv.setStatus(user._followStatus);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the holder's data at click time rather than the user passed
                // to this bind, so it follows whatever item the holder shows when tapped.
                SensorsTracker.trackPvOtherProfile(GameApp.getContext(), data.id, GlobalState.getThirdString());
                Navigator.toUserProfile(context, data.id);
            }
        });
    }

    @OnClick(R.id.follow_fv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_fv:
                if (UserSession.requireLogin(context)) {
                    toggleFollow();
                }
                break;
        }
    }

    private void toggleFollow() {
        // The current follow state of data picks the direction: a followed user is unfollowed and
        // any other user is followed. The tracking event is sent before the request, whether or
        // not the request later succeeds.
        if (UiUtils.isFollowed(data)) {

            SensorsTracker.trackRemoveFollow(context, data.id, GlobalState.getThirdString());

            // The request starts one second after subscription, runs on the io scheduler and
            // reports on the main thread; the true flag makes an error wait until results before
            // it are delivered.
            RetrofitClient.getDefaultClient().getApiService()
                    .unfollowUser(data.id)
                    .delaySubscription(1L, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread(), true)
                    .subscribe(new ProgressSubscriber<ResponseBody>("取消关注", context) {
                        @Override
                        public void onSuccess(ResponseBody o) {
                            // The model is updated first, then the button reads its status back
                            // from data._followStatus, so view and model agree; on failure neither
                            // changes.
                            UiUtils.setFollowState(data, false);
                            followFv.setStatus(data._followStatus);
                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
        } else {
            SensorsTracker.trackFollow(context, data.id, GlobalState.getThirdString());

            //订阅动作
            RetrofitClient.getDefaultClient().getApiService()
                    .followUser(data.id)
                    .delaySubscription(1L, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<ResponseBody>("关注", context) {
                        @Override
                        public void onSuccess(ResponseBody o) {
                            UiUtils.setFollowState(data, true);
                            followFv.setStatus(data._followStatus);
                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
        }
    }
}
