/*
 * Butter Knife binder that attaches the activity's video player view to its field on bind and
 * clears it on unbind.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.ui.view.video.VideoPlayer;

// Generated code from Butter Knife. Do not modify!
public class KeyBoardVideoActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.KeyBoardVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no video_player view, so a missing id fails at
    // bind time.
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = (VideoPlayer) finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
  }

  @Override public void unbind(T target) {
    target.mVideoPlayer = null;
  }
}
