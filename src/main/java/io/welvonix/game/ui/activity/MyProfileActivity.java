/*
 * Shows the logged-in user's own profile: a square image banner, basic info, a voice introduction,
 * feed images, up to two keyboards and tags. Loading is requested from MainInfoPresenter in
 * onCreate, onResume and EventBus handlers. Results come back through the KeyboardUserView
 * callbacks (showUser, showTags, showKeyboards, showImages and the count setters), which fill the
 * bound views and toggle their visibility. The scroll position fades the title bar in over the
 * banner. Voice playback state is shared between the AudioPlayer listener, the click handler and
 * onPause, with a CountDownHelper built on prepare and started or cancelled on play and pause.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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
import com.youth.banner.BannerConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.view.KeyboardUserView;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.model.entity.tag.Tags;
import io.welvonix.game.model.event.BgEvent;
import io.welvonix.game.model.event.GameEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.TagEvent;
import io.welvonix.game.ui.presenter.MainInfoPresenter;
import io.welvonix.game.ui.activity.tag.AllTagActivity;
import io.welvonix.game.ui.adapter.SBAdapter;
import io.welvonix.game.ui.adapter.keyboard.ProfileKeyboardAdapter;
import io.welvonix.game.ui.adapter.tag.TagAdapter3;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.CountDownHelper;
import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;
import io.welvonix.game.utils.GlideImageLoader;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.voice.AudioPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements KeyboardUserView so the presenter can push data back. The view fields are
 * package-visible because the generated binder assigns them directly.
 */
public class MyProfileActivity extends BaseActivity implements KeyboardUserView {
    @Bind(R.id.activity_my_new_personal_bg_banner)
    Banner mBanner;

    @Bind(R.id.activity_my_new_gray_cover_v)
    View cover;

    @Bind(R.id.activity_my_new_name_tv)
    TextView mNameTv;
    @Bind(R.id.activity_my_new_id_tv)
    TextView mId;
    @Bind(R.id.activity_my_new_age_tv)
    TextView mAgeTv;
    @Bind(R.id.activity_my_new_loc_tv)
    TextView mLocTv;
    @Bind(R.id.activity_my_new_xingzuo_tv)
    TextView mXingzuoTv;
    @Bind(R.id.activity_my_new_login_info_l)
    RelativeLayout mLoginInfoL;

    @Bind(R.id.activity_my_voice_introduce_ly)
    LinearLayout mVoiceLy;
    @Bind(R.id.activity_my_voice_iv)
    ImageView mVoiceIv;
    @Bind(R.id.activity_my_voice_introduce_tv)
    TextView mVoiceTv;

    @Bind(R.id.activity_my_new_info_tips_l)
    LinearLayout mInfoTipsL;

    @Bind(R.id.activity_my_new_fans_count_tv)
    TextView mFansCountTv;
    @Bind(R.id.activity_my_new_follow_count_tv)
    TextView mFollowCountTv;
    @Bind(R.id.activity_my_new_sign_tv)
    TextView mSignTv;

    @Bind(R.id.activity_my_more_feed_ly)
    LinearLayout mFeedLy;
    @Bind(R.id.activity_my_profile_feed_rv)
    RecyclerView mFeedRv;

    @Bind(R.id.activity_my_profile_keyboard_iv)
    ImageView mMoreKeyboardIv;
    @Bind(R.id.activity_my_profile_keyboard_rv)
    RecyclerView mKeyboardRv;
    @Bind(R.id.activity_my_profile_keyboard_empty_tv)
    TextView mKeyboardEmptyTv;

    @Bind(R.id.activity_my_new_tag_num_tv)
    TextView mTagNumTv;
    @Bind(R.id.activity_my_new_tag_des_tv)
    TextView mTagDesTv;

    @Bind(R.id.activity_my_new_tag_tf)
    TagFlowLayout mTagTF;

    @Bind(R.id.activity_my_new_scroller)
    NestedScrollView mScroll;

    @Bind(R.id.activity_my_new_title_text)
    TextView mTitleText;
    @Bind(R.id.activity_my_new_title_l)
    RelativeLayout mTitleL;
    @Bind(R.id.activity_my_title_left)
    ImageView mTitleLeft;
    /**
     * Height of the title bar as declared in its layout params, read in onStart; updateTitleAlpha
     * divides the scroll offset by it.
     */
    private int titleBarHeight;
    /**
     * Last user passed to showUser; null until then, and the click handlers that need its id do
     * nothing while it is null.
     */
    private PostUser user;
    /**
     * Last list from showTags, handed to the tag picker wrapped in Tags.
     */
    private List<TagChildren> tagChildren;

    private AudioPlayer voicePlayer;
    private AnimationDrawable voiceAnimation;
    private AudioPlayer.PlayerListener voiceListener;
    /**
     * Rebuilt in each onPrepared2 with the new duration and a 100 ms tick (1000 / 10); onPlay
     * starts it and onPause cancels it.
     */
    private CountDownHelper countDownTimer2;
    /**
     * Length in ms from the last prepare; the resting label shows it in whole seconds.
     */
    private int voiceDuration;
    /**
     * When true, onResume reloads the profile. A BgEvent with a non-empty bgAvatar sets it false,
     * so the next resume skips that one reload and sets it back to true.
     */
    private boolean skipNextResumeRefresh = true;

    /**
     * Every presenter call in this class casts presenter to MainInfoPresenter, which only holds
     * because this method returns one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new MainInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorsTracker.trackPvMyProfilePage();
        // The banner height is set to the screen width to make it square, and the gray cover to
        // half of that; a 1080 px wide screen gives 1080 and 540. Both views are read right after
        // super.onCreate, so they must already be bound by then.
        RelativeLayout.LayoutParams coverParam = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        coverParam.height = DisplayUtils.getScreenWidth(this);
        mBanner.setLayoutParams(coverParam);

        RelativeLayout.LayoutParams coverP2 = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        coverP2.height = DisplayUtils.getScreenWidth(this)/2;
        cover.setLayoutParams(coverP2);

        ((MainInfoPresenter) presenter).loadFeedImages(UserSession.getUserId());
        ((MainInfoPresenter) presenter).loadTags(UserSession.getUserId());
        // The cast expects mVoiceIv's drawable to be an AnimationDrawable; frame 0 is the resting
        // frame restored whenever playback stops.
        voiceAnimation = (AnimationDrawable) mVoiceIv.getDrawable();

        voiceListener = new AudioPlayer.PlayerListener() {
            @Override
            public void onPrepared2(int duration) {
                // Duration arrives in ms and is kept for the label resets in onCompletion2 and
                // onPause; integer division shows whole seconds, so 15300 becomes "15s".
                voiceDuration = duration;
                mVoiceTv.setText(duration / 1000 + "s");
                // A fresh timer for each prepare replaces the previous one and counts down the
                // full duration in 100 ms ticks.
                countDownTimer2 = new CountDownHelper(voiceDuration, 1000 / 10);
                countDownTimer2.setListener(new CountDownHelper.TimerListener() {
                    @Override
                    public void onTick2(long millisUntilFinished) {
                        // Truncates toward zero, so 2950 ms left reads "2s", and the label can
                        // reach "0s" up to a second before onFinish2.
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
                // On a natural end the icon returns to its first frame and the label to the full
                // length, ready for the next play.
                voiceAnimation.selectDrawable(0);
                voiceAnimation.stop();
                mVoiceTv.setText(voiceDuration / 1000 + "s");

            }

            @Override
            public void onPlay() {
                // Until onPrepared2 has built countDownTimer2 it is null, so this callback
                // relies on that one having run first.
                countDownTimer2.start();
            }

            @Override
            public void onPause() {
                // Cancel halts the countdown, and the label jumps back to the full length rather
                // than showing the time remaining.
                countDownTimer2.cancel();
                mVoiceTv.setText(voiceDuration / 1000 + "s");
            }
        };
        // Created once per activity and released in onDestroy; the listener above receives its
        // callbacks.
        voicePlayer = new AudioPlayer(this, voiceListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the feed list's horizontal layout manager and the scroll
        // listener are replaced each time rather than stacked.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFeedRv.setLayoutManager(layoutManager);

        // Taken from layout params, so this is the height declared in the layout, not a measured
        // one.
        titleBarHeight = ((RelativeLayout.LayoutParams) mTitleL.getLayoutParams()).height;
        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(scrollY);
            }
        });

        // these info views are clickable but take no action of their own
        mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLocTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mAgeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mXingzuoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mSignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Maps the scroll offset to an alpha as scrollY * 255 / titleBarHeight, capped at 255. With
     * titleBarHeight 150, scrollY 60 gives 102, so the bar keeps its gradient, a white arrow and
     * no title. scrollY 100 gives 170, which is above 120, so the bar turns white at alpha 170
     * and, for a loaded user with a name, shows the name and a black arrow. scrollY 300 gives 510,
     * which is capped to 255.
     */
    private void updateTitleAlpha(int scrollY) {
        int alpha = (scrollY * 255) / titleBarHeight;
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha > 120) {
            // Without a session, a loaded user or a non-empty name, the title stays blank and the
            // arrow icon is left as it was.
            if (TextUtils.isEmpty(UserSession.getUserId())
                    || user == null
                    || user.name == null || user.name.isEmpty()) {
                mTitleText.setText("");
            } else {
                mTitleText.setText(user.name);
                mTitleLeft.setImageResource(R.mipmap.left_arrow_black);
            }
            int argb = Color.argb(alpha, 0xff, 0xff, 0xff);
            mTitleL.setBackgroundColor(argb);
        } else {
            mTitleLeft.setImageResource(R.mipmap.left_arrow_white);
            mTitleText.setText("");
            mTitleL.setBackground(UiUtils.getResources2().getDrawable(R.drawable.profile_title_gradient_bg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged in: reload the profile unless a background change asked to skip one reload.
        // Logged out: hide the info block.
        if (UserSession.isLoggedIn()) {
            if (skipNextResumeRefresh) {
                loadProfile();
            } else {
                skipNextResumeRefresh = true;
            }

        } else {
            mLoginInfoL.setVisibility(View.GONE);
        }
        ((MainInfoPresenter) presenter).loadLuckyKeyboards(this, UserSession.getUserId());
        // Keyboards are requested on every resume whether or not anyone is logged in, and the
        // title bar is then reapplied for the current scroll offset, since the user or session may
        // have changed while the screen was away.
        updateTitleAlpha(mScroll.getScrollY());
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showUser(PostUser user) {
        // Stores the user for the click handlers and the title bar, then asks the presenter for
        // this user's counts.
        this.user = user;
        ((MainInfoPresenter) presenter).loadCounts(this.user.id);
        // comprehensive true hides mInfoTipsL and false shows it; the same flag is saved to
        // UserSession at the end of this method.
        if (user.comprehensive) {
            mInfoTipsL.setVisibility(View.GONE);
        } else {
            mInfoTipsL.setVisibility(View.VISIBLE);
        }
        mLoginInfoL.setVisibility(View.VISIBLE);
        mNameTv.setText(user.name);
        // A uid of 0 hides the ID row; any other value is shown after the label prefix.
        if (user.uid != 0) {
            mId.setText("ID：" + user.uid);
        } else {
            mId.setVisibility(View.GONE);
        }
        if (user.location != null ) {
            mLocTv.setVisibility(View.VISIBLE);
            mLocTv.setText(this.user.location.city);
        } else {
            mLocTv.setVisibility(View.GONE);
        }
        // A negative age leaves the age view's visibility as it was.
        if(user.age>=0){
            mAgeTv.setVisibility(View.VISIBLE);
            mAgeTv.setText(user.age+"");
        }

        //语音
        if (TextUtils.isEmpty(this.user.voice_introduce)) {
            mVoiceLy.setVisibility(View.GONE);
        } else {
            mVoiceLy.setVisibility(View.VISIBLE);
            // Playback of the voice introduction begins as soon as the profile is shown. Its
            // duration comes back through onPrepared2.
            voicePlayer.playUri(this.user.voice_introduce);
        }

        // The avatar always comes first, followed by any cover URLs. An avatar plus two covers
        // gives three pages with a circle indicator; the avatar alone gives one page and no
        // indicator.
        List<String> images = new ArrayList<>();
        images.add(user.origin_avatar_url);
        if(user.cover_urls!=null && user.cover_urls.length>0){
            images.addAll(Arrays.asList(user.cover_urls));
        }
        if(images.size()==1){
            mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        }else{
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        }
        mBanner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        mBanner.refreshDrawableState();

        // gender 1 selects the blue background and the male icon; any other value selects pink and
        // female.
        int radiusResID = user.gender == 1 ? R.drawable.bg_12_blue : R.drawable.bg_12_pink;
        mAgeTv.setBackground(UiUtils.getDrawable(radiusResID));

        int icId = user.gender == 1 ? R.mipmap.male_10 : R.mipmap.female_10;
        Drawable drawable = getResources().getDrawable(icId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAgeTv.setCompoundDrawables(drawable, null, null, null);

        if (user.constellation != null && !user.constellation.isEmpty()) {
            mXingzuoTv.setVisibility(View.VISIBLE);
            mXingzuoTv.setText(user.constellation);
        } else {
            mXingzuoTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.description)) {
            mSignTv.setVisibility(View.VISIBLE);
            mSignTv.setText(user.description);
        } else {
            mSignTv.setVisibility(View.GONE);
        }

        UserSession.setComprehensive(user.comprehensive);
    }

    @Override
    public void showComments(int count) {

    }

    /**
     * The count given here is written to the follow count view, while showCount writes its count
     * to the fans count view.
     */
    @Override
    public void showLikes(int count) {
        this.mFollowCountTv.setText(count + "");
    }

    @Override
    public void showCount(int count) {
        this.mFansCountTv.setText(count+"");
    }

    /**
     * The tag count is always written. An empty list shows mTagDesTv in place of the flow layout;
     * otherwise a new TagAdapter3 is set. The list is kept for the tag picker opened from
     * onViewClicked.
     */
    @Override
    public void showTags(List<TagChildren> tags) {
        this.mTagNumTv.setText(tags.size() + "");
        tagChildren = tags;
        if (tagChildren.size() == 0) {
            mTagDesTv.setVisibility(View.VISIBLE);
            mTagTF.setVisibility(View.GONE);
        } else {
            mTagDesTv.setVisibility(View.GONE);
            mTagTF.setVisibility(View.VISIBLE);
            mTagTF.setAdapter(new TagAdapter3(tagChildren, this));
        }
    }

    /**
     * Opens the keyboard detail; the last flag is true only when the keyboard's status is 3.
     */
    @Override
    public void showDetail(FKeyboardDetail keyboard) {
        Navigator.openKeyboardDetail(this, keyboard.getId(), keyboard.getUpdated_at(), true, true,
                keyboard.getStatus() == 3);
    }

    private void loadProfile() {
        ((MainInfoPresenter) presenter).loadCurrentUser();

    }

    /**
     * Only the first two keyboards are shown, so five inputs yield a subList of two. A non-empty
     * list shows the list and the more icon and sets a new adapter and layout manager on each
     * call. An empty one shows only the empty text, which creates a keyboard when clicked.
     */
    @Override
    public void showKeyboards(List<LuckyKeyboardInfo> keyboards) {
        if (keyboards.size() > 2) {
            keyboards = keyboards.subList(0, 2);
        }

        if (keyboards.size() > 0) {
            mMoreKeyboardIv.setVisibility(View.VISIBLE);
            mKeyboardRv.setVisibility(View.VISIBLE);
            mKeyboardEmptyTv.setVisibility(View.GONE);
            ProfileKeyboardAdapter adapter = new ProfileKeyboardAdapter(R.layout.item_profile_keyboard, keyboards, this);
            mKeyboardRv.setLayoutManager(new LinearLayoutManager(this));
            // The divider decoration is added once and kept for later non-empty calls.
            if (mKeyboardRv.getItemDecorationCount() == 0) {
                mKeyboardRv.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, R.color.color_F6F6F6),
                        UiUtils.dpToPx(1), UiUtils.dpToPx(7), UiUtils.dpToPx(13)));
            }
            mKeyboardRv.setAdapter(adapter);
        } else {
            mMoreKeyboardIv.setVisibility(View.GONE);
            mKeyboardRv.setVisibility(View.GONE);
            mKeyboardEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty list replaces the feed adapter and shows the section. An empty one only hides
     * the section and leaves any previous adapter in place.
     */
    @Override
    public void showImages(List<String> imgs) {
        if (imgs.size() > 0) {
            SBAdapter adapter = new SBAdapter(this, imgs, UserSession.getUserId());
            mFeedRv.setAdapter(adapter);
        }

        if(imgs.size()==0){
            mFeedLy.setVisibility(View.GONE);
        }else{
            mFeedLy.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reacts only to the login-in intent string, reloading the profile, counts and tags for the
     * session user; other LoginEvent intents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginIn(LoginEvent event) {
        if (event.intent.equals("io.welvonix.game.model.event.login.event.IN")) {
            loadProfile();
            ((MainInfoPresenter) presenter).loadCounts(UserSession.getUserId());
            ((MainInfoPresenter) presenter).loadTags(UserSession.getUserId());
        }
    }

    /**
     * A background change with a non-empty bgAvatar makes the next onResume skip its profile
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bgChange(BgEvent event) {
        if (event.bgAvatar != null && !event.bgAvatar.isEmpty()) {
            skipNextResumeRefresh = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGameStat(GameEvent gameEvent) {
        switch (gameEvent.intent) {
            case "io.welvonix.game.model.event.GameEvent.gameListFresh":
                break;
            default:
                break;
        }
    }

    /**
     * Reloads tags for the loaded user's id; before showUser has run there is no id, so the event
     * is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagEvent event) {
        if (user != null) {
            ((MainInfoPresenter) presenter).loadTags(user.id);
        }
    }

    /**
     * The ids listed here match those the binder wires to this method, and each case is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.activity_my_edit_profile_tv,
            R.id.activity_my_new_tag_des_tv,
            R.id.activity_my_new_tag_ly,
            R.id.activity_my_new_tip_cancel_iv,
            R.id.activity_my_profile_keyboard_empty_tv,
            R.id.follow_follow_ll,
            R.id.follow_fans_ll,
            R.id.activity_my_profile_keyboard_iv,
            R.id.activity_my_more_feed_ly,
            R.id.activity_my_new_info_tips_l,
            R.id.activity_my_voice_introduce_ly,
            R.id.activity_my_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_my_title_left:
                onBackPressed();
                break;
            // Passes the loaded user as "user_info" to the edit screen; the edit button below
            // opens the same screen without it.
            case R.id.activity_my_new_info_tips_l:
                Intent intent = new Intent(MyProfileActivity.this, SBEditProfileActivity.class);
                intent.putExtra("user_info", user);
                SensorsTracker.trackEditPersonal(this, "profile_tips");
                startActivity(intent);
                break;
            // The follow and fans lists open for the loaded user with type 0 or 1 respectively,
            // and do nothing before showUser.
            case R.id.follow_follow_ll:
                // 你关注的人
                if (user != null) {
                    Navigator.openFollowList(this, user.id, 0);
                }
                break;
            case R.id.follow_fans_ll:
                // 关注你的人
                if (user != null) {
                    Navigator.openFollowList(this, user.id, 1);
                }
                break;

            case R.id.activity_my_more_feed_ly:
                if (user != null) {
                    Navigator.openUserFeeds(this, user.id, 1);
                }
                break;

            case R.id.activity_my_edit_profile_tv:
                SensorsTracker.trackEditPersonal(this, "my_portrait");
                startActivity(new Intent(this, SBEditProfileActivity.class));
                break;

            case R.id.activity_my_profile_keyboard_empty_tv:
                ((MainInfoPresenter) presenter).createKeyboard(this);
                SensorsTracker.trackClickAddMyKeyboard("my_profile");
                break;

            case R.id.activity_my_profile_keyboard_iv:
                Navigator.openUserKeyboards(this, "", UserSession.getUserId(), "我创建的键盘");
                break;

            // Both the description text and the tag row open the tag picker with the current list
            // wrapped in Tags.
            case R.id.activity_my_new_tag_des_tv:
            case R.id.activity_my_new_tag_ly:
                SensorsTracker.trackPvAddLabel(this);
                Intent intent2 = new Intent(MyProfileActivity.this, AllTagActivity.class);
                intent2.putExtra("userTags", new Tags(tagChildren));
                startActivity(intent2);
                break;
            case R.id.activity_my_new_tip_cancel_iv:
                mInfoTipsL.setVisibility(View.GONE);
                break;

            // Toggles playback. While playing, it pauses and resets the icon to frame 0; otherwise
            // it logs the play, restarts and animates the icon. The listener's onPlay and onPause
            // drive the countdown label.
            case R.id.activity_my_voice_introduce_ly:
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                    voiceAnimation.selectDrawable(0);
                    voiceAnimation.stop();
                } else {
                    SensorsTracker.trackPlayAudioRecord("my_profile_page");
                    voicePlayer.restart();
                    voiceAnimation.start();
                }

                break;
        }
    }

    /**
     * Leaving the screen pauses playback and resets the icon, so the audio stops when another
     * activity covers this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        voicePlayer.pause();
        voiceAnimation.selectDrawable(0);
        voiceAnimation.stop();
    }

    /**
     * Releases the player only if onCreate got far enough to create it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

}
