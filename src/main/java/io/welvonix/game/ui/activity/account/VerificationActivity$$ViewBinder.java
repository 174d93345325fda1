/*
 * Looks up the views of VerificationActivity in its layout and assigns them to the activity's
 * fields. These are the description, the input field, the four code boxes and the resend countdown
 * text. Clicks on the countdown text and on the back view are sent to the activity's
 * onViewClicked, with repeat clicks debounced.
 */
package io.welvonix.game.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws when its id is missing from the layout, and the quoted text
    // names the field in the message.
    target.mDescriptionTv = finder.castView((View) finder.findRequiredView(source, R.id.verification_description_tv, "field 'mDescriptionTv'"), R.id.verification_description_tv, "field 'mDescriptionTv'");
    target.mInputEt = finder.castView((View) finder.findRequiredView(source, R.id.verification_input_et, "field 'mInputEt'"), R.id.verification_input_et, "field 'mInputEt'");
    target.mFirstTv = finder.castView((View) finder.findRequiredView(source, R.id.verification_first_tv, "field 'mFirstTv'"), R.id.verification_first_tv, "field 'mFirstTv'");
    target.mSecondTv = finder.castView((View) finder.findRequiredView(source, R.id.verification_second_tv, "field 'mSecondTv'"), R.id.verification_second_tv, "field 'mSecondTv'");
    target.mThirdTv = finder.castView((View) finder.findRequiredView(source, R.id.verification_third_tv, "field 'mThirdTv'"), R.id.verification_third_tv, "field 'mThirdTv'");
    target.mForthTv = finder.castView((View) finder.findRequiredView(source, R.id.verification_forth_tv, "field 'mForthTv'"), R.id.verification_forth_tv, "field 'mForthTv'");
    View view;
    view = finder.findRequiredView(source, R.id.verification_count_tv, "field 'mCountTv' and method 'onViewClicked'");
    target.mCountTv = finder.castView(view, R.id.verification_count_tv, "field 'mCountTv'");
    // The countdown text is both stored and clickable; the activity decides from resendEnabled
    // whether a click sends a new code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the stored view fields; listeners already set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mDescriptionTv = null;
    target.mInputEt = null;
    target.mFirstTv = null;
    target.mSecondTv = null;
    target.mThirdTv = null;
    target.mForthTv = null;
    target.mCountTv = null;
  }
}
