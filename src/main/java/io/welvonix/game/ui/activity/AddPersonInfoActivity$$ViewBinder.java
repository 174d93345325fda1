/*
 * Connects the activity's layout views to its fields and to its single click handler. bind looks
 * up each required view under source by resource id and casts it into the matching field of
 * target. For each clickable view, bind attaches a DebouncingOnClickListener that forwards the tap
 * to target.onViewClicked, which tells the views apart by id. Some views only get a listener and
 * are never stored. unbind undoes only the field assignments, so it is meant to run after bind on
 * the same target.
 */
package io.welvonix.game.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * T may be the activity or any subclass of it; the fields written here have no access modifier, so
 * this binder must stay in the activity's package.
 */
public class AddPersonInfoActivity$$ViewBinder<T extends AddPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's find, cast and listener steps must stay
    // together and in this order, before the next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // description string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_avatar_iv, "field 'activityAddPersonInfoAvatarIv' and method 'onViewClicked'");
    // castView converts the found view to the declared field type, here ImageView, so a layout
    // whose view under this id has a different class breaks at bind time.
    target.activityAddPersonInfoAvatarIv = finder.castView(view, R.id.activity_add_person_info_avatar_iv, "field 'activityAddPersonInfoAvatarIv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this method calls the same target method, which switches on v.getId()
        // to pick the action.
        target.onViewClicked(v);
      }
    });
    // The name field also gets a click listener, but onViewClicked has no case for this id, so its
    // own text editing is the only visible effect.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_name_et, "field 'activityAddPersonInfoNameEt' and method 'onViewClicked'");
    target.activityAddPersonInfoNameEt = finder.castView(view, R.id.activity_add_person_info_name_et, "field 'activityAddPersonInfoNameEt'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The gender, date, location and signature views are bound only as fields for display; taps on
    // them reach the handler through their row containers bound further down.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_gender_tv, "field 'activityAddPersonInfoGenderTv'");
    target.activityAddPersonInfoGenderTv = finder.castView(view, R.id.activity_add_person_info_gender_tv, "field 'activityAddPersonInfoGenderTv'");
    view = finder.findRequiredView(source, R.id.activity_add_person_info_date_tv, "field 'activityAddPersonInfoDateTv'");
    target.activityAddPersonInfoDateTv = finder.castView(view, R.id.activity_add_person_info_date_tv, "field 'activityAddPersonInfoDateTv'");
    view = finder.findRequiredView(source, R.id.activity_add_person_info_loc_tv, "field 'activityAddPersonInfoLocTv'");
    target.activityAddPersonInfoLocTv = finder.castView(view, R.id.activity_add_person_info_loc_tv, "field 'activityAddPersonInfoLocTv'");
    view = finder.findRequiredView(source, R.id.activity_add_person_info_sign_tv, "field 'activityAddPersonInfoSignTv'");
    target.activityAddPersonInfoSignTv = finder.castView(view, R.id.activity_add_person_info_sign_tv, "field 'activityAddPersonInfoSignTv'");
    // The field name differs from the id here, and the description strings follow the field name.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_add_tv, "field 'mAddTimeTv' and method 'onViewClicked'");
    target.mAddTimeTv = finder.castView(view, R.id.activity_add_person_info_add_tv, "field 'mAddTimeTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four time views forward to onViewClicked, which opens the time picker for the tapped
    // view, and the picker writes the chosen value back into that same view.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time11_tv, "field 'activityAddPersonInfoTime11Tv' and method 'onViewClicked'");
    target.activityAddPersonInfoTime11Tv = finder.castView(view, R.id.activity_add_person_info_time11_tv, "field 'activityAddPersonInfoTime11Tv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time12_tv, "field 'activityAddPersonInfoTime12Tv' and method 'onViewClicked'");
    target.activityAddPersonInfoTime12Tv = finder.castView(view, R.id.activity_add_person_info_time12_tv, "field 'activityAddPersonInfoTime12Tv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two row containers are kept only so the activity can show or hide each time range row.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time1_l, "field 'activityAddPersonInfoTime1L'");
    target.activityAddPersonInfoTime1L = finder.castView(view, R.id.activity_add_person_info_time1_l, "field 'activityAddPersonInfoTime1L'");
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time21_tv, "field 'activityAddPersonInfoTime21Tv' and method 'onViewClicked'");
    target.activityAddPersonInfoTime21Tv = finder.castView(view, R.id.activity_add_person_info_time21_tv, "field 'activityAddPersonInfoTime21Tv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time22_tv, "field 'activityAddPersonInfoTime22Tv' and method 'onViewClicked'");
    target.activityAddPersonInfoTime22Tv = finder.castView(view, R.id.activity_add_person_info_time22_tv, "field 'activityAddPersonInfoTime22Tv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_time2_l, "field 'activityAddPersonInfoTime2L'");
    target.activityAddPersonInfoTime2L = finder.castView(view, R.id.activity_add_person_info_time2_l, "field 'activityAddPersonInfoTime2L'");
    // The yes and no voice views stay as fields because the activity restyles both of them on
    // every choice.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_yes_video_tv, "field 'mYseVideoTv' and method 'onViewClicked'");
    target.mYseVideoTv = finder.castView(view, R.id.activity_add_person_info_yes_video_tv, "field 'mYseVideoTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_no_video_tv, "field 'mNoVideoTv' and method 'onViewClicked'");
    target.mNoVideoTv = finder.castView(view, R.id.activity_add_person_info_no_video_tv, "field 'mNoVideoTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views get a listener and no field, so unbind has nothing to clear for them,
    // but a missing id still fails the bind.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_jump_tv, "method 'onViewClicked'");
    // No cast is needed because setOnClickListener is defined on View itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_name_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_gender_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_birthday_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_loc_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_sign_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two delete icons lead to removal of the first or second active time entry in the
    // activity.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_del1_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_person_info_del2_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The finish view triggers saving, and the activity closes only when the presenter reports
    // success.
    view = finder.findRequiredView(source, R.id.activity_add_person_info_finish_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields assigned in bind so the activity no longer holds the views;
   * the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.activityAddPersonInfoAvatarIv = null;
    target.activityAddPersonInfoNameEt = null;
    target.activityAddPersonInfoGenderTv = null;
    target.activityAddPersonInfoDateTv = null;
    target.activityAddPersonInfoLocTv = null;
    target.activityAddPersonInfoSignTv = null;
    target.mAddTimeTv = null;
    target.activityAddPersonInfoTime11Tv = null;
    target.activityAddPersonInfoTime12Tv = null;
    target.activityAddPersonInfoTime1L = null;
    target.activityAddPersonInfoTime21Tv = null;
    target.activityAddPersonInfoTime22Tv = null;
    target.activityAddPersonInfoTime2L = null;
    target.mYseVideoTv = null;
    target.mNoVideoTv = null;
  }
}
