/*
 * Connects a FeedUploadView to its inflated layout. bind looks up seven views by id in the source,
 * casts each one into the matching holder field, and gives the retry text and the description text
 * a debounced click listener that forwards to the holder's onViewClicked. unbind clears the same
 * seven fields afterwards.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class FeedUploadView$$ViewBinder<T extends FeedUploadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field if the id is absent, so every
    // one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.post_feed_iv, "field 'postFeedIv'");
    target.postFeedIv = finder.castView(view, R.id.post_feed_iv, "field 'postFeedIv'");
    view = finder.findRequiredView(source, R.id.post_feed_status_tv, "field 'postFeedStatusTv'");
    target.postFeedStatusTv = finder.castView(view, R.id.post_feed_status_tv, "field 'postFeedStatusTv'");
    view = finder.findRequiredView(source, R.id.post_feed_progress_pb, "field 'postFeedProgressPb'");
    target.postFeedProgressPb = finder.castView(view, R.id.post_feed_progress_pb, "field 'postFeedProgressPb'");
    view = finder.findRequiredView(source, R.id.post_feed_retry_tv, "field 'postFeedRetryTv' and method 'onViewClicked'");
    target.postFeedRetryTv = finder.castView(view, R.id.post_feed_retry_tv, "field 'postFeedRetryTv'");
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, so one tap
    // leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_feed_upload_ll, "field 'postFeedUploadLl'");
    target.postFeedUploadLl = finder.castView(view, R.id.post_feed_upload_ll, "field 'postFeedUploadLl'");
    view = finder.findRequiredView(source, R.id.content_rl, "field 'contentRl'");
    target.contentRl = finder.castView(view, R.id.content_rl, "field 'contentRl'");
    view = finder.findRequiredView(source, R.id.post_feed_des_tv, "field 'postFeedDesTv' and method 'onViewClicked'");
    target.postFeedDesTv = finder.castView(view, R.id.post_feed_des_tv, "field 'postFeedDesTv'");
    // Same forwarding as the retry view; onViewClicked tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.postFeedIv = null;
    target.postFeedStatusTv = null;
    target.postFeedProgressPb = null;
    target.postFeedRetryTv = null;
    target.postFeedUploadLl = null;
    target.contentRl = null;
    target.postFeedDesTv = null;
  }
}
