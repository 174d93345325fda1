/*
 * Attaches the game tile holder's avatar, name and container fields to their views by id, and
 * clears them on unbind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorGameAdapter$SharpHorGameHolder$$ViewBinder<T extends SharpHorGameAdapter.SharpHorGameHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the id is missing under source or the view
   * does not match the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sharp_game_avatar_iv, "field 'sharpGameAvatarIv'");
    target.sharpGameAvatarIv = finder.castView(view, R.id.sharp_game_avatar_iv, "field 'sharpGameAvatarIv'");
    view = finder.findRequiredView(source, R.id.sharp_game_name_tv, "field 'sharpGameNameTv'");
    target.sharpGameNameTv = finder.castView(view, R.id.sharp_game_name_tv, "field 'sharpGameNameTv'");
    view = finder.findRequiredView(source, R.id.sharp_game_ll, "field 'sharpGameLl'");
    target.sharpGameLl = finder.castView(view, R.id.sharp_game_ll, "field 'sharpGameLl'");
  }

  /**
   * Nulls the three fields so the holder no longer references its views.
   */
  @Override public void unbind(T target) {
    target.sharpGameAvatarIv = null;
    target.sharpGameNameTv = null;
    target.sharpGameLl = null;
  }
}
