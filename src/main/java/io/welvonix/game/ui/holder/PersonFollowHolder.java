/*
 * Shows one user in a search result list with a follow button, and lets the signed-in user follow
 * or unfollow them. onBindItem fills the name, ID, gender icon and follow state from a PostUser,
 * and makes the row open that user's profile. A tap on the button goes through onViewClicked,
 * which asks for login before toggleFollow sends the request. On success, toggleFollow updates
 * both the PostUser and the button. The toggle reads the holder's data field, so it acts on the
 * item last bound.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.FollowView;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class PersonFollowHolder extends BaseRVHolder<PostUser> {

    @Bind(R.id.search_avatar_iv)
    ImageView mAvatarIv;

    @Bind(R.id.search_name_tv)
    TextView mNameTv;

    @Bind(R.id.search_id_tv)
    TextView mIdTv;

    @Bind(R.id.followView)
    FollowView followView;


    public PersonFollowHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_search_person);
    }

    @Override
    public void onBindItem(PostUser hotUser) {
        ImageLoader2.loadRoundedImageDefault(hotUser.avatar_url, mAvatarIv);
        // A search highlight takes priority over the plain name. Its first entry is parsed as
        // HTML, so any markup in it is rendered rather than shown as text.
        if (hotUser.highlight != null && hotUser.highlight.name != null && hotUser.highlight.name.length > 0) {
            mNameTv.setText(Html.fromHtml(hotUser.highlight.name[0]));
        } else if (TextUtils.isEmpty(hotUser.name)) {
            mNameTv.setText("");
        } else {
            mNameTv.setText("" + hotUser.name.trim());
        }
        String myId = GlobalState.getCurrentUid();

        // A uid of 0 leaves mIdTv as it was.
        if (hotUser.uid != 0) {
            String id = "ID: " + hotUser.uid;
            if (myId != null && myId.equals(hotUser.uid + "")) {
                SpannableString spannableString = new SpannableString(id);
                // The span starts at index 3, the space after "ID:". For uid 42, the text "ID: 42"
                // gets " 42" in the primary colour, while "ID:" keeps the view's current colour,
                // which this branch does not set.
                spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor2(R.color.colorPrimary)),
                        3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mIdTv.setText(spannableString);
            } else {
                mIdTv.setTextColor(UiUtils.getColor2(R.color.text_gray_9b));
                mIdTv.setText(id);
            }
        }

        // Gender 1 picks the male icon; every other value, 0 included, picks the female one.
        Drawable drawable = GameApp.getDrawableById(hotUser.gender == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon has zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNameTv.setCompoundDrawables(null, null, drawable, null);
        // Replaced on every bind and capturing hotUser, so a tap opens the user the row shows now.
        itemView.setOnClickListener(v -> {
            Navigator.openUserProfile(context, hotUser.id);
            SensorsTracker.trackPvOtherProfile(context, hotUser.id, "search");
        });
        followView.setStatus(hotUser._followStatus);
    }


    private void toggleFollow() {
        // The current state decides the direction: followed users are unfollowed and others are
        // followed. The tracking event is sent before the request, whatever its result.
        if (UiUtils.isFollowed(data)) {
            SensorsTracker.trackRemoveFollow(context, data.id, GlobalState.getCurrentUserId());
            // The request starts one second after subscription, runs on the io scheduler and
            // reports on the main thread. Here the true flag delays errors until items already
            // queued are delivered.
            RetrofitClient.getDefaultClient().getApiService().unfollow(data.id)
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread(), true)
                    .subscribe(new ProgressSubscriber<ResponseBody>("取消关注", context) {
                        @Override
                        public void onSuccess(ResponseBody object) {
                            // Local state changes only after the server accepts, and the button is
                            // redrawn from that updated field.
                            UiUtils.setFollowState(data, false);
                            followView.setStatus(data._followStatus);
                        }

                        // A failure leaves both the PostUser and the button in their previous
                        // state.
                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
        } else {
            SensorsTracker.trackFollow(context, data.id, GlobalState.getCurrentUserId());
            RetrofitClient.getDefaultClient().getApiService().follow(data.id)
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<ResponseBody>("关注", context) {
                        @Override
                        public void onSuccess(ResponseBody object) {
                            UiUtils.setFollowState(data, true);
                            followView.setStatus(data._followStatus);
                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
        }
    }

    @OnClick({R.id.followView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.followView:
                // When requireLogin returns false, no request is sent.
                if (UserSession.requireLogin(context)) {
                    toggleFollow();
                }
                break;
        }
    }
}
