/*
 * Lets a user fill in a profile: avatar, name, gender, birthday, city, signature, up to two active
 * time ranges and a voice choice. onCreate takes a PostUser from the intent, or asks
 * ProfilePresenter to load one, which arrives through showUser; both paths end in refreshProfile,
 * which draws the views from user. Most edits write straight into the shared user object and then
 * redraw their views. Gender and signature are edited in ProfileEditActivity and come back through
 * onActivityResult, and the avatar goes through the image picker and an upload. Saving trims
 * incomplete time ranges and calls presenter.updateUser, whose onSuccess closes the screen, and
 * most click branches assume user is already set.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.c;
import cn.qqtheme.framework.picker.i;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.view.PostActionView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.Location;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.Time;
import io.welvonix.game.ui.presenter.ProfilePresenter;
import io.welvonix.game.utils.AddressLoadTask;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.NewlineFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements PostActionView so the presenter can report loading, upload, user and save results
 * back through the overrides at the end of the class.
 */
@Deprecated
public class AddPersonInfoActivity extends AppCompatActivity implements PostActionView {

    /**
     * These keys are used both for the extras sent to ProfileEditActivity and for reading its
     * result in onActivityResult.
     */
    public static final String TYPE_KEY = "type";
    public static final String USER_KEY = "the.user";

    /**
     * Only TYPE_GENDER and TYPE_SIGN are sent from this class; the result handler checks for the
     * same two values.
     */
    public static final int TYPE_AVATAR = 0;
    public static final int TYPE_GENDER = 1;
    public static final int TYPE_SIGN = 2;
    public static final int TYPE_BIRTHDAY = 3;
    public static final int TYPE_LOCATION = 4;

    /**
     * Serves as the request code for ProfileEditActivity, and onActivityResult also expects it as
     * that screen's result code.
     */
    public static final int REQUEST_CODE = 17;

    /**
     * The ViewBinder fills these fields, so they need package access and stay null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.activity_add_person_info_avatar_iv)
    ImageView activityAddPersonInfoAvatarIv;
    @Bind(R.id.activity_add_person_info_name_et)
    EditText activityAddPersonInfoNameEt;
    @Bind(R.id.activity_add_person_info_gender_tv)
    TextView activityAddPersonInfoGenderTv;
    @Bind(R.id.activity_add_person_info_date_tv)
    TextView activityAddPersonInfoDateTv;
    @Bind(R.id.activity_add_person_info_loc_tv)
    TextView activityAddPersonInfoLocTv;
    @Bind(R.id.activity_add_person_info_sign_tv)
    TextView activityAddPersonInfoSignTv;
    @Bind(R.id.activity_add_person_info_add_tv)
    TextView mAddTimeTv;
    @Bind(R.id.activity_add_person_info_time11_tv)
    TextView activityAddPersonInfoTime11Tv;
    @Bind(R.id.activity_add_person_info_time12_tv)
    TextView activityAddPersonInfoTime12Tv;
    @Bind(R.id.activity_add_person_info_time1_l)
    LinearLayout activityAddPersonInfoTime1L;
    @Bind(R.id.activity_add_person_info_time21_tv)
    TextView activityAddPersonInfoTime21Tv;
    @Bind(R.id.activity_add_person_info_time22_tv)
    TextView activityAddPersonInfoTime22Tv;
    @Bind(R.id.activity_add_person_info_time2_l)
    LinearLayout activityAddPersonInfoTime2L;
    @Bind(R.id.activity_add_person_info_yes_video_tv)
    TextView mYseVideoTv;
    @Bind(R.id.activity_add_person_info_no_video_tv)
    TextView mNoVideoTv;

    /**
     * Built in onCreate with this activity as its view, so load, upload and save results arrive
     * through the PostActionView callbacks.
     */
    private ProfilePresenter presenter;
    /**
     * The single working copy of the profile; click handlers mutate it in place, and showUser or
     * an edit result replaces it as a whole.
     */
    private PostUser user;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the path of the first picked image, which is the value handed to the upload.
     */
    private String imagePath = "";

    /**
     * fromLogin becomes true only when the extra equals "login.enter", and it decides whether the
     * finish and skip taps are tracked.
     */
    private String enterMessage="";
    private boolean fromLogin=false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_info);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and it must precede any use of the fields below.
        ButterKnife.bind(this);

        presenter = new ProfilePresenter(this, this);
        // The result is null when the caller passed no "user_info" extra.
        user = (PostUser) getIntent().getSerializableExtra("user_info");

        enterMessage= getIntent().getStringExtra("user_enter_message");
        // The null check comes first because a missing extra returns null, which leaves fromLogin
        // false.
        if (enterMessage!=null&&enterMessage.equals("login.enter")){
            fromLogin=true;
        }

        // With no user passed in, nothing is drawn until the presenter calls showUser, and user
        // stays null until then.
        if (user == null) {
            presenter.loadCurrentUser();
        } else {
            refreshProfile();
        }

        // Replaces any filters set in the layout, capping the name at 12 characters and also
        // applying NewlineFilter.
        InputFilter[] filters =  {new InputFilter.LengthFilter(12), new NewlineFilter()};
        activityAddPersonInfoNameEt.setFilters(filters);

    }

    /**
     * Ids without a matching case below fall through the switch and do nothing.
     */
    @OnClick({R.id.activity_add_person_info_jump_tv, R.id.activity_add_person_info_name_l, R.id.activity_add_person_info_gender_l, R.id.activity_add_person_info_birthday_l,
            R.id.activity_add_person_info_loc_l, R.id.activity_add_person_info_sign_l, R.id.activity_add_person_info_del1_iv, R.id.activity_add_person_info_del2_iv,
            R.id.activity_add_person_info_finish_tv, R.id.activity_add_person_info_avatar_iv,R.id.activity_add_person_info_time11_tv,
            R.id.activity_add_person_info_time12_tv,R.id.activity_add_person_info_time21_tv,R.id.activity_add_person_info_time22_tv,
            R.id.activity_add_person_info_add_tv, R.id.activity_add_person_info_yes_video_tv,
            R.id.activity_add_person_info_no_video_tv, R.id.activity_add_person_info_name_et
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.activity_add_person_info_avatar_iv: // 修改头像
                pickAvatar();
                break;

            case R.id.activity_add_person_info_sign_l: // 修改个性签名
                // Defaults a missing signature to an empty string before the user is handed to the
                // edit screen.
                if (user.description == null) user.description = "";
                Intent intent = new Intent(AddPersonInfoActivity.this, ProfileEditActivity.class);
                intent.putExtra(TYPE_KEY, TYPE_SIGN);
                intent.putExtra(USER_KEY, user);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.activity_add_person_info_add_tv: // 添加用户可打游戏时间
                addActiveTime();
                break;

            case R.id.activity_add_person_info_time11_tv:
                // The tapped view is passed on so the picker callback can both show the time in it
                // and map its id to a slot in active_times.
                pickTime(activityAddPersonInfoTime11Tv);
                break;

            case R.id.activity_add_person_info_time12_tv:
                pickTime(activityAddPersonInfoTime12Tv);
                break;

            case R.id.activity_add_person_info_time21_tv:
                pickTime(activityAddPersonInfoTime21Tv);
                break;

            case R.id.activity_add_person_info_time22_tv:
                pickTime(activityAddPersonInfoTime22Tv);
                break;

            case R.id.activity_add_person_info_del1_iv: // 删除用户可打游戏时间
                // Removing slot 0 shifts a second range into slot 0, and refreshActiveTimes then
                // redraws both rows from the new list.
                user.active_times.remove(0);
                refreshActiveTimes();
                break;

            case R.id.activity_add_person_info_del2_iv:
                user.active_times.remove(1);
                refreshActiveTimes();
                break;

            case R.id.activity_add_person_info_loc_l: // 用户地址选择
                pickLocation();
                break;

            case R.id.activity_add_person_info_gender_l: // 修改性别
                intent = new Intent(AddPersonInfoActivity.this, ProfileEditActivity.class);
                intent.putExtra(TYPE_KEY, TYPE_GENDER);
                intent.putExtra(USER_KEY, user);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            case R.id.activity_add_person_info_birthday_l: // 用户生日
                pickBirthday();
                break;

            case R.id.activity_add_person_info_yes_video_tv:
                // The choice is only stored on user and restyled; it is persisted with the rest of
                // the profile when saveProfile runs.
                user.voice_permitted = true;
                refreshVoiceChoice();
                break;

            case R.id.activity_add_person_info_no_video_tv:
                user.voice_permitted = false;
                refreshVoiceChoice();
                break;

            case R.id.activity_add_person_info_finish_tv: // 保存用户个人信息设置
                // saveProfile may only show a toast when the name is empty, and the finish event
                // is still tracked in that case.
                saveProfile();

                if (fromLogin){
                    SensorsTracker.trackFinishPersonal(this,"finish");
                }

                break;

            case R.id.activity_add_person_info_jump_tv: // 放弃设置

                if (fromLogin){
                    SensorsTracker.trackFinishPersonal(this,"skip");
                }
                // Leaves without calling saveProfile, so edits made on this screen are not sent to
                // the presenter.
                this.onBackPressed();
                break;
        }
    }

    private void pickAvatar() {

        // The picked images come back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelectorHelper.openImagePicker(this);

    }

    /**
     * Keeps at most two ranges: 0 entries becomes 1, 1 becomes 2 (appended at index 1), and 2
     * stays 2, and the rows are redrawn in every case. For example, with one range, a tap adds a
     * second, and refreshActiveTimes then shows the second row and hides the add button.
     */
    private void addActiveTime() {

        if (user.active_times.size() == 0) {
            user.active_times.add(new Time());
        } else if (user.active_times.size() == 1) {
            user.active_times.add(1, new Time());
        }
        refreshActiveTimes();
    }

    private void pickLocation() {
        // Linkage mode is enabled before the listener is set, and execute passes the province and
        // city to start from.
        AddressLoadTask take = new AddressLoadTask(this);
        take.setLinkage(true);
        take.setListener(new AddressLoadTask.AddressCallback() {
            @Override public void onAddressPicked(Province province, City city, County county) {
                // Only the city name is shown, while the province is stored on user.location
                // alone; the county is not used.
                activityAddPersonInfoLocTv.setText(city.getAreaName());

                // An existing location keeps its country fields and only its province and city are
                // replaced, while a new Location also gets fixed country values.
                if (user.location != null) {
                    user.location.province = province.getAreaName();
                    user.location.province_code = province.getAreaId();
                    user.location.city = city.getAreaName();
                    user.location.city_code = city.getAreaId();
                } else {
                    user.location = new Location();
                    user.location.country_code = "86";
                    user.location.country = "中国";
                    user.location.province = province.getAreaName();
                    user.location.province_code = province.getAreaId();
                    user.location.city = city.getAreaName();
                    user.location.city_code = city.getAreaId();
                }
            }

            @Override public void onNoData() {

            }
        });
        // Starts from the saved province and city when both are set, and from a fixed default pair
        // otherwise.
        if (user.location != null && user.location.city != null && user.location.province != null) {
            take.execute(user.location.province, user.location.city);
        } else {
            take.execute("广东", "深圳");
        }
    }

    /**
     * The picked hour and minute go to two places: the tapped view shows them as "hour:minute",
     * and the matching start or end of slot 0 or 1 in active_times is set. For example, a callback
     * with "08" and "05" on the second row's end view shows "08:05" and sets
     * active_times.get(1).end to hour 8, minute 5.
     */
    private void pickTime(final TextView timeView) {
        i picker = new i(this, 3);

        picker.g(false);
        picker.f(false);
        picker.z(getResources().getColor(R.color.colorPrimary));
        picker.y(getResources().getColor(R.color.global_text_gray));
        picker.g(getResources().getColor(R.color.colorPrimary));
        picker.k(getResources().getColor(R.color.colorPrimary));
        picker.h(getResources().getColor(R.color.colorPrimary));
        picker.f(0, 0);
        picker.g(23, 59);
        // The picker opens at the current hour and minute, not at the time already stored for this
        // view.
        picker.h(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.o(false);
        picker.e(cn.qqtheme.framework.b.b.a(this, 15.0F));
        picker.setOnTimePickListener(new i.a() {
            @Override
            public void a(String hour, String minute) {
                // The picker's strings are shown as given rather than through formatTime, and then
                // parsed to ints for storage.
                timeView.setText(hour + ":" + minute);

                switch (timeView.getId()) {
                    case R.id.activity_add_person_info_time11_tv:
                        // Each slot exists when its row is on screen, because refreshActiveTimes
                        // shows row one only for size above 0 and row two only for size above 1.
                        user.active_times.get(0).start.hour = Integer.parseInt(hour);
                        user.active_times.get(0).start.minute = Integer.parseInt(minute);
                        break;
                    case R.id.activity_add_person_info_time12_tv:
                        user.active_times.get(0).end.hour = Integer.parseInt(hour);
                        user.active_times.get(0).end.minute = Integer.parseInt(minute);
                        break;
                    case R.id.activity_add_person_info_time21_tv:
                        user.active_times.get(1).start.hour = Integer.parseInt(hour);
                        user.active_times.get(1).start.minute = Integer.parseInt(minute);
                        break;
                    case R.id.activity_add_person_info_time22_tv:
                        user.active_times.get(1).end.hour = Integer.parseInt(hour);
                        user.active_times.get(1).end.minute = Integer.parseInt(minute);
                        break;
                }
            }
        });
        picker.t();
    }

    private void pickBirthday() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; on the 15th of March, for example, MONTH
        // is 2 and currDate becomes year, 3, 15.
        int[] currDate = {today.get(Calendar.YEAR), (today.get(Calendar.MONTH) + 1), today.get(Calendar.DAY_OF_MONTH)};

        c picker = new c(this);

        picker.l(true);
        picker.g(true);
        picker.o(false);
        picker.z(getResources().getColor(R.color.colorPrimary));
        picker.y(getResources().getColor(R.color.global_text_gray));
        picker.g(getResources().getColor(R.color.colorPrimary));
        picker.k(getResources().getColor(R.color.colorPrimary));
        picker.h(getResources().getColor(R.color.colorPrimary));
        picker.c(1938, 3, 8);
        picker.d(currDate[0], currDate[1], currDate[2]);
        // With a stored birthday the initial selection is the fixed date 2000-1-1, and otherwise
        // it is today.
        if (user.birthday != null && !user.birthday.isEmpty()) {
            // the stored birthday is not used as the initial selection
            user.birthday.split("-");
            picker.e(2000, 1, 1);
        } else {
            picker.e(currDate[0], currDate[1], currDate[2]);
        }
        picker.setOnDatePickListener(new c.d() {
            @Override public void a(String year, String month, String day) {
                // The stored birthday is the same year-month-day text that is shown, and
                // refreshProfile later displays it verbatim.
                activityAddPersonInfoDateTv.setText(year + "-" + month + "-" + day);
                user.birthday = activityAddPersonInfoDateTv.getText().toString().trim();
            }
        });
        picker.t();
    }

    /**
     * Ensures active_times holds at least one entry before drawing, so the first time row is
     * visible; for example, a null list becomes a list with one new Time.
     */
    private void refreshProfile() {

        if (user != null) {
            if (user.active_times == null) {
                user.active_times = new ArrayList<>();
            }
            if (user.active_times.size() == 0) {
                user.active_times.add(new Time());
            }
            ImageLoader2.loadCircleImageFade(user.avatar_url, activityAddPersonInfoAvatarIv);
            activityAddPersonInfoNameEt.setText(user.name);
            // A gender of 1 shows the first label and any other value shows the second.
            activityAddPersonInfoGenderTv.setText(user.gender == 1 ? "男" : "女");

            if (user.birthday != null && !user.birthday.isEmpty()) {
                activityAddPersonInfoDateTv.setText(user.birthday);
            }

            // Only non-empty values overwrite these views, so a missing value leaves the layout's
            // own text in place.
            if (user.location != null && !user.location.city.isEmpty()) {
                activityAddPersonInfoLocTv.setText(user.location.city);
            }

            if (user.description != null && !user.description.isEmpty()) {
                activityAddPersonInfoSignTv.setText(user.description);
            }

            refreshActiveTimes();

            refreshVoiceChoice();
        }
    }

    /**
     * The three checks are independent ifs, not else-ifs. With two entries, the first block shows
     * row one and the add button and clears row two's text, then the second block hides the add
     * button, shows row two and fills it. With one entry, row two stays hidden and the add button
     * stays visible. With zero entries, only the add button remains and all four views are
     * cleared.
     */
    private void refreshActiveTimes() {
        if (user.active_times == null) {
            user.active_times = new ArrayList<>();
        }
        if (user.active_times.size() > 0) {
            activityAddPersonInfoTime1L.setVisibility(View.VISIBLE);
            activityAddPersonInfoTime2L.setVisibility(View.GONE);
            mAddTimeTv.setVisibility(View.VISIBLE);
            String time11 = formatTime(user.active_times.get(0).start.hour, user.active_times.get(0).start.minute);
            String time12 = formatTime(user.active_times.get(0).end.hour, user.active_times.get(0).end.minute);
            activityAddPersonInfoTime11Tv.setText(time11);
            activityAddPersonInfoTime12Tv.setText(time12);
            activityAddPersonInfoTime21Tv.setText("");
            activityAddPersonInfoTime22Tv.setText("");
        }
        if (user.active_times.size() > 1) {
            mAddTimeTv.setVisibility(View.GONE);
            activityAddPersonInfoTime2L.setVisibility(View.VISIBLE);
            String time21 = formatTime(user.active_times.get(1).start.hour, user.active_times.get(1).start.minute);
            String time22 = formatTime(user.active_times.get(1).end.hour, user.active_times.get(1).end.minute);
            activityAddPersonInfoTime21Tv.setText(time21);
            activityAddPersonInfoTime22Tv.setText(time22);
        }
        if (user.active_times.size() == 0) {
            mAddTimeTv.setVisibility(View.VISIBLE);
            activityAddPersonInfoTime1L.setVisibility(View.GONE);
            activityAddPersonInfoTime2L.setVisibility(View.GONE);
            activityAddPersonInfoTime11Tv.setText("");
            activityAddPersonInfoTime12Tv.setText("");
            activityAddPersonInfoTime21Tv.setText("");
            activityAddPersonInfoTime22Tv.setText("");
        }
    }

    private String formatTime(int hour, int minute) {
        // A value of -1 counts as unset and gives an empty string, which saveProfile later treats
        // as an incomplete range. Otherwise single digits are zero-padded, so 9 and 5 become
        // "09:05".
        if (hour == -1 || minute == -1) return "";
        String _hour = hour < 10 ? "0" + hour : "" + hour;
        String _minute = minute < 10 ? "0" + minute : "" + minute;
        return _hour + ":" + _minute;
    }

    /**
     * A range is dropped when either its start or end text is empty. Slot 1 is checked before slot
     * 0 because removing slot 0 first would shift the old second range into index 0, where the
     * second check would then test the wrong views.
     */
    private void saveProfile() {
        if ((activityAddPersonInfoTime21Tv.getText().toString().isEmpty() || activityAddPersonInfoTime22Tv.getText().toString().isEmpty())
                && user.active_times.size() > 1) {
            user.active_times.remove(1);
        }
        if ((activityAddPersonInfoTime11Tv.getText().toString().isEmpty() || activityAddPersonInfoTime12Tv.getText().toString().isEmpty())
                && user.active_times.size() > 0) {
            user.active_times.remove(0);
        }
        String name = activityAddPersonInfoNameEt.getText().toString().trim();
        // An empty name stops the save with a toast, though any incomplete ranges have already
        // been removed from user at this point.
        if (name.isEmpty()) {
            UiUtils.showToast("用户名不能为空！");
        } else {
            user.name = name;
            // The presenter's onSuccess closes the screen; a failure goes to showError instead.
            presenter.updateUser(user);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker's result list replaces the field, and only its first item is
                    // used.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() >= 1) {
                        imagePath = selectedMedia.get(0).getPath();
                        // The upload result arrives in showResult, which stores it as the avatar
                        // URL.
                        presenter.uploadImage(0, imagePath, 0);
                    }
                    break;
            }
        }

        // The edit screen's result is recognised by REQUEST_CODE as the result code, not
        // RESULT_OK, and it must carry a type and a user to be applied.
        if (resultCode == REQUEST_CODE && requestCode == REQUEST_CODE) {
            if (data != null && data.getIntExtra(TYPE_KEY, -1) != -1 && data.getSerializableExtra(USER_KEY) != null) {
                // The returned object replaces user as a whole, so every field it carries
                // overrides the local copy, not only the edited one.
                user = (PostUser) data.getSerializableExtra(USER_KEY);
                if (data.getIntExtra(TYPE_KEY, -1) == TYPE_SIGN) {
                    activityAddPersonInfoSignTv.setText(user.description);
                }

                if (data.getIntExtra(TYPE_KEY, -1) == TYPE_GENDER) {
                    activityAddPersonInfoGenderTv.setText(user.gender == 1 ? "男" : "女");
                }
            }
        }
    }

    @Override public void showLoading() {
    }

    @Override public void hideLoading() {
    }

    /**
     * Only the result string is kept, as the avatar URL; picture_url and picture_type are not
     * read.
     */
    @Override public void showResult(String result, String picture_url, int picture_type) {
        user.avatar_url = result;
    }

    @Override public void showError(String error) {

    }

    /**
     * Handles the answer to loadCurrentUser from onCreate, storing the user before the redraw
     * reads it.
     */
    @Override public void showUser(PostUser user) {
        this.user = user;
        refreshProfile();
    }

    /**
     * Called after updateUser succeeds, which closes the screen.
     */
    @Override public void onSuccess() {
        this.finish();
    }

    /**
     * The two options swap their backgrounds and text colours, so the chosen one always carries
     * the voice_yes background and the background_content colour.
     */
    private void refreshVoiceChoice() {
        if (user.voice_permitted) {
            mYseVideoTv.setBackgroundResource(R.mipmap.voice_yes);
            mNoVideoTv.setBackgroundResource(R.mipmap.voice_no);
            mYseVideoTv.setTextColor(UiUtils.getColor2(R.color.background_content));
            mNoVideoTv.setTextColor(UiUtils.getColor2(R.color.global_text_gray));
        } else {
            mYseVideoTv.setBackgroundResource(R.mipmap.voice_no);
            mNoVideoTv.setBackgroundResource(R.mipmap.voice_yes);
            mYseVideoTv.setTextColor(UiUtils.getColor2(R.color.global_text_gray));
            mNoVideoTv.setTextColor(UiUtils.getColor2(R.color.background_content));
        }
    }
}
