/*
 * Renders one user profile card in a recycler list and handles its follow checkbox and its
 * follower and following rows. onBindItem copies the PostUser into the views. onViewClicked works
 * on the holder's data field and either opens a relation list or sends a follow or unfollow
 * request. On success the request updates the user object and the fans count, and on failure it
 * puts the checkbox back.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class FeedUserHolder extends BaseRVHolder<PostUser> {
    @Bind(R.id.profile_user_avatar_iv)
    ImageView profileUserAvatarIv;
    @Bind(R.id.profile_user_avatar_fl)
    FrameLayout profileUserAvatarFl;
    @Bind(R.id.profile_name_tv)
    TextView profileNameTv;
    @Bind(R.id.profile_follow_count_tv)
    TextView profileFollowCountTv;
    @Bind(R.id.profile_follow_ll)
    LinearLayout profileFollowLl;
    @Bind(R.id.profile_fans_count_tv)
    TextView profileFansCountTv;
    @Bind(R.id.profile_fans_ll)
    LinearLayout profileFansLl;
    @Bind(R.id.profile_follow_cb)
    CheckBox profileFollowCb;
    @Bind(R.id.profile_user_head_ll)
    LinearLayout profileUserHeadLl;
    @Bind(R.id.profile_user_sign)
    TextView profileUserSign;

    public FeedUserHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_feed_user);
    }

    @Override
    public void onBindItem(PostUser user) {
        ImageLoader2.loadCircleImageWithContext(context, user.avatar_url,profileUserAvatarIv);

        // A non-empty name is trimmed before display; a null or empty name shows as empty text.
        if (!TextUtils.isEmpty(user.name)) {
            profileNameTv.setText(StringUtils2.trimOrEmpty(user.name));
        } else {
            profileNameTv.setText("");
        }

        // Appending to a string turns each count into text, so setText uses the CharSequence
        // overload instead of the int one that looks up a string resource.
        profileFollowCountTv.setText(user.following_count + "");
        profileFansCountTv.setText(user.follower_count + "");
        profileFollowCb.setChecked(UiUtils.isFollowed(user));

        Drawable sex_drawable;
        // Gender 1 gets the male icon, and every other value gets the female icon.
        if (user.gender == 1) {
            sex_drawable = GameApp.getDrawableById(R.mipmap.male);
        } else {
            sex_drawable = GameApp.getDrawableById(R.mipmap.female);
        }
        // setCompoundDrawables uses the bounds the drawable already has, so without setBounds the
        // icon would have zero size; here it takes its minimum size.
        sex_drawable.setBounds(0, 0, sex_drawable.getMinimumWidth(), sex_drawable.getMinimumHeight());
        profileNameTv.setCompoundDrawables(null, null, sex_drawable, null);

        String signText;
        // A blank description shows a fixed placeholder sentence instead of an empty line.
        if (StringUtils2.isBlank(user.description)) {
            signText = "他比较懒，没有写签名";
        } else {
            signText = StringUtils2.trimOrEmpty(user.description);
        }
        profileUserSign.setText(signText);
    }

    @OnClick({R.id.profile_follow_cb, R.id.profile_follow_ll, R.id.profile_fans_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_follow_cb:
                // When requireLogin returns false, the box is forced back to unchecked, undoing
                // the toggle the click already made.
                if (!UserSession.requireLogin(context)) {
                    profileFollowCb.setChecked(false);
                    break;
                }
                // The branch follows the state stored on the user object, not the box, so a tap
                // while following sends an unfollow.
                if (UiUtils.isFollowed(data)) {
                    // The request starts one second after subscription on an io thread, and its
                    // results are observed on the main thread so the callbacks can update views.
                    RetrofitClient.getDefaultClient().getApiService().unfollowUser(data.id).delaySubscription(1L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<ResponseBody>(context) {
                        @Override
                        protected void onSuccess(ResponseBody responseBody) {
                            UiUtils.setFollowState(data, false);
                            data.follower_count--;
                            profileFansCountTv.setText(data.follower_count + "");
                        }

                        @Override
                        protected void onFailure(HttpException httpException) {
                            // If unfollow fails, the checkbox is set back to its earlier checked
                            // state.
                            profileFollowCb.setChecked(true);
                        }
                    });
                } else {
                    RetrofitClient.getDefaultClient().getApiService().followUser(data.id).delaySubscription(1L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<ResponseBody>(context) {
                        @Override
                        protected void onSuccess(ResponseBody responseBody) {
                            UiUtils.setFollowState(data, true);
                            // The count is changed locally rather than reloaded, so 10 fans become
                            // 11 after a successful follow.
                            data.follower_count++;
                            profileFansCountTv.setText(data.follower_count + "");
                        }

                        @Override
                        protected void onFailure(HttpException httpException) {
                            // If follow fails, the checkbox is set back to unchecked.
                            profileFollowCb.setChecked(false);
                        }
                    });
                }
                break;
            case R.id.profile_fans_ll:
                // The fans row passes 1 and the follow row below passes 0 as the third argument to
                // Navigator.openRelationList.
                Navigator.openRelationList(context, data.id, 1);
                break;
            case R.id.profile_follow_ll:
                Navigator.openRelationList(context, data.id, 0);
                break;
        }
    }
}
