/*
 * Shows one pending post upload in a list and turns taps on it into upload events posted on the
 * global EventBus. setItem picks between a retry control and a progress row from the status code
 * and loads a cover image. onViewClicked reads the item last passed to setItem and posts retry,
 * stop or delete events that carry that same status object with its status field overwritten.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.model.local.PostUploadStatus;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public class FeedUploadView extends ItemHolder<PostUploadStatus> {
    @Bind(R.id.post_feed_iv)
    ImageView postFeedIv;
    @Bind(R.id.post_feed_status_tv)
    TextView postFeedStatusTv;
    @Bind(R.id.post_feed_progress_pb)
    ProgressBar postFeedProgressPb;
    @Bind(R.id.post_feed_retry_tv)
    TextView postFeedRetryTv;
    @Bind(R.id.post_feed_upload_ll)
    LinearLayout postFeedUploadLl;
    @Bind(R.id.content_rl)
    RelativeLayout contentRl;
    @Bind(R.id.post_feed_des_tv)
    TextView postFeedDesTv;
    /**
     * Holds the last event built by a click, and is replaced on each click and again by the
     * dialog's delete action.
     */
    PublishEvent publishEvent;

    public FeedUploadView(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_feed_upload);
    }

    @Override
    public void setItem(PostUploadStatus status) {
        super.setItem(status);

        // Status 0 shows only the retry control. Any other value shows the progress row, where 2
        // gives the success text and every remaining value, such as the 1 written by retry, gives
        // the in-progress text.
        if (status.status == 0) {
            postFeedRetryTv.setVisibility(View.VISIBLE);
            postFeedUploadLl.setVisibility(View.GONE);
        } else {
            postFeedRetryTv.setVisibility(View.GONE);
            postFeedUploadLl.setVisibility(View.VISIBLE);

            // Setting max first keeps setProgress from clamping curProgress to an older, smaller
            // maximum; for example, 30 of 120 fills a quarter of the bar.
            postFeedProgressPb.setMax(status.totalProgress);
            postFeedProgressPb.setProgress(status.curProgress);

            if (status.status == 2) {
                postFeedStatusTv.setTextColor(GameApp.getColorById(R.color.emphasize));
                postFeedStatusTv.setText(GameApp.getStringById(R.string.upload_success));
            } else {
                postFeedStatusTv.setTextColor(GameApp.getColorById(R.color.color_A5A5A5));
                postFeedStatusTv.setText(GameApp.getStringById(R.string.upload_ing));
            }
        }

        // A blank cover path falls back to a bundled text-post icon.
        if (StringUtils2.isBlank(status.postSurface)) {
            ImageLoader2.loadResourceImageWithContext(context, R.mipmap.ic_feed_txt, postFeedIv);
        } else {
            ImageLoader2.loadImage(status.postSurface, postFeedIv);
        }
    }

    @OnClick({R.id.post_feed_retry_tv, R.id.post_feed_des_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_feed_retry_tv:
                SensorsTracker.trackRetryPublish(context);
                publishEvent = new PublishEvent("io.welvonix.game.model.event.publish.feed.upload.retry");
                // The event carries the list item itself, so setting status to 1 also changes what
                // this holder shows the next time setItem runs with it.
                publishEvent.postUploadStatus = item;
                publishEvent.postUploadStatus.status = 1;
                EventBus.getDefault().post(publishEvent);
                break;
            case R.id.post_feed_des_tv:
                // Tapping the description of a finished upload (status 2) does nothing. Otherwise
                // the upload is stopped first, and the dialog then offers deletion.
                if (item.status != 2) {
                    // 暂停
                    publishEvent = new PublishEvent("io.welvonix.game.model.event.publish.feed.upload.stop");
                    publishEvent.postUploadStatus = item;
                    publishEvent.postUploadStatus.status = 0;
                    EventBus.getDefault().post(publishEvent);

                    new AlertDialog.Builder(context).setTitle(GameApp.getStringById(R.string.dialog_feed_upload_delete)).setPositiveButton(GameApp.getStringById(R.string.dialog_delete), (dialog, which) -> {
                        SensorsTracker.trackCancelPublish(context, SensorsTracker.DELETE_ACTION);
                        // 删除
                        publishEvent = new PublishEvent("io.welvonix.game.model.event.publish.feed.upload.delete");
                        publishEvent.postUploadStatus = item;
                        publishEvent.postUploadStatus.status = 0;
                        EventBus.getDefault().post(publishEvent);
                    }).setNegativeButton(GameApp.getStringById(R.string.dialog_des), (dialog, which) -> {
                        SensorsTracker.trackCancelPublish(context, SensorsTracker.CANCEL_ACTION);
                    }).show();
                }
                break;
        }
    }
}
