/*
 * Binds AddNongyaoInfoActivity's views for ButterKnife. Each lookup finds a view by id and casts
 * it into the matching target field. The four clickable views are the two image-picker rows, the
 * confirm button and the OS-type row, and all of them send clicks to the single onClickView, which
 * tells them apart by view id. unbind nulls the nine fields that bind set.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class AddNongyaoInfoActivity$$ViewBinder<T extends AddNongyaoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and uses the quoted
    // description to name the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.layout_add_base_info, "field 'mLayoutBaseInfo' and method 'onClickView'");
    target.mLayoutBaseInfo = finder.castView(view, R.id.layout_add_base_info, "field 'mLayoutBaseInfo'");
    // Every click listener here calls the same onClickView with the clicked view, so adding a
    // clickable view means adding a case there for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_base_info, "field 'mImgBaseInfo'");
    target.mImgBaseInfo = finder.castView(view, R.id.img_base_info, "field 'mImgBaseInfo'");
    view = finder.findRequiredView(source, R.id.layout_add_war_info, "field 'mLayoutWarInfo' and method 'onClickView'");
    target.mLayoutWarInfo = finder.castView(view, R.id.layout_add_war_info, "field 'mLayoutWarInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_war_info, "field 'mImgWarInfo'");
    target.mImgWarInfo = finder.castView(view, R.id.img_war_info, "field 'mImgWarInfo'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'mImgArrowRight'");
    target.mImgArrowRight = finder.castView(view, R.id.img_arrow_right, "field 'mImgArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_os_type, "field 'mTvOsType'");
    target.mTvOsType = finder.castView(view, R.id.tv_os_type, "field 'mTvOsType'");
    // The position container is cast to LinearLayout, and the activity reads its children by index
    // as CheckBoxes.
    view = finder.findRequiredView(source, R.id.rg_position, "field 'mLayoutCheckBox'");
    target.mLayoutCheckBox = finder.castView(view, R.id.rg_position, "field 'mLayoutCheckBox'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mButtonConfirm' and method 'onClickView'");
    target.mButtonConfirm = finder.castView(view, R.id.btn_confirm, "field 'mButtonConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The OS-type row has a click handler but no field, so nothing is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.layout_os_type, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners set in
    // bind stay on the views themselves.
    target.mLayoutBaseInfo = null;
    target.mImgBaseInfo = null;
    target.mLayoutWarInfo = null;
    target.mImgWarInfo = null;
    target.mImgArrowRight = null;
    target.mTvOsType = null;
    target.mLayoutCheckBox = null;
    target.mEtName = null;
    target.mButtonConfirm = null;
  }
}
