/*
 * Binds the video feed holder's views on top of the base feed holder's bindings. bind first lets
 * the parent binder fill the shared fields, then looks up seven views of the video item and stores
 * them on the target. unbind reverses this, clearing the same seven fields after the parent clears
 * its own. Every lookup is required, so a layout missing any of these ids fails at bind time
 * instead of leaving a null field.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.ui.view.video.VideoPlayer;

public class FeedVideoHolder$$ViewBinder<T extends FeedVideoHolder> extends FeedBaseHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails when the id is absent, and castView fails when the view found is
        // not of the field's type; the quoted text names the field in that error.
        View view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
        target.videoPlayer = (VideoPlayer) finder.castView(view, R.id.video_player, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
        target.tvVideoTitle = (TextView) finder.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'");
        view = finder.findRequiredView(source, R.id.tv_watch_count, "field 'tvWatchCount'");
        target.tvWatchCount = (TextView) finder.castView(view, R.id.tv_watch_count, "field 'tvWatchCount'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
        target.tvDuration = (TextView) finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
        view = finder.findRequiredView(source, R.id.ll_duration, "field 'llDuration'");
        target.llDuration = (LinearLayout) finder.castView(view, R.id.ll_duration, "field 'llDuration'");
        view = finder.findRequiredView(source, R.id.video_player_fl, "field 'videoPlayerFl'");
        target.videoPlayerFl = (FrameLayout) finder.castView(view, R.id.video_player_fl, "field 'videoPlayerFl'");
        view = finder.findRequiredView(source, R.id.layout_video_bottom, "field 'viewBottom'");
        target.viewBottom = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.videoPlayer = null;
        target.tvVideoTitle = null;
        target.tvWatchCount = null;
        target.tvDuration = null;
        target.llDuration = null;
        target.videoPlayerFl = null;
        target.viewBottom = null;
    }
}
