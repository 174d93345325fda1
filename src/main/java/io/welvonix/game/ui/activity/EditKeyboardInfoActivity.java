/*
 * Shows and edits a keyboard's name, description, cover, topic and privacy, starting from the
 * detail held in GlobalState. initListeners fills the views from that detail and seeds both stored
 * tags. Row clicks open the name, description or topic screens or the image picker, and
 * onActivityResult writes their results back into the views and marks the form modified.
 * saveKeyboard reads the values back and passes them to KeyboardUpdatePresenter only when none is
 * missing. Rows and the save button act only while GlobalState.hasPendingUpdate is set, and
 * onDetailLoaded closes the screen.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.callback.KeyboardDetailListener;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.keyboard.KeyboardUpdatePresenter;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

public class EditKeyboardInfoActivity extends BaseActivity implements KeyboardDetailListener {

    public static final String EXTRA_IS_FORCE = "isForce";

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.iv_cover)
    ImageView ivCover;

    @Bind(R.id.tv_des)
    TextView tvDes;

    @Bind(R.id.tv_topic)
    TextView tvTopic;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_save)
    TextView tvSave;

    @Bind(R.id.secret_Ll)
    LinearLayout secretLl;

    @Bind(R.id.secret_switch)
    Switch secretSwitch;

    @Bind(R.id.tv_pic_hint)
    TextView tvPicHint;

    @Bind(R.id.tv_theme_hint)
    TextView tvThemeHint;

    /**
     * Path of a newly picked and cropped cover. It stays null until the picker returns, and it is
     * the cover value that saveKeyboard sends.
     */
    private String coverPath;
    private String keyboardId;
    /**
     * Icon from the loaded detail. saveKeyboard accepts it in place of coverPath when checking for
     * a missing cover, but does not send it.
     */
    private String coverUrl;
    /**
     * Set by any successful child-screen or picker result; handleExit asks whether to save only
     * when this is true.
     */
    private boolean modified;

    /**
     * Declared final with constant values so they can serve as case labels in onActivityResult.
     */
    private final int requestCodeName = 16;
    private final int requestCodeDes = 17;
    private final int requestCodeTopic = 18;

    @Override
    protected KeyboardUpdatePresenter createPresenter() {
        return new KeyboardUpdatePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_keyboard_info;
    }

    @Override
    public void initListeners() {
        // When the extra is true, a save is attempted as soon as the fields below are filled
        // from the detail, so saveKeyboard names what is still missing.
        boolean isForce = getIntent().getBooleanExtra(EXTRA_IS_FORCE, false);

        // The detail comes from GlobalState rather than the intent, so it and its user must be set
        // before this screen starts, because both are dereferenced below.
        FKeyboardDetail mKeyboardDetail = GlobalState.getKeyboardDetail();

        // A null id leaves keyboardId null, which turns off the privacy sync. A null icon leaves
        // coverUrl null, so saveKeyboard has no cover to fall back on.
        if (mKeyboardDetail.getId() != null) {
            keyboardId = mKeyboardDetail.getId();
        }

        if (mKeyboardDetail.getIcon() != null) {
            coverUrl = mKeyboardDetail.getIcon();
        }


        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader2.loadRoundedImageWithRadius(coverUrl, ivCover, 4);
            tvPicHint.setVisibility(View.GONE);
        }

        // Both the current tag and the keyboard tag start as the detail's topic, or both start as
        // null. saveKeyboard reads the current tag, so a keyboard with no topic cannot be saved
        // until one is picked.
        if (mKeyboardDetail.getTopic() != null) {
            GlobalState.setCurrentTag(mKeyboardDetail.getTopic());
            GlobalState.setKeyboardTag(mKeyboardDetail.getTopic());
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText("# " + mKeyboardDetail.getTopic().getName());
            tvThemeHint.setVisibility(View.GONE);
        } else {
            GlobalState.setCurrentTag((FKeyboardTag) null);
            GlobalState.setKeyboardTag((FKeyboardTag) null);
        }

        if (!TextUtils.isEmpty(mKeyboardDetail.getName())) {
            tvTitle.setText(mKeyboardDetail.getName());
            tvName.setText(mKeyboardDetail.getName());
        }


        if (!TextUtils.isEmpty(mKeyboardDetail.getDescription())) {
            tvDes.setText(mKeyboardDetail.getDescription());
        }


        // Without a pending update the save button is hidden and onViewClicked ignores the rows,
        // so only exit and the privacy switch still act.
        if (!GlobalState.hasPendingUpdate) {
            tvSave.setVisibility(View.GONE);
        }

        // Only the owner of the keyboard may change its privacy
        if (TextUtils.equals(mKeyboardDetail.getUser().id, UserSession.getUserId())) {
            secretLl.setVisibility(View.VISIBLE);
        } else {
            secretLl.setVisibility(View.GONE);
        }

        // A grade of -1 marks a private keyboard
        secretSwitch.setChecked(mKeyboardDetail.getGrade() == -1);
        // The listener is attached after setChecked, so setting the initial state does not start a
        // sync. Each later toggle both tracks the click and asks the presenter to store the new
        // privacy.
        secretSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!TextUtils.isEmpty(keyboardId)) {
                    SensorsTracker.trackClickPrivacyKeyboard(isChecked, keyboardId);
                    ((KeyboardUpdatePresenter) presenter).syncGrade(EditKeyboardInfoActivity.this, keyboardId, isChecked);
                }
            }
        });

        if (isForce) {
            saveKeyboard();
        }
    }

    /**
     * The one click handler for every bound view, dispatched by view id; only exit works without a
     * pending update.
     */
    @OnClick({R.id.iv_exit, R.id.tv_save, R.id.layout_name, R.id.layout_des, R.id.layout_topic, R.id.layout_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                handleExit();
                break;

            case R.id.tv_save:
                if (GlobalState.hasPendingUpdate) {
                    saveKeyboard();
                }
                break;

            case R.id.layout_name:
                if (GlobalState.hasPendingUpdate) {
                    Intent intent = new Intent(this, EditKeyboardNameActivity.class);
                    // Passes the trimmed current name, or an empty string when it is blank; the
                    // name screen fills its field only from non-empty text.
                    if (!TextUtils.isEmpty(tvName.getText().toString().trim())) {
                        intent.putExtra("keyboardInfo.name", tvName.getText().toString().trim());
                    } else {
                        intent.putExtra("keyboardInfo.name", "");
                    }
                    startActivityForResult(intent, requestCodeName);
                }
                break;

            case R.id.layout_des:
                if (GlobalState.hasPendingUpdate) {
                    Intent intent = new Intent(this, EditKeyboardDesActivity.class);
                    if (!TextUtils.isEmpty(tvDes.getText().toString().trim())) {
                        intent.putExtra("keyboardInfo.des", tvDes.getText().toString().trim());
                    } else {
                        intent.putExtra("keyboardInfo.des", "");
                    }
                    startActivityForResult(intent, requestCodeDes);
                }
                break;


            case R.id.layout_cover:
                if (GlobalState.hasPendingUpdate) {
                    PictureSelectorHelper.openImagePicker(this);
                }
                break;

            case R.id.layout_topic:
                if (GlobalState.hasPendingUpdate) {
                    // No extra is passed; the topic choice is read back from GlobalState's current
                    // tag in onActivityResult.
                    Intent intent = new Intent(this, KeyboardTagActivity.class);
                    startActivityForResult(intent, requestCodeTopic);
                }
                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, and modified keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeName:
                    modified = true;
                    // The name screen returns a trimmed, non-empty name, and that name replaces
                    // both the name row and the title.
                    String name = data.getStringExtra(EditKeyboardNameActivity.EXTRA_NAME);
                    tvName.setText(name);
                    tvTitle.setText(name);
                    break;

                case requestCodeDes:
                    modified = true;
                    String des = data.getStringExtra("des");
                    tvDes.setText(des);
                    break;
                case requestCodeTopic:
                    modified = true;
                    // The topic is shown only when both stored tags agree; otherwise the keyboard tag is updated
                    if (GlobalState.getCurrentTag() != null &&
                            GlobalState.getKeyboardTag() != null &&
                            TextUtils.equals(GlobalState.getCurrentTag().getId(), GlobalState.getKeyboardTag().getId())) {
                        FKeyboardTag keyboardTag = GlobalState.getCurrentTag();
                        if (keyboardTag != null && keyboardTag.getName() != null) {
                            tvTopic.setVisibility(View.VISIBLE);
                            tvTopic.setText("# " + keyboardTag.getName());
                            if (!TextUtils.isEmpty(tvTopic.getText())) {
                                tvThemeHint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        GlobalState.setKeyboardTag(GlobalState.getCurrentTag());
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first item's cropped path is used; an empty list leaves the cover
                    // and modified untouched.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mediaList.size() >= 1) {
                        coverPath = mediaList.get(0).getCutPath();
                        ImageLoader2.loadRoundedImageWithRadius(coverPath, ivCover, 4);
                        modified = true;
                        tvPicHint.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }


    /**
     * Both the exit icon and the back key come here. With no pending update or no changes the
     * screen closes at once; otherwise the dialog's positive button saves and the negative one
     * closes without saving.
     */
    private void handleExit() {
        if (GlobalState.hasPendingUpdate && modified) {
            new AlertDialog.Builder(this)
                    .setTitle("是否保存键盘信息？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        saveKeyboard();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        finish();
                    })
                    .show();
        } else {
            finish();
        }
    }


    /**
     * Values are read back from the views, so what is shown is what gets sent. Each missing item
     * adds one to count and overwrites emptyInfo, so emptyInfo is exact only when count is 1.
     * Example: a blank description plus no tag gives count 2 and the generic toast, while a blank
     * description alone gives count 1 and a toast naming that field.
     */
    private void saveKeyboard() {
        String name = tvName.getText().toString().trim();
        String des = tvDes.getText().toString().trim();
        FKeyboardTag currentTag = GlobalState.getCurrentTag();

        int count = 0;
        String emptyInfo = "";
        if (TextUtils.isEmpty(name)) {
            count = count + 1;
            emptyInfo = "名称";
        }
        if (TextUtils.isEmpty(des)) {
            count = count + 1;
            emptyInfo = "描述";
        }

        // A cover counts as present if either a newly picked path or the loaded icon exists.
        if (TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(coverUrl)) {
            count = count + 1;
            emptyInfo = "封面";
        }

        if (currentTag == null) {
            count = count + 1;
            emptyInfo = "主题";
        }

        // In the final branch currentTag is non-null, because a null tag raises count to at least
        // 1.
        if (count > 1) {

            UiUtils.showToast("请完善键盘资料后再保存");
        } else if (count == 1) {

            UiUtils.showToast("请完成" + emptyInfo + "的设置后再保存");
        } else {

            ((KeyboardUpdatePresenter) presenter).updateKeyboard(this, name, coverPath, des, currentTag.getId());
        }

    }

    /**
     * The returned detail is not used; its arrival only serves as the signal to close.
     */
    @Override
    public void onDetailLoaded(FKeyboardDetail detail) {
        finish();
    }

    @Override
    public void onDetailError(String error) {
        UiUtils.showToast(error);
    }
}
