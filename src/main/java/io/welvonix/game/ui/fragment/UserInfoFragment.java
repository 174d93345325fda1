/*
 * Shows the user's profile header and a menu of entries that open other screens. refreshUserInfo
 * uses the session state to choose between the profile block and the login prompt, and it also
 * shows a visitor badge. It runs on loadData, on every onResume, and on login or logout events
 * delivered through EventBus. Clicks arrive at onViewClicked, which requires login before most
 * entries. The fragment gives itself to FeedbackPresenter as its RetryView and implements
 * onRefreshDone and showError for it.
 */
package io.welvonix.game.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.view.RetryView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.event.ConfigEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.RedPointEvent;
import io.welvonix.game.ui.presenter.FeedbackPresenter;
import io.welvonix.game.ui.activity.MineCommentActivity;
import io.welvonix.game.ui.activity.MineFeedListActivity;
import io.welvonix.game.ui.activity.MyMsgActivity;
import io.welvonix.game.ui.activity.MyProfileActivity;
import io.welvonix.game.ui.activity.SettingActivity;
import io.welvonix.game.ui.activity.SettingKeyboardActivity;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.RedPointPrefs;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseFragment implements RetryView {

    /**
     * These fields are filled by UserInfoFragment$$ViewBinder.bind and nulled by unbind. They are
     * null outside that window, yet refreshUserInfo and the event handlers use them without null
     * checks.
     */
    @Bind(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.user_id_tv)
    TextView userIdTv;
    @Bind(R.id.user_des_tv)
    TextView userDesTv;
    @Bind(R.id.user_login_ll)
    LinearLayout userLoginLl;
    @Bind(R.id.user_feed_tv)
    TextView userFeedTv;
    @Bind(R.id.user_comment_tv)
    TextView userCommentTv;
    @Bind(R.id.user_collect_tv)
    TextView userCollectTv;
    @Bind(R.id.user_key_tv)
    TextView userKeyTv;
    @Bind(R.id.user_setting_tv)
    TextView userSettingTv;
    @Bind(R.id.user_setting_red_point)
    ImageView mRedIv;
    @Bind(R.id.user_des_rl)
    RelativeLayout userDesRl;
    @Bind(R.id.user_visitor_count_tv)
    TextView userVisitorCountTv;
    @Bind(R.id.user_msg_tv)
    TextView userMsgTv;
    @Bind(R.id.user_feedBack_tv)
    TextView userFeedBackTv;
    @Bind(R.id.user_msg_red_point)
    ImageView userMsgRedPoint;

    /**
     * Keys under which newInstance stores its two strings and from which onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private int mVersionCode;

    /**
     * onViewClicked casts the inherited presenter to FeedbackPresenter, so changing what this
     * returns breaks that cast at runtime.
     */
    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserInfoFragment.
     */
    public static UserInfoFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than a constructor, so Android can
        // rebuild the fragment with them. Null values are stored and read back as null.
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance, and in that case
        // both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        try {
            // activity is an inherited field. If it is not yet set, this line throws
            // NullPointerException, which the catch below swallows along with lookup failures.
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            mVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            // the version code stays 0 when the package info cannot be read
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Both loadData and onResume refresh the header, so it may be filled twice when first shown.
     * Repeating only sets the same view state and reloads the avatar.
     */
    @Override
    protected void loadData() {
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Login state decides which of userDesRl and userLoginLl is visible, and exactly one of
        // them is shown in either branch.
        if (UserSession.isLoggedIn()) {
            userDesRl.setVisibility(View.VISIBLE);
            userLoginLl.setVisibility(View.GONE);

            ImageLoader2.loadRoundedImageDefault(UserSession.getAvatarUrl(), userAvatarIv);
            userNameTv.setText(StringUtils2.trimOrEmpty(UserSession.getNewName()));
            // A uid of 12345 displays as "ID 12345".
            userIdTv.setText("ID " + UserSession.getUid());
        } else {
            userDesRl.setVisibility(View.GONE);
            userLoginLl.setVisibility(View.VISIBLE);
        }

        // The count is read twice. For example, 3 shows "+3", while 0 or a negative count hides
        // the badge.
        if (GlobalState.getVisitorCount() > 0) {
            userVisitorCountTv.setText("+" + GlobalState.getVisitorCount());
            userVisitorCountTv.setVisibility(View.VISIBLE);
        } else {
            userVisitorCountTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.user_des_rl,
            R.id.user_feed_tv,
            R.id.user_comment_tv,
            R.id.user_collect_tv,
            R.id.user_key_tv,
            R.id.user_setting_l,
            R.id.user_audience_fl,
            R.id.user_foot_fl,
            R.id.user_login_ll,
            R.id.user_msg_tv,
            R.id.user_feedBack_tv,
    })
    public void onViewClicked(View view) {
        // The ids are matched in a switch, so the R ids must be compile-time constants.
        switch (view.getId()) {
            case R.id.user_des_rl:
                startActivity(new Intent(activity, MyProfileActivity.class));
                break;
            case R.id.user_login_ll:
                // This only prompts for login. The entries below instead continue only when
                // requireLogin returns true.
                UserSession.requireLogin(getActivity());
                break;
            case R.id.user_feed_tv:
                if (UserSession.requireLogin(activity)) {
                    SensorsTracker.trackEnterMyPost("my_profile");
                    Intent intent = new Intent(getActivity(), MineFeedListActivity.class);
                    // The same extra key carries 0 here and 1 for user_collect_tv; both open
                    // MineFeedListActivity.
                    intent.putExtra("io.welvonix.game.ui.activity.mine.feed.list", 0);
                    startActivity(intent);
                }
                break;
            case R.id.user_comment_tv:
                if (UserSession.requireLogin(activity)) {
                    startActivity(new Intent(getActivity(), MineCommentActivity.class));
                }
                break;
            case R.id.user_collect_tv:
                if (UserSession.requireLogin(activity)) {
                    Intent intent = new Intent(getActivity(), MineFeedListActivity.class);
                    intent.putExtra("io.welvonix.game.ui.activity.mine.feed.list", 1);
                    startActivity(intent);
                }
                break;
            case R.id.user_key_tv:
                startActivity(new Intent(getActivity(), SettingKeyboardActivity.class));
                break;
            case R.id.user_setting_l:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.user_audience_fl:
                if (UserSession.requireLogin(activity)) {
                    // The visitor count is reset before page 0 opens, so when refreshUserInfo runs
                    // again on return the badge is hidden. user_foot_fl opens page 1 without
                    // resetting the count.
                    GlobalState.setVisitorCount(0);
                    Navigator.openVisitorPage(getActivity(), 0);
                }
                break;
            case R.id.user_foot_fl:
                if (UserSession.requireLogin(activity)) {
                    Navigator.openVisitorPage(getActivity(), 1);
                }
                break;
            case R.id.user_msg_tv:
                if (UserSession.requireLogin(activity)) {
                    startActivity(new Intent(getActivity(), MyMsgActivity.class));
                    SensorsTracker.trackNewsView(getContext());
                }
                break;
            case R.id.user_feedBack_tv:
                // Because of &&, isFastDoubleClick is called only after login succeeds. This adds
                // a second guard on top of the binder's debouncing before clearFeedback runs.
                if (UserSession.requireLogin(activity) && !UiUtils.isFastDoubleClick()) {
                    ((FeedbackPresenter) presenter).clearFeedback();
                }
                break;

        }

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which this handler needs because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventLogin(LoginEvent event) {
        // Login and logout both refresh the header, and any other intent string is ignored. A null
        // intent throws NullPointerException in a string switch.
        switch (event.intent) {
            case "io.welvonix.game.model.event.login.event.IN":
            case "io.welvonix.game.model.event.login.event.OUT":
                refreshUserInfo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPonit(ConfigEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.configEvent.config":
                // The settings dot follows RedPointPrefs only when a config event arrives, because
                // refreshUserInfo never updates it.
                if (RedPointPrefs.isRedPointShown()) {
                    mRedIv.setVisibility(View.VISIBLE);
                } else {
                    mRedIv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgRedPonit(RedPointEvent event) {
        switch (event.intent) {
            case "msg_red_point":
                // The message dot follows the event's isShow flag directly rather than any stored
                // preference.
                if (event.isShow) {
                    userMsgRedPoint.setVisibility(View.VISIBLE);
                } else {
                    userMsgRedPoint.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * 打开反馈页面
     */
    @Override
    public void onRefreshDone() {
        // The empty default means a missing key and a blank stored id both end in the toast.
        String feedbackId = PreferenceUtils.getString("io.welvonix.game.config.im.feedback.id", "");
        if (!TextUtils.isEmpty(feedbackId)) {
            Navigator.startConversation(getContext(), feedbackId, "66小助手", 2);
        } else {
            UiUtils.showToast("服务器出小差了～");
        }
    }

    /**
     * Presenter errors appear only as a toast and leave every view unchanged.
     */
    @Override
    public void showError(String error) {
        UiUtils.showToast(error);
    }


}
