/*
 * Shows a filter panel for one channel, edits the filter body that GlobalState returns for it, and
 * posts the result over EventBus when confirmed. initListeners loads the channel's filter, fills
 * the texts, and builds radio buttons and check boxes for the properties the channel lists. Each
 * edit from the buttons and from the year, division and time pickers is appended to chain as a
 * deferred step instead of changing the filter at once. Pressing the confirm text subscribes to
 * chain, which runs the steps in the order they were added, then posts a FilterEvent, reports the
 * changed keys and closes with a fade. Tapping the outer frame closes without running the chain.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.debug.log.LogPrinter;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.Option;
import io.welvonix.game.model.entity.Property;
import io.welvonix.game.model.event.FilterEvent;
import io.welvonix.game.model.request.SharpFilterBody;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * The generated view binder fills the package-visible view fields below by assigning them
 * directly.
 */
public class FilterFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the Channel and handleArguments reads it back.
     */
    public static final String ARG_CHANNEL = "io.welvonix.game.ui.fragment.filter.channel";
    @Bind(R.id.root_filter_fl)
    FrameLayout rootFilterFl;
    @Bind(R.id.year_min_tv)
    TextView yearMinTv;
    @Bind(R.id.year_max_tv)
    TextView yearMaxTv;
    @Bind(R.id.root_filter_content_ll)
    LinearLayout rootFilterContentLl;
    @Bind(R.id.container_division_ll)
    LinearLayout containerDivisionLl;
    @Bind(R.id.container_position_rg)
    RadioGroup containerPositionRg;
    @Bind(R.id.game_played_ll)
    LinearLayout gamePlayedLl;
    @Bind(R.id.game_won_ll)
    LinearLayout gameWonLl;
    @Bind(R.id.container_gender_rg)
    RadioGroup containerGenderRg;
    @Bind(R.id.container_voice_rg)
    RadioGroup containerVoiceRg;
    @Bind(R.id.time_start_tv)
    TextView timeStartTv;
    @Bind(R.id.time_end_tv)
    TextView timeEndTv;
    @Bind(R.id.enter_filter_tv)
    TextView enterFilterTv;
    @Bind(R.id.division_min_tv)
    TextView divisionMinTv;
    @Bind(R.id.division_max_tv)
    TextView divisionMaxTv;
    @Bind(R.id.play_count_et)
    EditText playCountEt;
    @Bind(R.id.win_count_et)
    EditText winCountEt;
    /**
     * The filter for the channel, fetched in initListeners; the deferred steps in chain write into
     * it, and it is the object posted on confirm.
     */
    private SharpFilterBody sharpFilterBody;
    /**
     * Set only when the channel has at least one property; null otherwise.
     */
    private List<Property> properties;
    private Channel channel;
    /**
     * Division options in the channel's order; the division picker lists their labels and maps
     * picked labels back to values through this list. Set only when a division property is
     * present.
     */
    private List<Option> divisionOptions;
    // Pending changes; they are only written into sharpFilterBody when the filter is confirmed
    private Observable<String> chain;
    /**
     * Keys of the filter parts touched by executed steps. Being a set, a key edited several times
     * is reported once. It fills only while chain runs, just before tracking in onCompleted.
     */
    private Set<String> changedKeys = new HashSet<>();

    /**
     * Builds the fragment with its channel in the arguments bundle; handleArguments depends on
     * this key being present.
     */
    public static FilterFragment newInstance(Channel channel) {
        FilterFragment filterFragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CHANNEL, channel);
        filterFragment.setArguments(bundle);
        return filterFragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Precondition: the fragment was created with newInstance; otherwise channel is null and
        // reading channel.id in initListeners throws.
        channel = (Channel) getArguments().getSerializable(ARG_CHANNEL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Starts the chain with one empty item, so confirming with no edits still completes and
        // posts the unchanged filter.
        chain = Observable.defer(() -> Observable.just(""));
        rootFilterContentLl.setVisibility(View.VISIBLE);
        // The content panel is made visible and faded in each time listeners are set up.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_top_bot);
        rootFilterContentLl.setAnimation(animation);
        rootFilterContentLl.startAnimation(animation);
        // Filter for this channel id; its age, active_times, game_played and game_won parts are
        // read directly below, so it must not be null.
        sharpFilterBody = GlobalState.getSharpFilter(channel.id);
        // With no properties, no option views are filled, and the age and count texts stay empty
        // too; only the time texts are filled.
        if (channel.properties == null || channel.properties.size() < 1) {
            updateTimeText(sharpFilterBody.active_times.$bt[0], true);
            updateTimeText(sharpFilterBody.active_times.$bt[1], false);
            return;
        }
        properties = channel.properties;
        fillFilterViews();
        playCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogPrinter.print((Object) "devuser");
            }
        });
        winCountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogPrinter.print((Object) "devuser");
            }
        });
    }

    /**
     * Fills the fixed texts from the current filter, then walks properties once; each key shows or
     * builds only its own section, and keys not in the switch are ignored. Example: properties
     * gender and game_won build gender buttons and show the won row, leaving the division and
     * position sections untouched.
     */
    private void fillFilterViews() {
        // Appending "" turns the numeric bound into a string; passing a bare int to setText would
        // be taken as a string resource id.
        yearMinTv.setText(sharpFilterBody.age.$bt[0] + "");
        yearMaxTv.setText(sharpFilterBody.age.$bt[1] + "");
        updateTimeText(sharpFilterBody.active_times.$bt[0], true);
        updateTimeText(sharpFilterBody.active_times.$bt[1], false);
        playCountEt.setText(sharpFilterBody.game_played.$gte + "");
        winCountEt.setText(sharpFilterBody.game_won.$gte + "");
        for (Property property : properties) {
            switch (property.key) {
                case "gender":
                    for (Option option : property.options) {
                        // Each option gets a fresh button inflated without a parent; addView
                        // supplies the group's layout params, which is why the margins are set
                        // only after adding.
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_filter_rb, null);
                        containerGenderRg.addView(radioButton);
                        ((LinearLayout.LayoutParams) radioButton.getLayoutParams()).setMargins(UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3));
                        radioButton.setText(option.label);
                        radioButton.setTag(radioButton);
                        // The initial check state is set before the listener is attached, so
                        // restoring the saved value does not enqueue a step.
                        radioButton.setChecked(sharpFilterBody.gender.$eq == option.value);
                        // Only a button becoming checked enqueues a write; when another option is
                        // picked, the unchecking of the old one adds nothing, and the last check
                        // enqueued wins when chain runs.
                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                // option is captured per loop pass, so each step writes the value
                                // of the button that was checked.
                                chain = chain.concatWith(Observable.defer(() -> {
                                    sharpFilterBody.gender.$eq = option.value;
                                    changedKeys.add("gender");
                                    return Observable.just("");
                                }));
                            }
                        });
                    }
                    break;
                case "division":
                    divisionOptions = property.options;
                    // Shows the division row and labels its two ends from the options whose values
                    // equal the saved bounds; a bound matching no option leaves that text as the
                    // layout set it.
                    containerDivisionLl.setVisibility(View.VISIBLE);
                    for (Option option : property.options) {
                        if (option.value == sharpFilterBody.division.$bt[0]) {
                            divisionMinTv.setText(option.label);
                            continue;
                        }
                        if (option.value == sharpFilterBody.division.$bt[1]) {
                            divisionMaxTv.setText(option.label);
                        }
                    }
                    break;
                case "game_played":
                    gamePlayedLl.setVisibility(View.VISIBLE);
                    break;
                case "game_won":
                    gameWonLl.setVisibility(View.VISIBLE);
                    break;
                case "voice_permitted":
                    for (Option option : property.options) {
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_filter_rb, null);
                        containerVoiceRg.addView(radioButton);
                        ((LinearLayout.LayoutParams) radioButton.getLayoutParams()).setMargins(UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3));
                        radioButton.setText(option.label);
                        radioButton.setTag(radioButton);
                        radioButton.setChecked(sharpFilterBody.voice_permitted.$eq == option.value);
                        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                chain = chain.concatWith(Observable.defer(() -> {
                                    sharpFilterBody.voice_permitted.$eq = option.value;
                                    changedKeys.add("voice_permitted");
                                    return Observable.just("");
                                }));
                            }
                        });
                    }
                    break;
                case "positions":
                    containerPositionRg.setVisibility(View.VISIBLE);
                    // Positions use check boxes, so several options can be on at once, and their
                    // values collect in positions.$in.
                    for (Option option : property.options) {
                        CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.view_filter_cb, null);
                        containerPositionRg.addView(checkBox);
                        ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).setMargins(UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3), UiUtils.dpToPx(3));
                        checkBox.setText(option.label);
                        checkBox.setTag(checkBox);
                        checkBox.setChecked(sharpFilterBody.positions.$in.contains(option.value));
                        // Unlike the radio buttons, both checking and unchecking enqueue a step,
                        // with isChecked captured at tap time, so replaying in order rebuilds the
                        // final selection. Example: check A, check B, uncheck A replays as add A,
                        // add B, remove A, leaving B added.
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            chain = chain.concatWith(Observable.defer(() -> {
                                if (isChecked) {
                                    sharpFilterBody.positions.$in.add(option.value);
                                } else {
                                    sharpFilterBody.positions.$in.remove(option.value);
                                }
                                changedKeys.add("positions");
                                return Observable.just("");
                            }));
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Hides the panel with a fade and finishes the host activity once the fade ends, so the screen
     * closes only after the animation; it finishes the whole activity, not only this fragment.
     */
    public void closeFilter() {
        rootFilterContentLl.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_bot_top);
        rootFilterContentLl.setAnimation(animation);
        rootFilterContentLl.startAnimation(animation);
        // The listener is attached after startAnimation; onAnimationEnd still fires because the
        // animation runs on later drawn frames.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getActivity().finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * One handler serves all clickable views and switches on the view id; the ids must match those
     * the view binder wires.
     */
    @OnClick({R.id.year_min_tv, R.id.year_max_tv, R.id.time_start_tv, R.id.time_end_tv, R.id.division_min_tv, R.id.division_max_tv, R.id.enter_filter_tv, R.id.root_filter_fl, R.id.root_filter_content_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.year_min_tv:
            case R.id.year_max_tv:
                showYearPicker();
                break;
            case R.id.time_start_tv:
                Calendar calendar = Calendar.getInstance();
                // The tag holds seconds set by updateTimeText, so it is scaled to milliseconds to
                // preset the picker's hour and minute; updateTimeText must have run first, or
                // unboxing a null tag throws.
                calendar.setTimeInMillis((Long) timeStartTv.getTag() * 1000);
                int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = calendar.get(Calendar.MINUTE);
                TimeUtils.showTimePicker(getActivity(), startHour, startMinute, (startText, endText, timeStampInSec) -> {
                    // The step reads the tag when chain runs, not now; updateTimeText below
                    // replaces the tag at once, so every such step writes the tag current at
                    // confirm time, the last pick.
                    chain = chain.concatWith(Observable.defer(() -> {
                        sharpFilterBody.active_times.$bt[0] = (Long) timeStartTv.getTag();
                        changedKeys.add("active_times");
                        return Observable.just("");
                    }));
                    // The picker's value is divided by 1000 before becoming the text and the tag,
                    // which updateTimeText treats as seconds.
                    updateTimeText(timeStampInSec / 1000, true);
                });
                break;
            case R.id.time_end_tv:
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTimeInMillis((Long) timeEndTv.getTag() * 1000);
                int endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);
                int endMinute = calendarEnd.get(Calendar.MINUTE);
                TimeUtils.showTimePicker(getActivity(), endHour, endMinute, (startText, endText, timeStampInSec) -> {
                    chain = chain.concatWith(Observable.defer(() -> {
                        sharpFilterBody.active_times.$bt[1] = (Long) timeEndTv.getTag();
                        changedKeys.add("active_times");
                        return Observable.just("");
                    }));
                    updateTimeText(timeStampInSec / 1000, false);
                });
                break;
            case R.id.division_min_tv:
            case R.id.division_max_tv:
                showDivisionPicker();
                break;
            case R.id.enter_filter_tv:
                // Subscribing runs the initial item and then every deferred step in the order it
                // was appended; each emits one empty string, so onNext logs once for the start and
                // once per step.
                chain.subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after all steps have run, so the posted body already holds
                        // every change and changedKeys is complete when tracked.
                        FilterEvent filterEvent = new FilterEvent("io.welvonix.game.model.event.filter.sharp");
                        filterEvent.sharpFilterBody = sharpFilterBody;
                        EventBus.getDefault().post(filterEvent);
                        SensorsTracker.trackPlayerFilter(getActivity(), changedKeys);
                        closeFilter();
                    }

                    // If a step throws, onCompleted is skipped, so nothing is posted and the panel
                    // stays open.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogPrinter.printBlank();
                    }
                });
                break;
            case R.id.root_filter_fl:
                closeFilter();
                break;
            // The panel's own click is received here and ignored; only the outer frame's click
            // closes the filter.
            case R.id.root_filter_content_ll:
                break;
        }
    }

    /**
     * Builds two linked lists of ages from 0 to 100; the second list starts at the first list's
     * picked index, so the upper age is never below the lower one.
     */
    private void showYearPicker() {
        LinkagePicker.a dataProvider = new LinkagePicker.a() {
            @Override
            public boolean a() {
                return true;
            }

            @NonNull
            @Override
            public List<String> c() {
                // Index equals value here: entry i is the string of i, which lets b(int) start its
                // list at that same number.
                List<String> options = new ArrayList<>();
                for (int i = 0; i <= 100; i++) {
                    options.add(i + "");
                }
                return options;
            }

            @NonNull
            @Override
            public List<String> b(int primaryIndex) {
                List<String> options = new ArrayList<>();
                // Example: primaryIndex 18 gives "18" through "100", 83 entries.
                for (int i = primaryIndex; i <= 100; i++) {
                    options.add(i + "");
                }
                return options;
            }

            @Nullable
            @Override
            public List<String> b(int primaryIndex, int secondaryIndex) {
                return null;
            }
        };
        LinkagePicker linkagePicker = new LinkagePicker(getActivity(), dataProvider);
        linkagePicker.f(true);
        linkagePicker.g(true);
        linkagePicker.a("-", "");
        linkagePicker.z(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.y(GameApp.getColorById(R.color.global_text_gray));
        linkagePicker.g(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.k(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.h(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.a(0, 100);
        linkagePicker.l(10, 0);
        linkagePicker.setOnStringPickListener(new LinkagePicker.e() {
            @Override
            public void a(String first, String second, String thrid) {
                // The texts change at once, but the age bounds are written only when chain runs;
                // Integer.valueOf always parses here, since every entry is a decimal string from 0
                // to 100.
                yearMinTv.setText(first);
                yearMaxTv.setText(second);
                chain = chain.concatWith(Observable.defer(() -> {
                    sharpFilterBody.age.$bt[0] = Integer.valueOf(first);
                    sharpFilterBody.age.$bt[1] = Integer.valueOf(second);
                    changedKeys.add("age");
                    return Observable.just("");
                }));
            }
        });
        linkagePicker.t();
    }

    /**
     * Uses the same two linked lists as the year picker but over the division labels, in the order
     * of divisionOptions; a division property must have set divisionOptions first.
     */
    private void showDivisionPicker() {
        LinkagePicker.a dataProvider = new LinkagePicker.a() {
            @Override
            public boolean a() {
                return true;
            }

            @NonNull
            @Override
            public List<String> c() {
                List<String> options = new ArrayList<>();
                for (Option option : divisionOptions) {
                    options.add(option.label);
                }
                return options;
            }

            @NonNull
            @Override
            public List<String> b(int primaryIndex) {
                List<String> options = new ArrayList<>();
                // The second list starts at the first list's index, so the upper division is at or
                // after the lower one in option order. Example: with 5 options and index 3, it
                // lists options 3 and 4.
                for (int i = primaryIndex; i < divisionOptions.size(); i++) {
                    options.add(divisionOptions.get(i).label);
                }
                return options;
            }

            @Nullable
            @Override
            public List<String> b(int primaryIndex, int secondaryIndex) {
                return null;
            }
        };
        LinkagePicker linkagePicker = new LinkagePicker(getActivity(), dataProvider);
        linkagePicker.f(true);
        linkagePicker.g(true);
        linkagePicker.a("-", "");
        linkagePicker.z(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.y(GameApp.getColorById(R.color.global_text_gray));
        linkagePicker.g(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.k(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.h(GameApp.getColorById(R.color.colorPrimary));
        linkagePicker.a(0, divisionOptions.size() - 1);
        linkagePicker.l(10, 0);
        linkagePicker.setOnStringPickListener(new LinkagePicker.e() {
            @Override
            public void a(String first, String second, String thrid) {
                divisionMinTv.setText(first);
                divisionMaxTv.setText(second);
                // When chain runs, labels are mapped back to values by matching each option's
                // label; the loop does not stop at the first match, so with repeated labels the
                // last matching option's value is written.
                chain = chain.concatWith(Observable.defer(() -> {
                    for (Option option : divisionOptions) {
                        if (first.equals(option.label)) {
                            sharpFilterBody.division.$bt[0] = option.value;
                        }
                        if (second.equals(option.label)) {
                            sharpFilterBody.division.$bt[1] = option.value;
                        }
                    }
                    changedKeys.add("division");
                    return Observable.just("");
                }));
            }
        });
        linkagePicker.t();
    }

    /**
     * Formats a seconds timestamp as zero-padded 24-hour HH:mm in the device's default time zone.
     * It stores the seconds in the start or end text's tag, where the click handlers and deferred
     * steps read them back. Example: a timestamp at local 7:05 gives "07:05".
     */
    private void updateTimeText(long timeStampInSec, boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStampInSec * 1000);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourText;
        // Hours and minutes below 10 get a leading zero; values of 10 and up are used as they are.
        if (hour >= 10) {
            hourText = hour + "";
        } else {
            hourText = "0" + hour;
        }
        String minuteText;
        if (minute >= 10) {
            minuteText = minute + "";
        } else {
            minuteText = "0" + minute;
        }
        if (isStart) {
            timeStartTv.setText(hourText + ":" + minuteText);
            timeStartTv.setTag(timeStampInSec);
        } else {
            timeEndTv.setText(hourText + ":" + minuteText);
            timeEndTv.setTag(timeStampInSec);
        }

    }
}
