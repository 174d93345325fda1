/*
 * Points EmoticonDataFragment's `rvEmoticon` at the rv_emoticon view, and fails if that view is
 * missing from the layout. Unbinding sets the field back to null.
 */
package io.welvonix.game.ui.activity.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class EmoticonDataFragment$$ViewBinder<T extends EmoticonDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_emoticon, "field 'rvEmoticon'");
    target.rvEmoticon = finder.castView(view, R.id.rv_emoticon, "field 'rvEmoticon'");
  }

  @Override
  public void unbind(T target) {
    target.rvEmoticon = null;
  }
}
