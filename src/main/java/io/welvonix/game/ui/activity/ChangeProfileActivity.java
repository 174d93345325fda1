/*
 * Shows a user's profile (avatar, name, birthday, gender, city, free times, description and a
 * voice switch) and saves each change as it is made. The PostUser from the starting intent is the
 * shared state. Row clicks either open ProfileEditActivity with that user and take the edited user
 * back in onActivityResult, or open an in-place picker for birthday or city. Each path ends in
 * ProfileEditPresenter.saveProfile, called directly or through showLoading. An avatar change takes
 * three steps: pickImage, then submitImage on the chosen file, then showResult stores the returned
 * URL and saves.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;

import com.logger.log.Logger;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.view.PostActionView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Location;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.ProfileEditPresenter;
import io.welvonix.game.utils.AddressLoadTask;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeProfileActivity extends BaseActivity implements PostActionView {

    /**
     * EXTRA_TYPE and EXTRA_USER key both the request sent to ProfileEditActivity and the result it
     * returns, and the TYPE_ values say which single field is being edited.
     */
    public static final String EXTRA_TYPE="type";
    public static final String EXTRA_USER = "the.user";
    public static final int TYPE_NAME = 0;
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_DESC = 2;
    public static final int TYPE_FREE_TIME = 3;
    public static final int TYPE_BIRTHDAY=4;

    /**
     * Request code for ProfileEditActivity; its result is only acted on when it returns with
     * resultCode 17.
     */
    public static final int REQUEST_CODE_EDIT = 16;

    @Bind(R.id.change_profile_avatar_iv)
    ImageView mAvatar;
    @Bind(R.id.change_profile_name_tv)
    TextView mName;
    @Bind(R.id.change_profile_birthday_tv)
    TextView mBirthday;
    @Bind(R.id.change_profile_gender_tv)
    TextView mGender;
    @Bind(R.id.change_profile_loc_tv)
    TextView mLocation;
    @Bind(R.id.change_profile_free_time_tv)
    TextView mFreeTime;
    @Bind(R.id.change_profile_desc_tv)
    TextView mDesc;
    @Bind(R.id.change_profile_is_voice_sw)
    Switch mIsVoice;

    /**
     * Every editor writes into this object and passes it to saveProfile, and onActivityResult may
     * replace it with the user an editor returns.
     */
    private PostUser user;

    @Override
    protected BasePresenter createPresenter() {
        // Each presenter cast in this class assumes ProfileEditPresenter, which newPresenter
        // supplies, so an override of newPresenter must still return that type.
        return newPresenter();
    }

    protected ProfileEditPresenter newPresenter() {
        return new ProfileEditPresenter(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_profile;
    }

    @Override
    public void initListeners() {
        // The user is read under "user_info", not EXTRA_USER; if it is absent, no field is filled
        // and the switch gets no listener.
        user = (PostUser) getIntent().getSerializableExtra("user_info");
        if (user != null) {
            ImageLoader2.loadCircleImageFade(user.avatar_url, mAvatar);
            mName.setText(user.name);
            if (user.birthday != null) mBirthday.setText(user.birthday);
            // Gender 1 shows the first label, and any other value, 0 included, shows the second.
            mGender.setText(user.gender == 1 ? "男" : "女");
            if (user.location != null) mLocation.setText(user.location.city);
            if (user.active_times != null) updateFreeTimeText();
            if (user.description != null) mDesc.setText(user.description);
            // The checked state is set before the listener is attached, so filling the form does
            // not itself trigger a save.
            mIsVoice.setChecked(user.voice_permitted);
            mIsVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Each toggle writes straight into user and saves the whole profile at once.
                    user.voice_permitted = b;
                    ((ProfileEditPresenter) presenter).saveProfile(user);
                }
            });
        }
    }

    /**
     * Shows at most the first two active-time ranges: 8:00–9:30 and 20:00–22:00 become
     * "08:00-09:30     20:00-22:00", with five spaces between them. A single range shows alone,
     * and an empty or null list clears the text.
     */
    private void updateFreeTimeText() {
        if (user.active_times != null) {
            if (user.active_times.size() > 1) {
                mFreeTime.setText(formatTime(user.active_times.get(0).start.hour, user.active_times.get(0).start.minute) + "-"
                        + formatTime(user.active_times.get(0).end.hour, user.active_times.get(0).end.minute) + "     "
                        + formatTime(user.active_times.get(1).start.hour, user.active_times.get(1).start.minute) + "-"
                        + formatTime(user.active_times.get(1).end.hour, user.active_times.get(1).end.minute));
            } else if (user.active_times.size() > 0) {
                mFreeTime.setText(formatTime(user.active_times.get(0).start.hour, user.active_times.get(0).start.minute) + "-"
                        + formatTime(user.active_times.get(0).end.hour, user.active_times.get(0).end.minute));
            } else {
                mFreeTime.setText("");
            }
        } else mFreeTime.setText("");
    }

    /**
     * Zero-pads both parts, so (9,5) gives "09:05" and (14,30) gives "14:30"; -1 in either part
     * yields "", even after padding.
     */
    private String formatTime(int hour, int minute) {
        String time = hour < 10 ? "0" + hour : "" + hour;
        time = time + ":" + (minute < 10 ? "0" + minute : "" + minute);
        if (hour == -1 || minute == -1) {
            time = "";
        }
        return time;
    }

    /**
     * These hold the latest picker result, and a non-empty avatarPath marks an avatar change that
     * submitChanges and showResult check.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private String avatarPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This result is read with PictureSelector; only the first selected item's path is
                // used, and an empty selection changes nothing.
                case 188:
                    // 图片选择结果回调
                    mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mediaList.size() >= 1) {
                        avatarPath = mediaList.get(0).getPath();
                        ((ProfileEditPresenter) presenter).submitImage(avatarPath);
                    }
                    break;
            }
        } else if (resultCode==17){
            switch (requestCode){
                case REQUEST_CODE_EDIT:
                    // A result with no type (-1) or no user is ignored.
                    if (data!=null&&data.getIntExtra(EXTRA_TYPE,-1)!=-1
                            &&data.getSerializableExtra(EXTRA_USER)!=null){
                        // The returned user replaces the held one, so later edits build on the
                        // editor's changes; only the field named by the type is redrawn.
                        user = (PostUser) data.getSerializableExtra(EXTRA_USER);
                        if(data.getIntExtra(EXTRA_TYPE,-1)==TYPE_NAME){
                            mName.setText(user.name);
                        }
                        if(data.getIntExtra(EXTRA_TYPE,-1)==TYPE_DESC){
                            mDesc.setText(user.description);
                        }
                        if(data.getIntExtra(EXTRA_TYPE,-1)==TYPE_GENDER){
                            mGender.setText(user.gender == 1 ? "男" : "女");
                        }
                        if(data.getIntExtra(EXTRA_TYPE,-1)==TYPE_FREE_TIME){
                            updateFreeTimeText();
                        }
                        // showLoading saves the returned user through the presenter.
                        showLoading();
                    }
                    break;
            }
        }
    }


    /**
     * Logs whether the presenter finds the name, gender or description views changed, but only
     * when an avatar path is set or that same check already holds; nothing is saved here.
     */
    public void submitChanges() {
        if (!avatarPath.isEmpty() || ((ProfileEditPresenter) presenter).isProfileChanged(mName, mGender, mDesc)) {
            boolean isModify = ((ProfileEditPresenter) presenter).isProfileChanged(mName, mGender, mDesc);
            Logger.e(isModify);
        }
    }


    @Override
    public void hideLoading() {
        // Posts a LoginEvent carrying the IN action string.
        EventBus.getDefault().post(new LoginEvent("io.welvonix.game.model.event.login.event.IN"));
    }

    @Override
    public void onSuccess() {
        // On presenter success the screen shows a toast, posts the OUT LoginEvent and closes
        // itself.
        UiUtils.showToast("退出登录");
        Logger.d((Object) "退出登录");
        EventBus.getDefault().post(new LoginEvent("io.welvonix.game.model.event.login.event.OUT"));
        finish();
    }

    @Override
    public void showLoading() {
        // This is the common save step after each edit: it dismisses the progress dialog, then
        // saves the current user.
        dismissProgressDialog();
        ((ProfileEditPresenter) presenter).saveProfile(user);
    }

    @Override
    public void showUser(PostUser user) {

    }

    @Override
    public void showResult(String imageUrl, String id, int type) {
        // The user stores the uploaded imageUrl, while the circle image is drawn from the local
        // file path that was picked.
        user.avatar_url = imageUrl;
        if (!avatarPath.isEmpty()) ImageLoader2.loadCircleImageFade(avatarPath, mAvatar);
        ((ProfileEditPresenter) presenter).saveProfile(user);
    }

    @Override
    public void showError(String err) {
        // Any presenter error only shows a toast, and user keeps its local edits.
        UiUtils.showToast("保存失败");
    }

    @OnClick({R.id.change_profile_back, R.id.change_profile_avatar_l, R.id.change_profile_name_l,
            R.id.change_profile_birthday_l, R.id.change_profile_gender_l,
            R.id.change_profile_loc_l, R.id.change_profile_free_time_l,
            R.id.change_profile_desc_l})
    public void onViewClicked(View view) {
        // The intent is built up front but only the name, gender, free-time and description cases
        // use it; the other cases leave it unused.
        Intent intent = new Intent(this, ProfileEditActivity.class);
        switch (view.getId()) {
            case R.id.change_profile_back:
                onBackPressed();
                break;
            case R.id.change_profile_avatar_l:
                ((ProfileEditPresenter) presenter).pickImage(this);
                break;
            case R.id.change_profile_name_l:
                intent.putExtra(EXTRA_TYPE, TYPE_NAME);
                intent.putExtra(EXTRA_USER,user);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.change_profile_birthday_l:
                showBirthdayPicker();
                break;
            case R.id.change_profile_gender_l:
                intent.putExtra(EXTRA_TYPE, TYPE_GENDER);
                intent.putExtra(EXTRA_USER,user);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.change_profile_loc_l:
                showLocationPicker();
                break;
            case R.id.change_profile_free_time_l:
                intent.putExtra(EXTRA_TYPE, TYPE_FREE_TIME);
                intent.putExtra(EXTRA_USER,user);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.change_profile_desc_l:
                // A null description becomes "" before the user is passed to the editor.
                if (user.description==null)user.description = "";
                intent.putExtra(EXTRA_TYPE, TYPE_DESC);
                intent.putExtra(EXTRA_USER,user);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
        }
    }


    private void showLocationPicker() {
        // Linkage mode; the callback writes the chosen province and city, names and ids, into user
        // and saves, and ignores the county.
        final AddressLoadTask addressLoader = new AddressLoadTask(this);
        addressLoader.setLinkage(true);
        addressLoader.setListener(new AddressLoadTask.AddressCallback() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                mLocation.setText(city.getAreaName());
                if (user.location != null) {
                    user.location.province = province.getAreaName();
                    user.location.province_code = province.getAreaId();
                    user.location.city = city.getAreaName();
                    user.location.city_code = city.getAreaId();
                } else {
                    // With no stored location, a new one gets a fixed country name and code before
                    // province and city are filled.
                    user.location = new Location();
                    user.location.country = "中国";
                    user.location.country_code = "86";
                    user.location.province = province.getAreaName();
                    user.location.province_code = province.getAreaId();
                    user.location.city = city.getAreaName();
                    user.location.city_code = city.getAreaId();
                }
                showLoading();
            }

            @Override
            public void onNoData() {
            }
        });
        // The picker opens on the stored province and city when both are set, and otherwise on a
        // fixed default pair.
        if (user.location != null && user.location.city != null && user.location.province != null) {
            addressLoader.execute(user.location.province, user.location.city);
        } else {
            addressLoader.execute("广东", "深圳");
        }
    }

    private void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added to get the 1–12 month the picker uses;
        // June is read as 5 and stored as 6.
        final int[] date = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
        DatePicker picker = new DatePicker(this);
        picker.l(true);
        picker.g(true);
        picker.o(false);
        picker.z(getResources().getColor(R.color.colorPrimary));
        picker.y(getResources().getColor(R.color.global_text_gray));
        picker.g(getResources().getColor(R.color.colorPrimary));
        picker.k(getResources().getColor(R.color.colorPrimary));
        picker.h(getResources().getColor(R.color.colorPrimary));
        picker.setRangeStart(1949, 3, 8);
        // Selectable dates run from a fixed start up to today, taken from the array above.
        picker.setRangeEnd(date[0], date[1], date[2]);
        if (user.birthday != null && !user.birthday.isEmpty()) {
            // The stored birthday must be year, month and day joined by hyphens, all integers;
            // fewer than three parts, or a part that is not a number, throws here.
            String[] birthday = user.birthday.split("-");
            picker.setSelectedItem(Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]), Integer.parseInt(birthday[2]));
        } else {
            picker.setSelectedItem(date[0], date[1], date[2]);
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mBirthday.setText(year+"-"+month+"-"+day);
                // user.birthday is read back from the label, so it keeps the hyphenated
                // year-month-day form that the parser above expects.
                user.birthday = mBirthday.getText().toString();
                showLoading();
            }
        });
        picker.show();
    }
}
