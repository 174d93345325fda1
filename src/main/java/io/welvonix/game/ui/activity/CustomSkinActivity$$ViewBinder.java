/*
 * Binds CustomSkinActivity's layout views for ButterKnife. bind looks up each required view in
 * source through the Finder, casts it to the type of the target field, stores it on the target,
 * and attaches debounced click listeners that all forward to target.onViewClicked. unbind later
 * nulls the same fields, so it pairs with a bind on the same target. Each lookup carries a
 * description string naming the field or method involved. ButterKnife puts that string in its
 * error message when a view is missing or has the wrong type.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * T must be CustomSkinActivity or a subclass. bind and unbind write straight to that activity's
 * package-private fields, so this binder has to sit in the same package.
 */
public class CustomSkinActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.CustomSkinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.standard_title_text, "field 'standardTitleText'");
    // castView converts the found View to the field's declared type. A view of another type fails
    // with the description in the error message rather than a bare ClassCastException.
    target.standardTitleText = finder.castView(view, R.id.standard_title_text, "field 'standardTitleText'");
    // This description names both the field and onViewClicked because this one view serves both.
    // Its listener is set on view right after the cast, before view moves on to the next ID.
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    // ButterKnife's DebouncingOnClickListener calls doClick for an accepted click. It then ignores
    // further clicks on any such listener until a runnable posted to the view re-enables them, so
    // rapid taps across these views do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // One handler serves every bound click. onViewClicked tells the sources apart by view ID.
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_custom_skin_keyboard_bg_gpuiv, "field 'skinKeyboardBgGPUIv'");
    target.skinKeyboardBgGPUIv = finder.castView(view, R.id.activity_custom_skin_keyboard_bg_gpuiv, "field 'skinKeyboardBgGPUIv'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_bg_tv, "field 'activityCustomSkinBgTv' and method 'onViewClicked'");
    target.activityCustomSkinBgTv = finder.castView(view, R.id.activity_custom_skin_bg_tv, "field 'activityCustomSkinBgTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_custom_skin_keys_tv, "field 'activityCustomSkinKeysTv' and method 'onViewClicked'");
    target.activityCustomSkinKeysTv = finder.castView(view, R.id.activity_custom_skin_keys_tv, "field 'activityCustomSkinKeysTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_custom_skin_font_tv, "field 'activityCustomSkinFontTv' and method 'onViewClicked'");
    target.activityCustomSkinFontTv = finder.castView(view, R.id.activity_custom_skin_font_tv, "field 'activityCustomSkinFontTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The three tab panels get fields but no listener. Only the tab labels bound above react to
    // clicks.
    view = finder.findRequiredView(source, R.id.activity_skin_custom_background_ll, "field 'activitySkinCustomBackgroundLl'");
    target.activitySkinCustomBackgroundLl = finder.castView(view, R.id.activity_skin_custom_background_ll, "field 'activitySkinCustomBackgroundLl'");
    view = finder.findRequiredView(source, R.id.activity_skin_custom_keys_ll, "field 'activitySkinCustomKeysLl'");
    target.activitySkinCustomKeysLl = finder.castView(view, R.id.activity_skin_custom_keys_ll, "field 'activitySkinCustomKeysLl'");
    view = finder.findRequiredView(source, R.id.activity_skin_custom_font_ll, "field 'activitySkinCustomFontLl'");
    target.activitySkinCustomFontLl = finder.castView(view, R.id.activity_skin_custom_font_ll, "field 'activitySkinCustomFontLl'");
    // The colour bar and the four percent sliders are the controls whose listeners the activity
    // attaches in initSeekBars.
    view = finder.findRequiredView(source, R.id.activity_custom_skin_kb_font_color_csb, "field 'skinColorSeekBar'");
    target.skinColorSeekBar = finder.castView(view, R.id.activity_custom_skin_kb_font_color_csb, "field 'skinColorSeekBar'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_kb_bg_brightness_ptsb, "field 'skinKbBgBrightnessPtsb'");
    target.skinKbBgBrightnessPtsb = finder.castView(view, R.id.activity_custom_skin_kb_bg_brightness_ptsb, "field 'skinKbBgBrightnessPtsb'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_kb_bg_blurring_ptsb, "field 'skinKbBgBlurringPtsb'");
    target.skinKbBgBlurringPtsb = finder.castView(view, R.id.activity_custom_skin_kb_bg_blurring_ptsb, "field 'skinKbBgBlurringPtsb'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_kb_keys_transparent_ptsb, "field 'skinKbKeysTransparentPtsb'");
    target.skinKbKeysTransparentPtsb = finder.castView(view, R.id.activity_custom_skin_kb_keys_transparent_ptsb, "field 'skinKbKeysTransparentPtsb'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_kb_font_transparent_ptsb, "field 'skinKbFontTransparentPtsb'");
    target.skinKbFontTransparentPtsb = finder.castView(view, R.id.activity_custom_skin_kb_font_transparent_ptsb, "field 'skinKbFontTransparentPtsb'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_keyboard_rl, "field 'activityCustomSkinKeyboardRl'");
    target.activityCustomSkinKeyboardRl = finder.castView(view, R.id.activity_custom_skin_keyboard_rl, "field 'activityCustomSkinKeyboardRl'");
    view = finder.findRequiredView(source, R.id.activity_custom_skin_keyboard_ll, "field 'skinKeyboardLL'");
    target.skinKeyboardLL = finder.castView(view, R.id.activity_custom_skin_keyboard_ll, "field 'skinKeyboardLL'");
    // From here the fields are the preview's candidate-bar and keyboard icons, which the activity
    // tints. Each one is required, so the preview layout must contain all of them.
    view = finder.findRequiredView(source, R.id.service_keyboard_input_method_switch_iv, "field 'serviceKeyboardInputMethodSwitchIv'");
    target.serviceKeyboardInputMethodSwitchIv = finder.castView(view, R.id.service_keyboard_input_method_switch_iv, "field 'serviceKeyboardInputMethodSwitchIv'");
    view = finder.findRequiredView(source, R.id.service_candidate_left_line, "field 'serviceCandidateLeftLine'");
    // The divider views are stored without castView because their fields are declared as plain
    // View, so there is nothing to cast.
    target.serviceCandidateLeftLine = view;
    view = finder.findRequiredView(source, R.id.service_keyboard_switch_mode_iv, "field 'serviceKeyboardSwitchModeIv'");
    target.serviceKeyboardSwitchModeIv = finder.castView(view, R.id.service_keyboard_switch_mode_iv, "field 'serviceKeyboardSwitchModeIv'");
    view = finder.findRequiredView(source, R.id.service_candidate_right_line, "field 'serviceCandidateRightLine'");
    target.serviceCandidateRightLine = view;
    view = finder.findRequiredView(source, R.id.service_keyboard_emoj_iv, "field 'serviceKeyboardEmojIv'");
    target.serviceKeyboardEmojIv = finder.castView(view, R.id.service_keyboard_emoj_iv, "field 'serviceKeyboardEmojIv'");
    view = finder.findRequiredView(source, R.id.service_keyboard_nor_earth_iv, "field 'servicekeyboardEarthIv'");
    target.servicekeyboardEarthIv = finder.castView(view, R.id.service_keyboard_nor_earth_iv, "field 'servicekeyboardEarthIv'");
    view = finder.findRequiredView(source, R.id.service_keyboard_nor_space_tiv, "field 'serviceSpaceTiv'");
    target.serviceSpaceTiv = finder.castView(view, R.id.service_keyboard_nor_space_tiv, "field 'serviceSpaceTiv'");
    view = finder.findRequiredView(source, R.id.service_keyboard_nor_shift_iv, "field 'serviceKeyboardShiftIV'");
    target.serviceKeyboardShiftIV = finder.castView(view, R.id.service_keyboard_nor_shift_iv, "field 'serviceKeyboardShiftIV'");
    view = finder.findRequiredView(source, R.id.service_keyboard_nor_delete_iv, "field 'serviceKeyboardDeleteIv'");
    target.serviceKeyboardDeleteIv = finder.castView(view, R.id.service_keyboard_nor_delete_iv, "field 'serviceKeyboardDeleteIv'");
    view = finder.findRequiredView(source, R.id.service_keyboard_nor_shift_sk, "field 'serviceKeyboardNorShiftSk'");
    target.serviceKeyboardNorShiftSk = finder.castView(view, R.id.service_keyboard_nor_shift_sk, "field 'serviceKeyboardNorShiftSk'");
    view = finder.findRequiredView(source, R.id.service_candidate_66_logo, "field 'serviceCandidate66Logo'");
    target.serviceCandidate66Logo = finder.castView(view, R.id.service_candidate_66_logo, "field 'serviceCandidate66Logo'");
    view = finder.findRequiredView(source, R.id.service_candidate_middle_line, "field 'serviceCandidateMiddleLine'");
    target.serviceCandidateMiddleLine = view;
    view = finder.findRequiredView(source, R.id.service_candidate_keyboard_collapse, "field 'serviceCandidateKeyboardCollapse'");
    target.serviceCandidateKeyboardCollapse = finder.castView(view, R.id.service_candidate_keyboard_collapse, "field 'serviceCandidateKeyboardCollapse'");
    // This view only gets a click listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.activity_custom_skin_transparent_over_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.standardTitleText = null;
    target.titleRight = null;
    target.skinKeyboardBgGPUIv = null;
    target.activityCustomSkinBgTv = null;
    target.activityCustomSkinKeysTv = null;
    target.activityCustomSkinFontTv = null;
    target.activitySkinCustomBackgroundLl = null;
    target.activitySkinCustomKeysLl = null;
    target.activitySkinCustomFontLl = null;
    target.skinColorSeekBar = null;
    target.skinKbBgBrightnessPtsb = null;
    target.skinKbBgBlurringPtsb = null;
    target.skinKbKeysTransparentPtsb = null;
    target.skinKbFontTransparentPtsb = null;
    target.activityCustomSkinKeyboardRl = null;
    target.skinKeyboardLL = null;
    target.serviceKeyboardInputMethodSwitchIv = null;
    target.serviceCandidateLeftLine = null;
    target.serviceKeyboardSwitchModeIv = null;
    target.serviceCandidateRightLine = null;
    target.serviceKeyboardEmojIv = null;
    target.servicekeyboardEarthIv = null;
    target.serviceSpaceTiv = null;
    target.serviceKeyboardShiftIV = null;
    target.serviceKeyboardDeleteIv = null;
    target.serviceKeyboardNorShiftSk = null;
    target.serviceCandidate66Logo = null;
    target.serviceCandidateMiddleLine = null;
    target.serviceCandidateKeyboardCollapse = null;
  }
}
