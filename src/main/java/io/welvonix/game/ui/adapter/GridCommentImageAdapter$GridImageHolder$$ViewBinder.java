/*
 * Connects GridCommentImageAdapter.GridImageHolder to its item layout through ButterKnife. bind
 * looks up three required child views by id and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GridCommentImageAdapter$GridImageHolder$$ViewBinder<T extends GridCommentImageAdapter.GridImageHolder> implements ButterKnife.ViewBinder<T> {
  public GridCommentImageAdapter$GridImageHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent, and castView fails when the view has the wrong
    // class, so the layout must hold all three ids with matching widgets.
    target.newsimage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newsimage, "field 'newsimage'"), R.id.newsimage, "field 'newsimage'");
    target.imgGif = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_gif, "field 'imgGif'"), R.id.img_gif, "field 'imgGif'");
    target.longPicIv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.long_pic_iv, "field 'longPicIv'"), R.id.long_pic_iv, "field 'longPicIv'");
  }

  @Override
  public void unbind(T target) {
    target.newsimage = null;
    target.imgGif = null;
    target.longPicIv = null;
  }
}
