/*
 * Looks up each view of GameAddActivity by resource id, casts it to the type of its matching field
 * and stores it there. It also attaches a listener to each of the ten clickable views that
 * forwards the tap to target.onViewClicked. unbind later clears all nineteen fields that bind
 * assigned. The source passed to bind must already contain every one of these ids, because each
 * lookup is required.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * The bound type is GameAddActivity or any subclass, so the same binder also fills the fields a
 * subclass inherits.
 */
public class GameAddActivity$$ViewBinder<T extends GameAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error built from its description string when the id
     * is absent from source, so a layout missing any of these ids stops binding at that view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, so each setOnClickListener applies to the
        // view found just above it; moving a lookup between such a pair would attach the listener
        // to the wrong view.
        View view;
        // The description names both the field and onViewClicked because this view is stored and
        // also wired for clicks.
        view = (View) finder.findRequiredView(source, R.id.add_game_save_tv, "field 'addGameSaveTv' and method 'onViewClicked'");
        target.addGameSaveTv = (TextView) finder.castView(view, R.id.add_game_save_tv, "field 'addGameSaveTv'");
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ID input is only stored and gets no click listener here; the activity adds its own
        // touch listener to it.
        view = (View) finder.findRequiredView(source, R.id.add_game_id_et, "field 'addGameIdEt'");
        target.addGameIdEt = (AppCompatEditText) finder.castView(view, R.id.add_game_id_et, "field 'addGameIdEt'");
        view = (View) finder.findRequiredView(source, R.id.add_game_grade_tv, "field 'addGameGradeTv' and method 'onViewClicked'");
        target.addGameGradeTv = (TextView) finder.castView(view, R.id.add_game_grade_tv, "field 'addGameGradeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.add_game_sample_tv, "field 'addGameSampleTv' and method 'onViewClicked'");
        target.addGameSampleTv = (TextView) finder.castView(view, R.id.add_game_sample_tv, "field 'addGameSampleTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.add_game_pic_iv, "field 'addGamePicIv'");
        target.addGamePicIv = (ImageView) finder.castView(view, R.id.add_game_pic_iv, "field 'addGamePicIv'");
        view = (View) finder.findRequiredView(source, R.id.add_game_pic_fl, "field 'addGamePicFl' and method 'onViewClicked'");
        target.addGamePicFl = (FrameLayout) finder.castView(view, R.id.add_game_pic_fl, "field 'addGamePicFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_one_start_tv, "field 'timeOneStartTv' and method 'onViewClicked'");
        target.timeOneStartTv = (TextView) finder.castView(view, R.id.time_one_start_tv, "field 'timeOneStartTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_one_end_tv, "field 'timeOneEndTv' and method 'onViewClicked'");
        target.timeOneEndTv = (TextView) finder.castView(view, R.id.time_one_end_tv, "field 'timeOneEndTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_two_start_tv, "field 'timeTwoStartTv' and method 'onViewClicked'");
        target.timeTwoStartTv = (TextView) finder.castView(view, R.id.time_two_start_tv, "field 'timeTwoStartTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_two_end_tv, "field 'timeTwoEndTv' and method 'onViewClicked'");
        target.timeTwoEndTv = (TextView) finder.castView(view, R.id.time_two_end_tv, "field 'timeTwoEndTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The voice radio buttons are wired for clicks, not check changes, so onViewClicked sets
        // voice_permitted from whichever button was tapped.
        view = (View) finder.findRequiredView(source, R.id.time_voice_on_rb, "field 'timeVoiceOnRb' and method 'onViewClicked'");
        target.timeVoiceOnRb = (RadioButton) finder.castView(view, R.id.time_voice_on_rb, "field 'timeVoiceOnRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.time_voice_off_rb, "field 'timeVoiceOffRb' and method 'onViewClicked'");
        target.timeVoiceOffRb = (RadioButton) finder.castView(view, R.id.time_voice_off_rb, "field 'timeVoiceOffRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.add_game_des_et, "field 'addGameDesEt'");
        target.addGameDesEt = (AppCompatEditText) finder.castView(view, R.id.add_game_des_et, "field 'addGameDesEt'");
        view = (View) finder.findRequiredView(source, R.id.hyxd_ll, "field 'hyxdLl'");
        target.hyxdLl = (LinearLayout) finder.castView(view, R.id.hyxd_ll, "field 'hyxdLl'");
        // hyxdV is typed as plain View, so the found view is stored without a castView check;
        // gradeV below is handled the same way.
        view = (View) finder.findRequiredView(source, R.id.hyxd_v, "field 'hyxdV'");
        target.hyxdV = (View) view;
        // The swipe layout feeds the activity's SwipeHelper, and contentLL is the container the
        // activity makes visible once segment data arrives.
        view = (View) finder.findRequiredView(source, R.id.content_srl, "field 'contentSRl'");
        target.contentSRl = (SwipeRefreshLayout) finder.castView(view, R.id.content_srl, "field 'contentSRl'");
        view = (View) finder.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
        target.contentLL = (LinearLayout) finder.castView(view, R.id.content_ll, "field 'contentLL'");
        view = (View) finder.findRequiredView(source, R.id.grade_v, "field 'gradeV'");
        target.gradeV = (View) view;
        view = (View) finder.findRequiredView(source, R.id.grade_ll, "field 'gradeLl'");
        target.gradeLl = (LinearLayout) finder.castView(view, R.id.grade_ll, "field 'gradeLl'");
    }

    /**
     * Nulls every field that bind assigned, so the activity stops referring to its views; the
     * click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.addGameSaveTv = null;
        target.addGameIdEt = null;
        target.addGameGradeTv = null;
        target.addGameSampleTv = null;
        target.addGamePicIv = null;
        target.addGamePicFl = null;
        target.timeOneStartTv = null;
        target.timeOneEndTv = null;
        target.timeTwoStartTv = null;
        target.timeTwoEndTv = null;
        target.timeVoiceOnRb = null;
        target.timeVoiceOffRb = null;
        target.addGameDesEt = null;
        target.hyxdLl = null;
        target.hyxdV = null;
        target.contentSRl = null;
        target.contentLL = null;
        target.gradeV = null;
        target.gradeLl = null;
    }
}
