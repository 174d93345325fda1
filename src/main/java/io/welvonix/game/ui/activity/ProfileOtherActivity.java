/*
 * Shows another user's profile page, identified by a user id from the launching intent, and talks
 * to a ProfilePresenter2 that calls back through the KeyboardPostView methods here. Each onStart
 * asks the presenter for the user, the feed images and the lucky keyboards. showUser stores the
 * PostUser, requests counts, tags and follow status, fills the header, starts the image banner and
 * sets dataLoaded, which gates every click. The user field read by the count, follow and click
 * code is set only in showUser, so those paths assume it has run. Scrolling fades the title bar, a
 * voice introduction plays with a countdown label and an animation, and follow toggles call the
 * API directly and post a FollowEvent.
 */
package io.welvonix.game.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.event.FollowEvent;
import io.welvonix.game.ui.adapter.SBAdapter;
import io.welvonix.game.ui.adapter.keyboard.ProfileKeyboardAdapter;
import io.welvonix.game.ui.adapter.tag.TagAdapter3;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.ProfilePresenter2;
import io.welvonix.game.ui.view.CountDownHelper;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.GlideImageLoader;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.utils.voice.AudioPlayer;
import io.welvonix.game.view.KeyboardPostView;
import io.welvonix.game.weight.FollowViewNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class ProfileOtherActivity extends BaseActivity implements KeyboardPostView {

    /**
     * Intent extra key carrying the profile owner's id as a String; if the extra is missing,
     * getStringExtra returns null and userId stays null for every later request.
     */
    public static final String USER_ID_EXTRA = "io.welvonix.game.ui.activity.ProfileOtherActivity.user.id";

    /**
     * The annotated fields below are filled by ProfileOtherActivity$$ViewBinder.bind from these
     * ids and cleared by its unbind.
     */
    @Bind(R.id.activity_other_profile_personal_bg_banner)
    Banner mExhibitionBanner;
    @Bind(R.id.activity_other_profile_person_exhibition_l)
    RelativeLayout mPersonExhibitionL;
    @Bind(R.id.activity_other_profile_name_tv)
    TextView mNameTv;
    @Bind(R.id.activity_other_profile_id_tv)
    TextView mId;
    @Bind(R.id.activity_other_profile_loc_tv)
    TextView mLocTv;
    @Bind(R.id.activity_other_profile_age_tv)
    TextView mAgeTv;
    @Bind(R.id.activity_other_profile_xingzuo_tv)
    TextView mXingzuoTv;
    @Bind(R.id.activity_other_profile_sign_tv)
    TextView mSignTv;
    @Bind(R.id.activity_other_profile_follow_count_tv)
    TextView mFollowCountTv;
    @Bind(R.id.activity_other_profile_fans_count_tv)
    TextView mFansCountTv;
    @Bind(R.id.activity_other_profile_follow_iv)
    FollowViewNew mFollowIv;
    @Bind(R.id.activity_other_profile_feed_rv)
    RecyclerView mFeedRv;
    @Bind(R.id.activity_other_profile_scroller)
    NestedScrollView mScroller;
    @Bind(R.id.activity_other_profile_title_left)
    ImageView mTitleLeft;
    @Bind(R.id.activity_other_profile_title_text)
    TextView mTitleText;
    @Bind(R.id.activity_other_profile_title_right)
    ImageView mTitleRight;
    @Bind(R.id.activity_other_profile_title_l)
    RelativeLayout mTitleL;
    @Bind(R.id.activity_other_profile_more_feed_ly)
    LinearLayout mMoreFeedLy;
    @Bind(R.id.activity_other_profile_gray_cover_v)
    View mExhibitionBg;
    @Bind(R.id.activity_other_profile_introduce_ly)
    LinearLayout mVoiceLy;
    @Bind(R.id.activity_other_profile_voice_iv)
    ImageView mVoiceIv;
    @Bind(R.id.activity_other_profile_voice_introduce_tv)
    TextView mVoiceTv;

    @Bind(R.id.activity_other_profile_tag_ly)
    LinearLayout mTagLy;
    @Bind(R.id.activity_other_profile_tag_num_tv)
    TextView mTagNum;
    @Bind(R.id.activity_other_profile_tag_tf)
    TagFlowLayout mTagTF;
    @Bind(R.id.activity_other_feed_blank_v)
    View mFeedBlank;
    @Bind(R.id.activity_other_tag_blank_v)
    View mTagBlank;

    @Bind(R.id.activity_other_profile_keyboard_iv)
    ImageView keyboardIv;
    @Bind(R.id.activity_other_profile_keyboard_rv)
    RecyclerView keyboardRv;
    @Bind(R.id.activity_other_profile_keyboard_empty_tv)
    TextView keyboardEmptyTv;

    /**
     * Id from the intent extra, used by presenter loads, the report, FollowEvents and the keyboard
     * list. Chat, follow-list and feed-list navigation and the follow API calls use user.id from
     * the loaded profile instead.
     */
    private String userId;
    /**
     * Profile last delivered to showUser; it is null until then, and the count setters, follow
     * code and click cases read or write it.
     */
    private PostUser user;
    private int scrollOffset;
    /**
     * Title bar height from its layout params, read in onStart; it is the scroll distance over
     * which the title goes from transparent to opaque.
     */
    private int titleBarHeight;

    /**
     * Countdown for the voice clip, created in onPrepared2 once the duration is known; onPlay and
     * onPause use it, so they rely on prepare having happened first.
     */
    private CountDownHelper countDownTimer3;
    private AudioPlayer voicePlayer;
    private AnimationDrawable voiceAnimation;
    private AudioPlayer.PlayerListener voiceListener;
    /**
     * Clip length in milliseconds, as the /1000 to whole seconds implies; the label returns to it
     * whenever playback pauses or completes.
     */
    private int voiceDuration;
    /**
     * Set at the end of showUser; onViewClicked returns early while it is false, so no click case
     * runs before user is set.
     */
    private boolean dataLoaded = false;

    @Override
    public void initViews() {
        super.initViews();
        // Makes the exhibition area square: its height becomes the screen width, e.g. a 1080 px
        // wide screen gives a 1080 px tall area, and the gray cover gets half of that, 540 px. The
        // casts require mPersonExhibitionL's parent to be a LinearLayout and mExhibitionBg's to be
        // a RelativeLayout.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) mPersonExhibitionL.getLayoutParams();
        llParams.height = DisplayUtils.getScreenWidth(this);
        mPersonExhibitionL.setLayoutParams(llParams);
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mExhibitionBg.getLayoutParams();
        rlParams.height = DisplayUtils.getScreenWidth(this) / 2;
        mExhibitionBg.setLayoutParams(rlParams);
        mExhibitionBanner.setIndicatorGravity(6);

        voiceListener = new AudioPlayer.PlayerListener() {
            @Override
            public void onPrepared2(int duration) {
                // Integer division shows whole seconds: a 4500 ms clip is labelled "4s".
                voiceDuration = duration;
                mVoiceTv.setText(duration / 1000 + "s");
                // A new helper is made on each prepare with 100 ms ticks, and each tick rewrites
                // the label with the whole seconds remaining.
                countDownTimer3 = new CountDownHelper(voiceDuration, 100);
                countDownTimer3.setListener(new CountDownHelper.TimerListener() {
                    @Override
                    public void onTick2(long millisUntilFinished) {
                        mVoiceTv.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish2() {
                        mVoiceTv.setText("0s");
                    }
                });
            }

            @Override
            public void onCompletion2() {
                // On completion the speaker animation goes back to its first frame before
                // stopping, so the icon rests in its idle pose, and the label returns to the full
                // length.
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
                mVoiceTv.setText(voiceDuration / 1000 + "s");
            }

            @Override
            public void onPlay() {
                // Starts the countdown built in onPrepared2.
                countDownTimer3.start();
            }

            @Override
            public void onPause() {
                // Pausing cancels the countdown and shows the full length again, not the time
                // left.
                countDownTimer3.cancel();
                mVoiceTv.setText(voiceDuration / 1000 + "s");
            }
        };
        // The player reports back through voiceListener. voiceAnimation is mVoiceIv's drawable
        // cast to AnimationDrawable, so the layout must give that image an animation-list
        // drawable.
        voicePlayer = new AudioPlayer(this, voiceListener);
        voiceAnimation = (AnimationDrawable) mVoiceIv.getDrawable();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // onStart and the click handlers read the userId stored here; submitStat is sent once per
        // call of this method, not on every onStart.
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        ((ProfilePresenter2) presenter).submitStat(userId);
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so user, feed and keyboard data reload after
        // returning from another screen, and showUser runs again with fresh count, tag and follow
        // requests.
        super.onStart();
        ((ProfilePresenter2) presenter).loadUser(userId);
        ((ProfilePresenter2) presenter).loadFeedImages(userId);
        ((ProfilePresenter2) presenter).loadLuckyKeyboards(this, userId);
        // Feed thumbnails scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ProfileOtherActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFeedRv.setLayoutManager(layoutManager);
        // This is the layout-params height, not a measured height; updateTitleAlpha divides by it.
        titleBarHeight = ((RelativeLayout.LayoutParams) mTitleL.getLayoutParams()).height;

        // Each scroll event derives the title look from the absolute scrollY, not from the change
        // since the last event.
        mScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the title look for the current scroll position when the screen resumes, e.g.
        // after returning to a page left mid-scroll.
        updateTitleAlpha(mScroller.getScrollY());
    }

    // Fades the title bar from the gradient to solid white as the page scrolls.
    private void updateTitleAlpha(int scrollY){
        // Integer math: with titleBarHeight 200, scrollY 100 gives 255*100/200 = 127 and scrollY
        // 80 gives 102. Any scroll past 200 exceeds 255 and is clamped.
        int alpha = (int) (255 * scrollY / titleBarHeight);
        if (alpha > 255) {
            alpha = 255;
        }
        // Above 120 the bar switches to black icons, shows the user's name and gets a white
        // background at that alpha. This branch reads user.name and needs showUser to have run; at
        // scrollY 0 alpha is 0 and only the other branch runs.
        if (alpha > 120) {
            mTitleRight.setImageResource(R.mipmap.other_person_point_black);
            mTitleLeft.setImageResource(R.mipmap.left_arrow_black);

            if (!StringUtils2.isBlank(user.name)) {
                mTitleText.setText(user.name);
            }
            int color = Color.argb(alpha, 255, 255, 255);
            mTitleL.setBackgroundColor(color);
        } else {
            // At 120 or below, the white icons and the gradient background return and the title
            // text is cleared.
            mTitleLeft.setImageResource(R.mipmap.left_arrow_white);
            mTitleRight.setImageResource(R.mipmap.other_person_point_white);
            mTitleText.setText("");
            mTitleL.setBackground(UiUtils.getResources2().getDrawable(R.drawable.profile_title_gradient_bg));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createProfilePresenter so a subclass can supply its own ProfilePresenter2;
        // the casts to ProfilePresenter2 throughout this class assume the presenter is one.
        return createProfilePresenter();
    }

    protected ProfilePresenter2 createProfilePresenter() {
        return new ProfilePresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_profile;
    }

    @Override
    public void showError(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void showUser(PostUser user) {
        // Stores the profile before anything else, because the count and follow callbacks
        // requested below write into this.user.
        this.user = user;

        ((ProfilePresenter2) presenter).loadCounts(userId);
        ((ProfilePresenter2) presenter).loadTags(userId);

        //showProfile
        mNameTv.setText(user.name);

        // Requests follow status for userId from the presenter, the same request made after each
        // successful follow toggle.
        refreshFollowState();

        if (user.location != null) {
            mLocTv.setVisibility(View.VISIBLE);
            mLocTv.setText(user.location.city);
        } else {
            mLocTv.setVisibility(View.GONE);
        }

        // Age is shown for any value 0 or above; a negative age leaves mAgeTv as the layout set
        // it.
        if (user.age >= 0) {
            mAgeTv.setVisibility(View.VISIBLE);
            mAgeTv.setText(user.age + "");
        }

        if (TextUtils.isEmpty(this.user.voice_introduce)) {
            mVoiceLy.setVisibility(View.GONE);
        } else {
            mVoiceLy.setVisibility(View.VISIBLE);
            // A non-empty voice introduction URI goes to the player as soon as the profile
            // arrives; a null or empty one hides the section.
            voicePlayer.playUri(this.user.voice_introduce);
        }

        //showProfessionalExhibition
        List<String> list = new ArrayList<>();
        // The avatar is always the first banner image, followed by any cover URLs. With a null or
        // empty cover_urls the list holds only the avatar, so its size is 1.
        list.add(this.user.origin_avatar_url);
        if (this.user.cover_urls != null && this.user.cover_urls.length > 0) {
            list.addAll(Arrays.asList(this.user.cover_urls));
        }

        // The banner style is changed only when the avatar is the single image.
        if (list.size() == 1) {
            mExhibitionBanner.setBannerStyle(0);
        }

        mExhibitionBanner.setImages(list).setImageLoader(new GlideImageLoader()).start();

        //showGenderAge
        int bgRes = user.gender == 1 ? R.drawable.bg_12_blue : R.drawable.bg_12_pink;
        // Gender 1 gets the blue background and the male icon; any other value, including 0, gets
        // pink and the female icon.
        mAgeTv.setBackground(UiUtils.getDrawable(bgRes));

        int drawableRes = user.gender == 1 ? R.mipmap.male_10 : R.mipmap.female_10;
        Drawable drawableLeft = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mAgeTv.setCompoundDrawables(drawableLeft, null, null, null);

        //showXingzuo
        if (user.constellation == null || user.constellation.isEmpty()) {
            // INVISIBLE keeps the constellation slot's space, unlike the GONE used for the sign
            // and the ID.
            mXingzuoTv.setVisibility(View.INVISIBLE);
        } else {
            mXingzuoTv.setVisibility(View.VISIBLE);
            mXingzuoTv.setText(user.constellation);
        }

        //showSign
        if (user.description == null || user.description.isEmpty()) {
            mSignTv.setVisibility(View.GONE);
        } else {
            // A description only sets the text; visibility is not changed here, so the view keeps
            // whatever state it already had.
            mSignTv.setText(user.description);
        }

        //showId
        if (user.uid != 0L) {
            // A uid of 0 is treated as absent and hides the ID line.
            mId.setText("ID：" + user.uid);
        } else {
            mId.setVisibility(View.GONE);
        }

        // Clicks are enabled only after every view above has been filled.
        this.dataLoaded = true;
    }

    @Override
    public void updateCount(int count) {
        // Writes into user, so this needs showUser to have run; toggleFollow later adds one to or
        // subtracts one from this value.
        user.follower_count = count;
        mFansCountTv.setText(count + "");
    }

    @Override
    public void updateFollowCount(int count) {
        // Like updateCount, but for the following count, and it likewise needs user to be set.
        user.following_count = count;
        mFollowCountTv.setText(count + "");
    }

    @Override
    public void showKeyboards(List<LuckyKeyboardInfo> keyboardInfoList) {
        // Only the first two keyboards are shown, so a list of 5 becomes entries 0 and 1; subList
        // is a view of the list passed in.
        if (keyboardInfoList.size() > 2) {
            keyboardInfoList = keyboardInfoList.subList(0, 2);
        }
        if (keyboardInfoList.size() > 0) {
            keyboardIv.setVisibility(View.VISIBLE);
            keyboardRv.setVisibility(View.VISIBLE);
            keyboardEmptyTv.setVisibility(View.GONE);

            ProfileKeyboardAdapter keyboardAdapter = new ProfileKeyboardAdapter(R.layout.item_profile_keyboard, keyboardInfoList, this);
            // Each call sets a new layout manager and adapter, replacing any from an earlier load.
            keyboardRv.setLayoutManager(new LinearLayoutManager(this));
            // The decoration is added only once, so repeated onStart loads keep a single divider
            // on keyboardRv.
            if (keyboardRv.getItemDecorationCount() == 0) {
                keyboardRv.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL,
                        ContextCompat.getColor(this, R.color.color_F6F6F6),
                        UiUtils.dpToPx(1),
                        UiUtils.dpToPx(7),
                        UiUtils.dpToPx(13)));
            }
            keyboardRv.setAdapter(keyboardAdapter);
        } else {
            // With no keyboards, the icon and list are hidden and the empty text is shown instead.
            keyboardIv.setVisibility(View.GONE);
            keyboardRv.setVisibility(View.GONE);
            keyboardEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTags(List<TagChildren> myTags) {
        // An empty list hides both the tag section and its blank spacer; a non-empty one shows the
        // section and the count but leaves mTagBlank as it was.
        if (myTags.size() == 0) {
            mTagLy.setVisibility(View.GONE);
            mTagBlank.setVisibility(View.GONE);
        } else {
            mTagLy.setVisibility(View.VISIBLE);
            mTagNum.setText(myTags.size() + "");
            mTagTF.setAdapter(new TagAdapter3(myTags, this));
        }
    }

    @Override
    public void showImages(List<String> images) {
        // An adapter is set only when images exist. With none, any earlier adapter stays, but the
        // list, the more-feed entry and the spacer are hidden.
        if (images.size() > 0) {
            SBAdapter adapter = new SBAdapter(this, images, userId);
            mFeedRv.setAdapter(adapter);
        }

        if (images.size() == 0) {
            mMoreFeedLy.setVisibility(View.GONE);
            mFeedRv.setVisibility(View.GONE);
            mFeedBlank.setVisibility(View.GONE);
        } else {
            mMoreFeedLy.setVisibility(View.VISIBLE);
            mFeedRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCommentCount(int count) {
        // The status code goes straight to the follow view. 0 and 2 clear user.followed and every
        // other value sets it, e.g. 1 marks the user as followed; writing user requires showUser
        // to have run.
        mFollowIv.setStatus(count);
        if (count == 0 || count == 2) {
            user.followed = false;
        } else {
            user.followed = true;
        }
    }

    /**
     * These ids match the ten click listeners attached by the view binder; every click lands here
     * and is split by view id.
     */
    @OnClick({R.id.activity_other_profile_follow_iv,
            R.id.activity_other_profile_keyboard_iv,
            R.id.activity_other_profile_msg_iv,
            R.id.other_profile_fans_ll,
            R.id.other_profile_follow_ll,
            R.id.activity_other_profile_more_feed_ly,
            R.id.activity_other_profile_title_right,
            R.id.activity_other_profile_introduce_ly,
            R.id.activity_other_profile_title_left,
            R.id.activity_other_profile_follow_fans_l})
    public void onViewClicked(View view) {
        // Clicks are ignored until the user profile has been shown.
        if (!dataLoaded) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_other_profile_title_left:
                finish();
                break;
            case R.id.activity_other_profile_title_right:
                // The report dialog cannot be dismissed by back or outside taps, so only its two
                // buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定举报该用户吗？");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The success toast is shown right after report is called, without waiting
                        // for any result from it.
                        dialog.dismiss();
                        ((ProfilePresenter2) presenter).report(userId);
                        SensorsTracker.trackReport(ProfileOtherActivity.this, "profile");
                        UiUtils.showToast("举报成功");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.activity_other_profile_follow_iv:
                // toggleFollow chooses follow or unfollow from the local followed flag.
                toggleFollow();
                break;
            case R.id.activity_other_profile_msg_iv:
                // Chat and list screens get user.id from the loaded profile; the list type is 1
                // for fans and 0 for following, and the feed list also passes 1.
                Navigator.openChat(ProfileOtherActivity.this, user.id, user.name, 1);
                break;
            case R.id.other_profile_fans_ll:
                Navigator.openFollowList(ProfileOtherActivity.this, user.id, 1);
                break;
            case R.id.other_profile_follow_ll:
                Navigator.openFollowList(ProfileOtherActivity.this, user.id, 0);
                break;
            case R.id.activity_other_profile_more_feed_ly:
                Navigator.openFeedList(ProfileOtherActivity.this, user.id, 1);
                break;
            case R.id.activity_other_profile_introduce_ly:
                // Tapping the intro toggles playback: pausing resets the animation to its first
                // frame, and otherwise playback restarts and the animation runs.
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                    voiceAnimation.selectDrawable(0);
                    voiceAnimation.stop();
                } else {
                    SensorsTracker.trackPlayAudioRecord("other_profile");
                    voicePlayer.restart();
                    voiceAnimation.start();
                }
                break;
            case R.id.activity_other_profile_keyboard_iv:
                Navigator.openKeyboardList(this, "", userId, "Ta创建的键盘");
                break;
        }
    }

    /**
     * Follow status is always requested by the intent's userId, not by user.id.
     */
    private void refreshFollowState() {
        ((ProfilePresenter2) presenter).loadFollowStatus(userId);
    }

    private void toggleFollow() {
        // Proceeds only when requireLogin returns true.
        if (UserSession.requireLogin(this)) {
            // The local followed flag, set by updateCommentCount and flipped by the onNext
            // handlers below, decides which request is sent.
            if (!user.followed) {
                SensorsTracker.trackFollow(this, userId, "other_profile");
                // The request runs on the IO scheduler, and its result is delivered on the main
                // thread, where the views are updated.
                RetrofitClient.getDefaultClient()
                        .getApiService()
                        .follow(user.id)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }

                            // A failed follow leaves the flag, the count and the views unchanged.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(ResponseBody resp) {
                                // On success, follow status is requested again, the local flag is
                                // flipped and the fan count goes up by one (e.g. 10 becomes 11). A
                                // FollowEvent with isFollow true is then posted on the default
                                // EventBus for other screens.
                                refreshFollowState();

                                user.followed = !user.followed;
                                user.follower_count = user.follower_count + 1;
                                mFansCountTv.setText(user.follower_count + "");
                                FollowEvent followEvent = new FollowEvent("io.welvonix.game.model.event.personal.page.follow");
                                followEvent.userId = userId;
                                followEvent.isFollow = true;
                                org.greenrobot.eventbus.EventBus.getDefault().post(followEvent);
                            }
                        });
            } else {
                SensorsTracker.trackRemoveFollow(this, userId, "other_profile");
                RetrofitClient.getDefaultClient()
                        .getApiService()
                        .unfollow(user.id)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed unfollow changes no state; fillInStackTrace only
                                // refreshes the stack recorded on the throwable.
                                e.fillInStackTrace();
                            }

                            @Override
                            public void onNext(ResponseBody resp) {
                                // Mirrors the follow path: status is requested again, the flag is
                                // flipped, the fan count drops by one (e.g. 11 becomes 10), and a
                                // FollowEvent with isFollow false is posted.
                                refreshFollowState();

                                user.followed = !user.followed;
                                user.follower_count = user.follower_count - 1;
                                mFansCountTv.setText(user.follower_count + "");
                                FollowEvent followEvent = new FollowEvent("io.welvonix.game.model.event.personal.page.follow");
                                followEvent.userId = userId;
                                followEvent.isFollow = false;
                                org.greenrobot.eventbus.EventBus.getDefault().post(followEvent);
                            }
                        });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the voice clip and returns the animation to its first frame,
        // the same state a pause click produces.
        voicePlayer.pause();
        voiceAnimation.selectDrawable(0);
        voiceAnimation.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the player.
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }
}
