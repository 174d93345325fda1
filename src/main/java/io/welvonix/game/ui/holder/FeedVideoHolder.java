/*
 * Shows one video entry in the feed list. The constructor sizes the player frame to the screen
 * width, and onBindItem fills the title, play count, duration and cover and prepares the player
 * for the feed's first URL. onDetailHook opens the detail screen with a shared-element transition.
 * When the player's state is not 0, it hands the live player over through VideoPlayerHolder and
 * passes the state along in the intent.
 */
package io.welvonix.game.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.umeng.analytics.MobclickAgent;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.activity.FeedDetailActivity;
import io.welvonix.game.ui.view.video.VideoPlayer;
import io.welvonix.game.ui.view.video.VideoPlayerHolder;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedVideoHolder extends FeedBaseHolder {

    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.video_player)
    VideoPlayer videoPlayer;
    @Bind(R.id.tv_video_title)
    TextView tvVideoTitle;
    @Bind(R.id.tv_watch_count)
    TextView tvWatchCount;
    @Bind(R.id.layout_video_bottom)
    View viewBottom;
    @Bind(R.id.ll_duration)
    LinearLayout llDuration;
    @Bind(R.id.video_player_fl)
    FrameLayout videoPlayerFl;

    public FeedVideoHolder(Context context, ViewGroup viewGroup) {
        this(context, viewGroup, null);
    }

    public FeedVideoHolder(Context context, ViewGroup viewGroup, RecyclerView.RecycledViewPool viewPool) {
        super(context, viewGroup, R.layout.item_feed_video_news, viewPool);

        int width = DisplayUtils.getScreenWidth(context);
        // Height is a 200:360 share of the width in integer math, e.g. a 1080-pixel-wide screen
        // gives 1080 * 200 / 360 = 600 and a 720-pixel one gives 400.
        int height = width * 200 / 360;    //按照高宽比例

        // The edited params are set back on the frame so it lays out at the new width and height.
        ViewGroup.LayoutParams layoutParams = videoPlayerFl.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoPlayerFl.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindItem(FeedInfo feed) {
        super.bindFeed(feed);

        tvVideoTitle.setText(feed.content.text);

        int count = feed.content.played_count;
        tvWatchCount.setText(String.format(UiUtils.getString3(R.string.video_play_count), count));

        // The bottom bar and the play button's word are shown again on every bind, because a
        // recycled holder may have hidden them in onPlayClick.
        viewBottom.setVisibility(View.VISIBLE);
        videoPlayer.findViewById(R.id.start_word).setVisibility(View.VISIBLE);

        tvDuration.setText(TimeUtils.formatDuration(feed.content.duration));

        ImageLoader2.loadImageWithPlaceholder(context, feed.content.cover_url, videoPlayer.thumbImageView, R.color.divider);

        videoPlayer.setControlsVisibility(View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);

        videoPlayer.tinyBackImageView.setVisibility(View.GONE);

        // Only the first URL is used, so a feed whose urls list is empty throws here; the title
        // goes in as the player's extra data.
        videoPlayer.setUp(feed.content.urls.get(0), 1, new Object[]{feed.content.text});

        videoPlayer.setFeedInfo(feed);
        videoPlayer.hideShareBack();

        // A new listener is set on each bind and captures this feed, so a recycled holder reports
        // the feed it currently shows.
        videoPlayer.setOnVideoClickListener(new VideoPlayer.OnVideoClickListener() {
            @Override
            public void onPlayClick() {
                // Playback covers the bottom bar and the play button's word, so they are hidden as
                // soon as play is tapped.
                viewBottom.setVisibility(View.GONE);
                videoPlayer.findViewById(R.id.start_word).setVisibility(View.GONE);

                // The play goes to two trackers: SensorsTracker with the feed id, then
                // MobclickAgent as event ac_videoplay with the id under key play.
                SensorsTracker.trackCurrentVideoPlay(context, feed.id);
                //友盟
                Map<String, String> map = new HashMap<>();
                map.put("play", feed.id);
                MobclickAgent.onEvent(context, "ac_videoplay", map);
            }

            @Override
            public void onShareBackClick() {
            }
        });

        // These are static fields of JZVideoPlayer, so setting them on each bind changes the
        // orientations used by every player in the app.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void onDetailHook() {

        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("feed.detail.activity.feed.info", data);

        // Any state other than 0 takes the handover branch, and the state itself travels in the
        // intent so the detail page can read it.
        int currentState = videoPlayer.currentState;
        View currentVideo = videoPlayer;
        // a started video is handed over to the detail page
        if (currentState != 0) {
            Navigator.setVideoTransition(true);
            // The shared texture view is detached from this player's container, which frees it to
            // be added to another parent, since an Android view can have only one parent.
            videoPlayer.textureViewContainer.removeView(cn.jzvd.JZMediaManager.textureView);
            VideoPlayerHolder.setCurrentPlayer(videoPlayer);
            intent.putExtra("currentState", videoPlayer.currentState);
        }

        // The player view is the shared element, under the name feed.detail.activity.video.id. The
        // cast needs the holder's context to be an Activity, and because it sits outside the try,
        // any other context throws.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (Activity) context, currentVideo, "feed.detail.activity.video.id");
        try {
            ActivityCompat.startActivity(context, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            context.startActivity(intent);
        }
    }
}
