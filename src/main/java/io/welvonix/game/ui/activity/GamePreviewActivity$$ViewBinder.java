/*
 * Links the game preview screen's eleven views to its fields. bind finds each required view by id
 * in the source, casts it to the field's type and assigns it on the target. Only the edit text
 * view also gets a click listener, which forwards taps to onViewClicked. unbind sets all eleven
 * fields back to null and leaves that listener on its view.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class GamePreviewActivity$$ViewBinder<T extends GamePreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view stops binding with an error whose text comes from the description string, so
   * the layout must contain every one of these ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.standard_title_text, "field 'standardTitleText'");
    target.standardTitleText = finder.castView(view, R.id.standard_title_text, "field 'standardTitleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.preview_game_edit_tv, "field 'previewGameEditTv' and method 'onViewClicked'");
    target.previewGameEditTv = finder.castView(view, R.id.preview_game_edit_tv, "field 'previewGameEditTv'");
    // The listener is debounced, so a second tap right after the first is dropped instead of
    // opening the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_game_iv, "field 'previewGameIv'");
    target.previewGameIv = finder.castView(view, R.id.preview_game_iv, "field 'previewGameIv'");
    view = finder.findRequiredView(source, R.id.preview_game_name_tv, "field 'previewGameNameTv'");
    target.previewGameNameTv = finder.castView(view, R.id.preview_game_name_tv, "field 'previewGameNameTv'");
    view = finder.findRequiredView(source, R.id.preview_game_grade_tv, "field 'previewGameGradeTv'");
    target.previewGameGradeTv = finder.castView(view, R.id.preview_game_grade_tv, "field 'previewGameGradeTv'");
    view = finder.findRequiredView(source, R.id.preview_game_voice_tv, "field 'previewGameVoiceTv'");
    target.previewGameVoiceTv = finder.castView(view, R.id.preview_game_voice_tv, "field 'previewGameVoiceTv'");
    view = finder.findRequiredView(source, R.id.preview_game_online_time_tv, "field 'previewGameOnlineTimeTv'");
    target.previewGameOnlineTimeTv = finder.castView(view, R.id.preview_game_online_time_tv, "field 'previewGameOnlineTimeTv'");
    view = finder.findRequiredView(source, R.id.preview_game_des_tv, "field 'previewGameDesTv'");
    target.previewGameDesTv = finder.castView(view, R.id.preview_game_des_tv, "field 'previewGameDesTv'");
    // This swipe layout is the one the activity passes to its refresh helper.
    view = finder.findRequiredView(source, R.id.preview_game_srl, "field 'previewGameSrl'");
    target.previewGameSrl = finder.castView(view, R.id.preview_game_srl, "field 'previewGameSrl'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
    target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
  }

  @Override
  public void unbind(T target) {
    target.standardTitleText = null;
    target.titleRight = null;
    target.previewGameEditTv = null;
    target.previewGameIv = null;
    target.previewGameNameTv = null;
    target.previewGameGradeTv = null;
    target.previewGameVoiceTv = null;
    target.previewGameOnlineTimeTv = null;
    target.previewGameDesTv = null;
    target.previewGameSrl = null;
    target.contentLl = null;
  }
}
