/*
 * Binds the views of the activity's layout into its fields and sends clicks on its row and back
 * views to its onViewClicked method. bind looks up each required view by id and casts it to the
 * type of its field. It then attaches debounced click listeners, and unbind later clears the eight
 * fields. bind has to run after the layout is set, because each lookup needs its view to exist.
 */
package io.welvonix.game.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * T is bounded by ChangeProfileActivity, so the same binder can also fill a subclass of that
 * activity.
 */
public class ChangeProfileActivity$$ViewBinder<T extends ChangeProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing and puts the description string in its
    // message, so a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.change_profile_avatar_iv, "field 'mAvatar'");
    // castView casts to the field's declared type, ImageView here, and a view of another type
    // fails with the same description.
    target.mAvatar = finder.castView(view, R.id.change_profile_avatar_iv, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.change_profile_name_tv, "field 'mName'");
    target.mName = finder.castView(view, R.id.change_profile_name_tv, "field 'mName'");
    view = finder.findRequiredView(source, R.id.change_profile_birthday_tv, "field 'mBirthday'");
    target.mBirthday = finder.castView(view, R.id.change_profile_birthday_tv, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.change_profile_gender_tv, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.change_profile_gender_tv, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.change_profile_loc_tv, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.change_profile_loc_tv, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.change_profile_free_time_tv, "field 'mFreeTime'");
    target.mFreeTime = finder.castView(view, R.id.change_profile_free_time_tv, "field 'mFreeTime'");
    view = finder.findRequiredView(source, R.id.change_profile_desc_tv, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.change_profile_desc_tv, "field 'mDesc'");
    // The switch is only bound as a field here; its change listener is attached by the activity
    // itself once the profile is loaded.
    view = finder.findRequiredView(source, R.id.change_profile_is_voice_sw, "field 'mIsVoice'");
    target.mIsVoice = finder.castView(view, R.id.change_profile_is_voice_sw, "field 'mIsVoice'");
    // Each of the eight clickable views gets a DebouncingOnClickListener, which drops further
    // clicks until the main thread has posted once more, so a fast double tap opens one editor
    // rather than two.
    view = finder.findRequiredView(source, R.id.change_profile_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All eight listeners call the same onViewClicked, which tells the views apart by id.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_avatar_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_name_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_birthday_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_gender_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_loc_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_free_time_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.change_profile_desc_l, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the eight fields; the click listeners stay on the views and still hold the
    // target.
    target.mAvatar = null;
    target.mName = null;
    target.mBirthday = null;
    target.mGender = null;
    target.mLocation = null;
    target.mFreeTime = null;
    target.mDesc = null;
    target.mIsVoice = null;
  }
}
