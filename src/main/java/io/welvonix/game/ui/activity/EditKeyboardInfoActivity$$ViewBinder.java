/*
 * Connects the keyboard-info edit screen to its layout. bind looks up each required view by
 * resource id and casts it into the matching field of the target activity. It also routes clicks
 * on the save button, the exit icon and the name, cover, description and topic rows to the
 * target's single onViewClicked, which tells them apart by view id. unbind clears the view fields
 * so the target stops holding the views.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditKeyboardInfoActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.EditKeyboardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each findRequiredView call fails with the quoted
    // description when its id is absent from source, so the layout must contain every id looked up
    // here.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tvTopic'");
    target.tvTopic = finder.castView(view, R.id.tv_topic, "field 'tvTopic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.secret_Ll, "field 'secretLl'");
    target.secretLl = finder.castView(view, R.id.secret_Ll, "field 'secretLl'");
    view = finder.findRequiredView(source, R.id.secret_switch, "field 'secretSwitch'");
    target.secretSwitch = finder.castView(view, R.id.secret_switch, "field 'secretSwitch'");
    view = finder.findRequiredView(source, R.id.tv_pic_hint, "field 'tvPicHint'");
    target.tvPicHint = finder.castView(view, R.id.tv_pic_hint, "field 'tvPicHint'");
    view = finder.findRequiredView(source, R.id.tv_theme_hint, "field 'tvThemeHint'");
    target.tvThemeHint = finder.castView(view, R.id.tv_theme_hint, "field 'tvThemeHint'");
    // The exit icon and the four row layouts below get no field; they are looked up only to attach
    // the same click forwarding.
    view = finder.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cover, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_des, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_topic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the fields that bind assigned; the click listeners stay set on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.ivCover = null;
    target.tvDes = null;
    target.tvTopic = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.secretLl = null;
    target.secretSwitch = null;
    target.tvPicHint = null;
    target.tvThemeHint = null;
  }
}
