/*
 * Shows another user's profile summary with controls to blacklist, report or open their page. The
 * user id and name arrive as intent extras. initListeners shows the name, then asks the blacklist
 * presenter to load user info and check blacklist status. The presenter answers through the
 * UserActionView callbacks, and each callback sets isBlacklisted and the switch together, so the
 * click handler knows whether the next tap removes or adds.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.presenter.BlacklistPresenter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.UserActionView;

public class ConversationDetailActivity extends BaseActivity implements UserActionView {

    public static final String EXTRA_USER_NAME = "io.welvonix.game.ui.activity.user.name";
    public static final String EXTRA_USER_ID = "io.welvonix.game.ui.activity.user.id";
    @Bind(R.id.switch_black)
    Switch switchBlackList;
    @Bind(R.id.user_name_tv)
    TextView tvUserName;
    @Bind(R.id.user_des_tv)
    TextView tvUserDes;
    @Bind(R.id.user_avatar_iv)
    ImageView ivAvatar;

    private String userId;
    /**
     * Mirrors the switch. onViewClicked reads this flag to pick add or remove, which is why every
     * callback updates both.
     */
    private boolean isBlacklisted=false;

    @Override
    protected BlacklistPresenter createPresenter() {
        return new BlacklistPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_detail;
    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        userId = intent.getStringExtra(EXTRA_USER_ID);
        String userName = intent.getStringExtra(EXTRA_USER_NAME);
        // An empty or missing name leaves the layout's text in place until showUser supplies one.
        if (!TextUtils.isEmpty(userName))
            tvUserName.setText(userName);
        ((BlacklistPresenter) presenter).loadUserInfo(userId);

        ((BlacklistPresenter) presenter).checkBlacklist(userId);
        SensorsTracker.trackNewsInfoView(this);
    }

    @OnClick({R.id.switch_black, R.id.layout_report, R.id.layout_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_black:
                // The action follows the stored flag, not the switch's checked state. The switch
                // is set again by the presenter's result callback.
                if (isBlacklisted) {
                    ((BlacklistPresenter) presenter).removeFromBlacklist2(userId);
                    SensorsTracker.trackRemoveBlacklist(this, userId);
                } else {
                    ((BlacklistPresenter) presenter).addToBlacklist2(userId);
                    SensorsTracker.trackAddBlacklist(this, userId);
                }

                break;
            case R.id.layout_report:
                // Reporting asks for confirmation first. The negative button has no listener, so
                // it only closes the dialog.
                new AlertDialog.Builder(this).setTitle(R.string.report_dialog_title).setNegativeButton(getString(R.string.dialog_des), null).setPositiveButton(getString(R.string.dialog_enter), (dialog, which) -> ((BlacklistPresenter) presenter).reportUser(userId)).show();
                break;
            case R.id.layout_user:
                Navigator.openUserPage(this, userId);
                SensorsTracker.trackPvOtherProfile(this, userId, "news_info");
                break;
        }
    }

    @Override
    public void showUser(PostUser user) {
        // A null user changes nothing. A null description or name keeps the current text, while
        // the avatar is loaded from avatar_url in every case.
        if (user != null) {

            if (user.description != null)
                tvUserDes.setText(user.description);
            if (user.name != null)
                tvUserName.setText(user.name);

            ImageLoader2.loadCircleImageWithContext(this, user.avatar_url, ivAvatar);
        }
    }

    @Override
    public void showError(String message) {
        UiUtils.showToast(message);
    }

    @Override
    public void setBlacklisted(boolean blacklisted) {
        isBlacklisted=blacklisted;
        switchBlackList.setChecked(blacklisted);
    }

    /**
     * A failed check shows the switch on and treats the user as blacklisted, so the next tap tries
     * removal.
     */
    @Override
    public void onBlacklistCheckFailed() {
        isBlacklisted=true;
        switchBlackList.setChecked(true);
    }

    @Override
    public void onRemovedFromBlacklist() {
        isBlacklisted=false;
        switchBlackList.setChecked(isBlacklisted);
    }

    /**
     * A failed removal restores the blacklisted state the tap tried to leave.
     */
    @Override
    public void onRemoveFromBlacklistFailed() {
        isBlacklisted=true;
        switchBlackList.setChecked(isBlacklisted);
    }

    @Override
    public void onAddedToBlacklist() {
        isBlacklisted=true;
        switchBlackList.setChecked(isBlacklisted);
    }

    /**
     * A failed add restores the not-blacklisted state, so the next tap tries adding again.
     */
    @Override
    public void onAddToBlacklistFailed() {
        isBlacklisted=false;
        switchBlackList.setChecked(isBlacklisted);
    }
}
