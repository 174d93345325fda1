/*
 * Shows and edits the current user's profile: avatar, four cover-wall images, name, gender,
 * birthday-derived age and constellation, city, signature and a voice introduction. The starting
 * PostUser comes either serialized in the intent or from `ProfilePresenter.loadCurrentUser` via
 * `showUser`, and both routes end in `fillProfile`. Edits change the shared `mUser` in place.
 * Picked images and the recorded clip are uploaded through the presenter, whose `showResult`
 * callback writes the returned URLs back by an index (0 avatar, 1–4 wall slots, 5 voice). Gender
 * and signature come back from ProfileEditActivity through `onActivityResult`. `saveProfile` packs
 * the wall array and asks the presenter to update; `onSuccess` closes the screen and `showError`
 * restores the four-slot array.
 */
package io.welvonix.game.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.c;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.welvonix.game.R;
import io.welvonix.game.view.PostActionView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.Location;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.presenter.ProfilePresenter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.VoiceRecordDialog;
import io.welvonix.game.utils.voice.AudioPlayer;
import io.welvonix.game.utils.voice.AudioRecorder;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.DateUtils2;
import io.welvonix.game.utils.AddressLoadTask;
import io.welvonix.game.weight.NewlineFilter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implementing PostActionView is what lets the presenter report loading, errors, upload results,
 * the loaded user and success back to this screen.
 */
public class SBEditProfileActivity extends BaseActivity implements PostActionView{
    @Bind(R.id.activity_sb_profile_avatar_iv) ImageView mAvatarIv;
    @Bind(R.id.activity_sb_profile_voice_iv) ImageView mVoiceIv;
    @Bind(R.id.activity_sb_profile_voice_introduce_ly) LinearLayout mIntroduceLy;
    @Bind(R.id.activity_sb_profile_voice_introduce_tv) TextView mIntroduceTv;
    @Bind(R.id.activity_sb_profile_record_voice_ly) LinearLayout mRecordLy;
    @Bind(R.id.activity_sb_profile_feature_wall_one_iv) ImageView mWallOneIv;
    @Bind(R.id.activity_sb_profile_feature_wall_two_iv) ImageView mWallTwoIv;
    @Bind(R.id.activity_sb_profile_feature_wall_three_iv) ImageView mWallThreeIv;
    @Bind(R.id.activity_sb_profile_feature_wall_four_iv) ImageView mWallFourIv;
    @Bind(R.id.activity_sb_profile_name_tv) EditText mNameEv;
    @Bind(R.id.activity_sb_profile_gender_tv) TextView mGenderTv;
    @Bind(R.id.activity_sb_profile_age_tv) TextView mAgeTv;
    @Bind(R.id.activity_sb_profile_location_tv) TextView mLocationTv;
    @Bind(R.id.activity_sb_profile_sign_tv) TextView mSignTv;
    @Bind(R.id.activity_sb_profile_title_text)
    TextView mTitleText;
    /**
     * Working copy of the profile that handlers edit in place and `saveProfile` sends; it is null
     * until the intent or `showUser` supplies it, and most click handlers dereference it.
     */
    private PostUser mUser;
    /**
     * Display URLs for the four wall tiles, holding tiny URLs after an upload; kept parallel to
     * `mUser.cover_urls`, which holds the full URLs, and always four long.
     */
    private String[] mCoverUrls;
    private List<LocalMedia> mSelectedMedia = new ArrayList<>();
    /**
     * Cropped file path of the last picked image, passed to the presenter for upload.
     */
    private String mCutPath = "";
    /**
     * Target of the next picked image: 0 is the avatar and 1–4 are wall slots. It is set before
     * `pickImage`, read in `onActivityResult`, and passed as the upload index that `showResult`
     * switches on.
     */
    private int mPendingWallIndex;
    /**
     * The four-slot cover array as it was before the last save packed it, so it can be put back
     * if that save does not succeed.
     */
    private String[] mWallCoverSlots;
    private String mEnterMessage = "";
    /**
     * Set to true only when the intent's "user_enter_message" extra equals "login.enter".
     */
    private boolean mFromLogin = false;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply another ProfilePresenter; the
        // `(ProfilePresenter) presenter` casts elsewhere rely on the presenter having that type.
        return createProfilePresenter();
    }

    protected ProfilePresenter createProfilePresenter() {
        return new ProfilePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sb_edit_profile;
    }

    @Override
    public void initViews() {
        super.initViews();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAvatarIv.getLayoutParams();
        // The avatar and voice tiles are squares of half the screen width less 36dp. For example,
        // a 1080px screen at density 3 gives (1080 − 108) / 2 = 486px. Both views receive the same
        // params object.
        layoutParams.width = (DisplayUtils.getScreenWidth(this)-UiUtils.dpToPx(36)) / 2;;
        layoutParams.height = (DisplayUtils.getScreenWidth(this)-UiUtils.dpToPx(36)) / 2;;
        mAvatarIv.setLayoutParams(layoutParams);
        mVoiceIv.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams wallLayoutParams = (LinearLayout.LayoutParams) mWallOneIv.getLayoutParams();
        // The four wall tiles split the screen width less 45dp; at 1080px and density 3 that is
        // (1080 − 135) / 4 = 236px, with integer division dropping the remainder.
        wallLayoutParams.width = (DisplayUtils.getScreenWidth(this)-UiUtils.dpToPx(45)) / 4;;
        wallLayoutParams.height = (DisplayUtils.getScreenWidth(this)-UiUtils.dpToPx(45)) / 4;;
        mWallOneIv.setLayoutParams(wallLayoutParams);
        mWallTwoIv.setLayoutParams(wallLayoutParams);
        mWallThreeIv.setLayoutParams(wallLayoutParams);
        mWallFourIv.setLayoutParams(wallLayoutParams);
    }

    public static final String EXTRA_USER = "the.user";
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_SIGN = 2;
    /**
     * Used both as the request code and as the result code expected back from ProfileEditActivity,
     * which is what `onActivityResult` checks.
     */
    public static final int REQUEST_EDIT_PROFILE = 17;

    private AudioRecorder mVoiceRecorder;
    private VoiceRecordDialog mVoiceDialog;

    /**
     * Path of the last recording that lasted at least 5 seconds; shorter takes leave it unchanged.
     */
    private String mRecordedPath = "";

    /**
     * Set once a recording has been sent for upload, and checked first by the dialog's dismiss
     * listener to decide what the voice row shows.
     */
    private String mSavedVoicePath = "";

    @Override
    public void initListeners() {
        super.initListeners();

        // The recorder, dialog and player must exist before `fillProfile` runs further down,
        // because that method calls `mVoiceDialog.setLocalPath` and `mVoicePlayer.playUri`.
        mVoiceRecorder = new AudioRecorder(this);
        mVoiceDialog = new VoiceRecordDialog(this);

        // On every dismissal the voice row is rebuilt. A freshly uploaded recording wins, then the
        // user's stored `voice_introduce`; otherwise the record prompt returns and the dialog is
        // reset. `mUser` must be set by the time the dialog closes.
        mVoiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!TextUtils.isEmpty(mSavedVoicePath)){
                    mVoiceDialog.setRemotePath(mSavedVoicePath);
                    mIntroduceLy.setVisibility(View.VISIBLE);
                    mRecordLy.setVisibility(View.GONE);
                }else if (!TextUtils.isEmpty(mUser.voice_introduce)){
                    mVoiceDialog.setLocalPath(mUser.voice_introduce);
                    mIntroduceLy.setVisibility(View.VISIBLE);
                    mRecordLy.setVisibility(View.GONE);
                }else{
                    mIntroduceLy.setVisibility(View.GONE);
                    mRecordLy.setVisibility(View.VISIBLE);
                    mVoiceDialog.reset();
                }
            }
        });
        mVoicePlayer = new AudioPlayer(this, new AudioPlayer.PlayerListener() {
            @Override
            public void onPrepared2(int length) {
                // The length arrives in milliseconds and is floored to whole seconds, e.g. 12500
                // becomes "12s".
                mIntroduceTv.setText(length/1000 + "s");
            }

            @Override
            public void onCompletion2() {
            }

            @Override
            public void onPlay() {
            }

            @Override
            public void onPause() {
            }
        });

        // This entry key differs from EXTRA_USER, which is used only for the ProfileEditActivity
        // round trip.
        mUser = (PostUser) getIntent().getSerializableExtra("user_info");
        mCoverUrls = new String[4];

        mEnterMessage = getIntent().getStringExtra("user_enter_message");

        // The null check comes first because the extra may be absent.
        if (mEnterMessage != null && mEnterMessage.equals("login.enter")){
            mFromLogin = true;
        }
        // With no user in the intent, the profile is loaded asynchronously and `fillProfile` runs
        // later from `showUser`.
        if (mUser == null){
            ((ProfilePresenter)presenter).loadCurrentUser();
        }else{
            fillProfile();
        }
        //限制输入框输入
        InputFilter[] filters = {new InputFilter.LengthFilter(12),
                new NewlineFilter()};
        // Limits the name to 12 characters and applies NewlineFilter.
        mNameEv.setFilters(filters);
    }

    private void fillProfile() {
        if (mUser != null) {
            ImageLoader2.loadImage(mUser.origin_avatar_url, mAvatarIv);
            mNameEv.setText(mUser.name);
            // Moves the cursor to the end of the prefilled name.
            mNameEv.setSelection(mNameEv.getText().length());

            // A gender value of 1 shows "男"; any other value, including 0, shows "女".
            mGenderTv.setText(mUser.gender == 1 ? "男" : "女");
            if (mUser.birthday == null || mUser.birthday.isEmpty()) {
                //没填写生日信息
            } else {
                // Age and constellation are taken from the user's stored fields, and only when a
                // birthday exists; otherwise the label keeps its layout text.
                mAgeTv.setText(mUser.age + "/" + mUser.constellation);
            }

            if ((mUser.location == null) || mUser.location.city.isEmpty()) {
                //没填写地址
            } else {

                mLocationTv.setText(mUser.location.city);
            }

            if (mUser.description == null || mUser.description.isEmpty()) {
                //没填写签名
            } else {
                mSignTv.setText(mUser.description);
            }

            // The server array must have at most four entries or `arraycopy` throws. With fewer
            // entries the remaining slots stay null and show the placeholder.
            System.arraycopy(mUser.cover_urls, 0, mCoverUrls, 0, mUser
                    .cover_urls.length);
            loadCoverImages(mCoverUrls);

            String[] cover_urls = new String[4];
            System.arraycopy(mUser.cover_urls, 0, cover_urls, 0, mUser
                    .cover_urls.length);

            // `mUser.cover_urls` is replaced by its own four-slot copy so the wall handlers,
            // `showResult` and delete can index 0–3. For example, ["a","b"] becomes
            // ["a","b",null,null]. This is separate from `mCoverUrls`, so full and tiny URLs can
            // differ per slot.
            mUser.cover_urls = cover_urls;

            if (TextUtils.isEmpty(mUser.voice_introduce)){
                mIntroduceLy.setVisibility(View.GONE);
                mRecordLy.setVisibility(View.VISIBLE);
            }else{
                // The existing clip is handed to the player, whose `onPrepared2` listener is where
                // the duration label gets written.
                mVoicePlayer.playUri(mUser.voice_introduce);
                mVoiceDialog.setLocalPath(mUser.voice_introduce);
                mIntroduceLy.setVisibility(View.VISIBLE);
                mRecordLy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every caller in this class passes `mCoverUrls`, which has four entries, so only case 4 runs.
     * Any length outside 1–4 would load nothing.
     */
    private void loadCoverImages(String[] coverUrls) {

        switch (coverUrls.length) {

            case 1:
                loadCoverImage(coverUrls[0], mWallOneIv);
                break;
            case 2:
                loadCoverImage(coverUrls[0], mWallOneIv);
                loadCoverImage(coverUrls[1], mWallTwoIv);
                break;
            case 3:
                loadCoverImage(coverUrls[0], mWallOneIv);
                loadCoverImage(coverUrls[1], mWallTwoIv);
                loadCoverImage(coverUrls[2], mWallThreeIv);
                break;
            case 4:
                loadCoverImage(coverUrls[0], mWallOneIv);
                loadCoverImage(coverUrls[1], mWallTwoIv);
                loadCoverImage(coverUrls[2], mWallThreeIv);
                loadCoverImage(coverUrls[3], mWallFourIv);
                break;
        }
    }

    private void loadCoverImage(String url, ImageView imageView) {
        // Both a deleted slot ("") and a never-filled slot (null) show the placeholder background.
        if (url == null || url.isEmpty()) {
            ImageLoader2.loadResourceImageFade(R.mipmap.feature_wall_bg,
                    imageView);
        } else {
            ImageLoader2.loadImage(url, imageView);
        }
    }

    private void showLocationPicker() {
        AddressLoadTask task = new AddressLoadTask(this);
        task.setLinkage(true);
        task.setListener(new AddressLoadTask.AddressCallback() {
            @Override
            public void onNoData() {
                //不考虑无法加载
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Only the city name is shown, although the province is stored too.
                mLocationTv.setText(city.getAreaName());

                // A missing location is created with country code "86" and country "中国" before the
                // province and city are filled in; an existing one only has its province and city
                // fields overwritten.
                if (mUser.location == null) {
                    mUser.location = new Location();
                    mUser.location.country_code = "86";
                    mUser.location.country = "中国";
                    mUser.location.province = province.getAreaName();
                    mUser.location.province_code = province.getAreaId();
                    mUser.location.city = city.getAreaName();
                    mUser.location.city_code = city.getAreaId();
                } else {
                    mUser.location.province = province.getAreaName();
                    mUser.location.province_code = province.getAreaId();
                    mUser.location.city = city.getAreaName();
                    mUser.location.city_code = city.getAreaId();
                }
            }
        });
        // When the stored location lacks a province or city, the picker starts at "广东" / "深圳";
        // otherwise it starts at the user's current values.
        if (mUser.location == null || mUser.location.city == null || mUser.location.province == null) {//默认地址
            task.execute("广东", "深圳");
        }
        else {//当前地址
            task.execute(mUser.location.province, mUser.location.city);
        }
    }

    private void showBirthdayPicker() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here.
        final int currentMonth = calendar.get(Calendar.MONTH) + 1;
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        c picker = new c(this);
        picker.l(true);
        picker.g(true);
        picker.o(false);
        picker.z(getResources().getColor(R.color.colorPrimary));
        picker.y(getResources().getColor(R.color.global_text_gray));
        picker.g(getResources().getColor(R.color.colorPrimary));
        picker.k(getResources().getColor(R.color.colorPrimary));
        picker.h(getResources().getColor(R.color.colorPrimary));

        picker.c(1938, 3, 8);// 设置日期的范围
        picker.d(currentYear, currentMonth, currentDay);
        if (mUser.birthday == null || mUser.birthday.isEmpty()) {
            picker.e(currentYear, currentMonth, currentDay);
        } else {
            String[] date = mUser.birthday.split("-");
            picker.e(2000,1,1);
        }

        picker.setOnDatePickListener(new c.d() {
            @Override
            public void a(String year, String month, String day) {
                // The birthday is stored before parsing, so if parsing fails `mUser` still holds
                // the new date while the age label keeps its old text.
                mUser.birthday = year + "-" + month + "-" + day;
                String time = year + "-" + month + "-" + day;
                // Parsing accepts one-digit month and day parts such as "1995-3-8" as well as
                // padded ones; the parsed date feeds both the constellation and the age, shown as
                // "age/constellation".
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(time);

                    String constellation = DateUtils2.getConstellation(date);
                    int age = DateUtils2.getAge(date);
                    mAgeTv.setText(age+"/"+constellation);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        picker.t();
    }

    private void saveProfile() {
        String nickname = mNameEv.getText().toString().trim();
        // An empty name after trimming sends nothing and only shows a toast.
        if (!nickname.isEmpty()) {
            mUser.name = nickname;
            List<String> updateCoverList = new ArrayList<>();
            // Non-empty covers are packed in slot order, dropping gaps. For example,
            // ["a","","c",null] becomes ["a","c"].
            for (int i = 0; i < mUser.cover_urls.length; i++) {
                if (mUser.cover_urls[i] != null && !mUser.cover_urls[i].isEmpty()) {
                    updateCoverList.add(mUser.cover_urls[i]);
                }
            }
            String[] updateCoverUrls = new String[updateCoverList.size()];
            updateCoverList.toArray(updateCoverUrls);
            // After this, mUser.cover_urls is no longer four long. The wall handlers index slots 0
            // to 3, so the four-slot array is kept and put back in showError if the save fails.
            mWallCoverSlots = mUser.cover_urls;
            mUser.cover_urls = updateCoverUrls;
            ((ProfilePresenter) presenter).updateUser(mUser);
        } else {
            UiUtils.showToast("用户名不能为空！");
        }
    }

    @Override
    public void onSuccess() {

        // The screen closes on a successful save without returning a result.
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // This runs for any presenter error, including failed uploads; the array is restored only
        // when a save had stored it. It is then cleared so a later error does not restore it a
        // second time.
        if (mWallCoverSlots != null && mUser != null) {
            mUser.cover_urls = mWallCoverSlots;
            mWallCoverSlots = null;
        }
        UiUtils.showToast(error);
    }

    @Override
    public void showResult(String url, String tinyUrl, int index) {
        // The index is the one passed at upload time. The full URL goes into `mUser` for saving,
        // while the tiny URL is displayed and kept in `mCoverUrls`; index 1 maps to slot 0, and so
        // on.
        switch (index) {
            case 0:
                ImageLoader2.loadImage(tinyUrl, mAvatarIv);
                mUser.avatar_url = url;
                break;
            case 1:
                ImageLoader2.loadImage(tinyUrl, mWallOneIv);
                mCoverUrls[0] = tinyUrl;
                mUser.cover_urls[0] = url;
                break;
            case 2:
                ImageLoader2.loadImage(tinyUrl, mWallTwoIv);
                mCoverUrls[1] = tinyUrl;
                mUser.cover_urls[1] = url;
                break;
            case 3:
                ImageLoader2.loadImage(tinyUrl, mWallThreeIv);
                mCoverUrls[2] = tinyUrl;
                mUser.cover_urls[2] = url;
                break;
            case 4:
                ImageLoader2.loadImage(tinyUrl, mWallFourIv);
                mCoverUrls[3] = tinyUrl;
                mUser.cover_urls[3] = url;
                break;
            case 5:
                // For the voice clip only the URL is stored, and the recording dialog is closed.
                mUser.voice_introduce = url;
                mVoiceDialog.dismiss();
                break;
        }
    }

    @Override
    public void showUser(PostUser user) {
        // Replaces the working copy wholesale with the loaded user and refreshes every view from
        // it.
        mUser = user;
        fillProfile();
    }

    private void pickImage() {
        // The picker's result returns through `onActivityResult` under
        // `PictureConfig.CHOOSE_REQUEST`.
        PictureSelectorHelper.openImagePicker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is handled here; the profile-edit result is checked separately
        // below because it uses its own result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mSelectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An empty selection returns without uploading.
                    if (mSelectedMedia.size() < 1) {
                        return;
                    }
                    mCutPath = mSelectedMedia.get(0).getCutPath();

                    // The tracking event fires only for wall slots 1–4, not for the avatar at
                    // index 0.
                    if(mPendingWallIndex > 0 && mPendingWallIndex < 5){
                        SensorsTracker.trackUploadBgiChange();
                    }

                    ((ProfilePresenter)presenter).uploadImage(0, mCutPath, mPendingWallIndex);
                    break;
            }
        }

        // The returned user replaces `mUser` entirely, so the copy sent with the request must
        // already carry every other edit made before it was sent.
        if (resultCode == REQUEST_EDIT_PROFILE
                && requestCode == REQUEST_EDIT_PROFILE
                && data != null
                && data.getIntExtra(EXTRA_TYPE, -1) != -1
                && data.getSerializableExtra(EXTRA_USER) != null) {

            mUser = (PostUser) data.getSerializableExtra(EXTRA_USER);

            // Only the label matching the edit type is refreshed; the other labels keep their
            // text.
            if (data.getIntExtra(EXTRA_TYPE, -1) == TYPE_SIGN) {
                mSignTv.setText(mUser.description);
            }
            if (data.getIntExtra(EXTRA_TYPE, -1) == TYPE_GENDER) {
                mGenderTv.setText(mUser.gender == 1 ? "男" : "女");
            }
        }
    }

    /**
     * `wallIndex` is 1–4 and maps to array slot `wallIndex - 1`. Replace stores the slot and opens
     * the picker. Delete blanks both arrays with "" and redraws all tiles, and the blank is later
     * dropped when `saveProfile` packs the array.
     */
    private void showCoverMenu(int wallIndex) {
        final String[] items = {
                "更换图片", "删除", "取消"
        };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            mPendingWallIndex = wallIndex;
                            pickImage();
                            break;
                        case 1:
                            mUser.cover_urls[wallIndex - 1] = "";
                            mCoverUrls[wallIndex - 1] = "";
                            loadCoverImages(mCoverUrls);
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private AudioPlayer mVoicePlayer;

    @OnClick({R.id.activity_sb_profile_left, R.id.activity_sb_profile_right,
            R.id.activity_sb_profile_gender_ly, R.id.activity_sb_profile_age_ly,
            R.id.activity_sb_profile_location_ly, R.id.activity_sb_profile_sign_ly,
            R.id.activity_sb_profile_avatar_iv, R.id.activity_sb_profile_feature_wall_one_iv,
            R.id.activity_sb_profile_feature_wall_two_iv, R.id.activity_sb_profile_feature_wall_three_iv,
            R.id.activity_sb_profile_feature_wall_four_iv, R.id.activity_sb_profile_voice_ly})
    public void onViewClicked(View view) {
        // Single dispatcher for every clickable view bound in the binder, chosen by view id.
        switch (view.getId()) {
            case R.id.activity_sb_profile_left:
                onBackPressed();
                break;
            case R.id.activity_sb_profile_right:
                saveProfile();
                break;
            case R.id.activity_sb_profile_gender_ly:
                // Gender is edited in ProfileEditActivity; the serialized user goes with the
                // request and comes back in `onActivityResult`.
                Intent intent = new Intent(this, ProfileEditActivity.class);
                intent.putExtra(EXTRA_TYPE, TYPE_GENDER);
                intent.putExtra(EXTRA_USER, mUser);
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
                break;
            case R.id.activity_sb_profile_age_ly:
                showBirthdayPicker();
                break;
            case R.id.activity_sb_profile_location_ly:
                showLocationPicker();
                break;
            case R.id.activity_sb_profile_sign_ly:
                // A null description is replaced with "" before the user is sent for signature
                // editing.
                if (mUser.description == null){
                    mUser.description = "";
                }
                Intent intent2 = new Intent(this, ProfileEditActivity.class);
                intent2.putExtra(EXTRA_TYPE, TYPE_SIGN);
                intent2.putExtra(EXTRA_USER, mUser);
                startActivityForResult(intent2, REQUEST_EDIT_PROFILE);
                break;
            case R.id.activity_sb_profile_avatar_iv:

                // Without an avatar the picker opens directly; with one, a menu offers replacement
                // first.
                boolean hasAvatar = mUser.origin_avatar_url != null && !mUser.origin_avatar_url.isEmpty();
                if (!hasAvatar) {
                    mPendingWallIndex = 0;
                    pickImage();
                } else {
                    String[] items = {
                            "更换图片", "取消"
                    };
                    new AlertDialog.Builder(this)
                            .setItems(items, (dialog, which) -> {
                                if (which == 0) {
                                    mPendingWallIndex = 0;
                                    pickImage();
                                }
                                else if (which == 1) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                }
                break;
            case R.id.activity_sb_profile_feature_wall_one_iv:
                // A filled slot opens the replace/delete menu, while an empty slot goes straight
                // to the picker with that slot's index; the other three tiles follow the same
                // pattern.
                if (mUser.cover_urls[0] != null && !mUser.cover_urls[0].isEmpty()) {
                    showCoverMenu(1);
                } else {
                    mPendingWallIndex = 1;
                    pickImage();
                }
                break;
            case R.id.activity_sb_profile_feature_wall_two_iv:
                if (mUser.cover_urls[1] != null && !mUser.cover_urls[1].isEmpty()) {
                    showCoverMenu(2);
                } else {
                    mPendingWallIndex = 2;
                    pickImage();
                }
                break;
            case R.id.activity_sb_profile_feature_wall_three_iv:
                if (mUser.cover_urls[2] != null && !mUser.cover_urls[2].isEmpty()) {
                    showCoverMenu(3);
                } else {
                    mPendingWallIndex = 3;
                    pickImage();
                }
                break;
            case R.id.activity_sb_profile_feature_wall_four_iv:
                if (mUser.cover_urls[3] != null && !mUser.cover_urls[3].isEmpty()) {
                    showCoverMenu(4);
                } else {
                    mPendingWallIndex = 4;
                    pickImage();
                }
                break;
            case R.id.activity_sb_profile_voice_ly:
                startVoiceRecord();

                SensorsTracker.trackPvAudioRecord();
                break;
        }
    }

    private void startVoiceRecord() {
        // The callback is set anew on each call, before the permission request, so the dialog
        // never shows with a stale callback.
        mVoiceDialog.setCallback(new VoiceRecordDialog.VoiceRecordCallback() {
            @Override
            public void onRecordStart() {
                mVoiceRecorder.startRecording();
            }

            @Override
            public void onRecordStop(int seconds) {
                // Takes under 5 seconds are stopped with a toast, and their path is not kept.
                if (seconds < 5) {
                    UiUtils.showToast("录音不能少于5s");
                    mVoiceRecorder.stopRecording();
                }
                else {
                    // A take of at least 5 seconds keeps its recorded path for `onRecordFinish` to
                    // upload.
                    mRecordedPath = mVoiceRecorder.stopRecording();
                    mVoiceDialog.setRemotePath(mRecordedPath);
                }
            }

            @Override
            public void onRecordFinish() {
                if (!TextUtils.isEmpty(mRecordedPath)) {
                    ((ProfilePresenter) presenter).uploadImage(1, mRecordedPath,5);
                    mSavedVoicePath = mRecordedPath;

                    mVoicePlayer.playPath(mRecordedPath);
                }
                mVoiceDialog.dismiss();
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // The dialog opens only when recording permission is granted; denial and
                        // errors leave the screen unchanged.
                        if (granted) {//申请成功
                            mVoiceDialog.show();
                        } else {//申请失败

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                       
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the player, the dialog's recorder and any recording still in progress when the
        // screen is destroyed.
        super.onDestroy();

        if (mVoicePlayer != null){
            mVoicePlayer.release();
        }
        mVoiceDialog.releaseRecorder();
        if (mVoiceRecorder != null){
            mVoiceRecorder.cancelRecording();
        }
    }

}
