package io.welvonix.game.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditKeyboardDialog$$ViewBinder<T extends io.welvonix.game.ui.dialog.EditKeyboardDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, io.welvonix.game.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, io.welvonix.game.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, io.welvonix.game.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, io.welvonix.game.R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, io.welvonix.game.R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, io.welvonix.game.R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, io.welvonix.game.R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new  DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, io.welvonix.game.R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(
      new  DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.etContent = null;
  }
}
