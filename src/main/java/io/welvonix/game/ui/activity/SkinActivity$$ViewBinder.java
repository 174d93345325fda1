/*
 * Wires SkinActivity's views to its fields by resource id and routes the three title-bar clicks to
 * onViewClicked; unbind clears the same seven fields. findRequiredView fails with the given
 * description text when an id is not in the layout, so every view listed here must exist in the
 * activity's layout.
 */
package io.welvonix.game.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

import lib.kingja.switchbutton.SwitchMultiButton;

public class SkinActivity$$ViewBinder<T extends SkinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    target.activitySkinSwitchSmb = (SwitchMultiButton) finder.castView((View) finder.findRequiredView(source, R.id.activity_skin_switch_smb, "field 'activitySkinSwitchSmb'"), R.id.activity_skin_switch_smb, "field 'activitySkinSwitchSmb'");
    target.activitySkinContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_skin_container, "field 'activitySkinContainer'"), R.id.activity_skin_container, "field 'activitySkinContainer'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.standard_title_text, "field 'title'"), R.id.standard_title_text, "field 'title'");
    // One local is reused for each clickable view, so the same view object gets both the field
    // assignment and the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_tv, "field 'titleLeftTv' and method 'onViewClicked'");
    target.titleLeftTv = finder.castView(view, R.id.title_left_tv, "field 'titleLeftTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_delete_all_tv, "field 'titleLeftDeleteAllTv' and method 'onViewClicked'");
    target.titleLeftDeleteAllTv = finder.castView(view, R.id.title_left_delete_all_tv, "field 'titleLeftDeleteAllTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The overlay is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.activitySkinOverView = finder.findRequiredView(source, R.id.activity_skin_over_view, "field 'activitySkinOverView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references; code that touches them after unbinding and
    // before the next bind sees null.
    target.activitySkinSwitchSmb = null;
    target.activitySkinContainer = null;
    target.title = null;
    target.titleLeftTv = null;
    target.titleRightTv = null;
    target.titleLeftDeleteAllTv = null;
    target.activitySkinOverView = null;
  }
}
