/*
 * Shows one blocked user in a RecyclerView row and lets the row toggle that user on the Rong IM
 * blacklist. onBindItem fills the avatar, the trimmed name and description, a gender icon and the
 * checkbox from the PostUser. onViewClicked opens the profile for the avatar or name. For the
 * checkbox it checks login, starts the add or remove call through toggleBlacklist, and flips the
 * local flag at once. The asynchronous callbacks then overwrite _blackListed with the outcome and,
 * on error, reset the checkbox too.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class BlackListHolder extends BaseRVHolder<PostUser> {
    @Bind(R.id.black_avatar_iv)
    ImageView blackAvatarIv;
    @Bind(R.id.black_avatar_fl)
    FrameLayout blackAvatarFl;
    @Bind(R.id.black_name_tv)
    TextView blackNameTv;
    @Bind(R.id.black_des_tv)
    TextView blackDesTv;
    @Bind(R.id.black_btn_cb)
    CheckBox blackBtnCb;

    public BlackListHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_black_list);
    }

    @Override
    public void onBindItem(PostUser user) {
        ImageLoader2.loadCircleImageWithContext(context, user.avatar_url, blackAvatarIv);
        // An empty or null name gives an empty label. Otherwise the name is trimmed, so "  abc "
        // shows as "abc"; the description below follows the same rule.
        if (TextUtils.isEmpty(user.name)) {
            blackNameTv.setText("");
        } else {
            blackNameTv.setText(user.name.trim() + "");
        }

        if (TextUtils.isEmpty(user.description)) {
            blackDesTv.setText("");
        } else {
            blackDesTv.setText(user.description.trim() + "");
        }
        // Only gender 1 picks the male icon; every other value, including 0 or any unknown code,
        // falls to the female icon.
        Drawable drawableById = GameApp.getDrawableById(user.gender == 1 ? R.mipmap.male_1 : R.mipmap.female_1);
        // setCompoundDrawables draws nothing sensible without bounds, so the icon is given its
        // minimum size and placed to the right of the name.
        drawableById.setBounds(0, 0, drawableById.getMinimumWidth(), drawableById.getMinimumHeight());
        blackNameTv.setCompoundDrawables(null, null, drawableById, null);
        // The checkbox mirrors the model flag on every bind, so a recycled row does not keep the
        // previous user's check state.
        blackBtnCb.setChecked(user._blackListed);
    }

    @OnClick({R.id.black_avatar_fl, R.id.black_name_tv, R.id.black_btn_cb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black_avatar_fl:
            case R.id.black_name_tv:
                Navigator.openUserPage(context, data.id);
                SensorsTracker.trackPvOtherProfile(context, data.id, "block_list");
                break;
            case R.id.black_btn_cb:
                // When requireLogin returns false, no server call is made and the flag is left as
                // it was.
                if (!UserSession.requireLogin(context)) {
                    blackBtnCb.setChecked(false);
                    return;
                }
                // toggleBlacklist reads the flag before it is flipped below, so it chooses the
                // call by the old state: true removes, false adds.
                toggleBlacklist();
                // The flag is flipped at once, before the callback arrives. The callbacks then
                // write the final value again, so an error reverts the flag. The checkbox is
                // reverted along with it.
                data._blackListed = !data._blackListed;
                blackBtnCb.setChecked(data._blackListed);
                break;
        }
    }

    private void toggleBlacklist() {
        // Example: a row showing a blocked user (true) calls removeFromBlacklist. On success the
        // flag stays false, as already flipped. On error the flag is restored to true and the box
        // is rechecked.
        if (data._blackListed) {
            RongIM.getInstance().removeFromBlacklist(data.id, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    data._blackListed = false;
                    UiUtils.showToast(data.name + "已移出黑名单");
                    SensorsTracker.trackRemoveBlacklist(context, data.id);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    data._blackListed = true;
                    blackBtnCb.setChecked(true);
                    UiUtils.showToast("操作失败");
                }
            });
        } else {
            RongIM.getInstance().addToBlacklist(data.id, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    data._blackListed = true;
                    UiUtils.showToast(data.name + "已拉入黑名单");
                    SensorsTracker.trackAddBlacklist(context, data.id);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    data._blackListed = false;
                    blackBtnCb.setChecked(false);
                    UiUtils.showToast("操作失败");
                }
            });
        }
    }
}
