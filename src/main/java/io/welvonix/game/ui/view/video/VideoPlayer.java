/*
 * Extends the JZVideo standard player with an end-of-play overlay that offers replay, four share
 * targets and a back button, and with its own center-button icons. Starting playback posts a
 * VideoEvent on EventBus carrying the feed id, and ending playback reports watched time through
 * SensorsTracker. Both happen only after setFeedInfo has supplied a FeedInfo. All clicks go
 * through one onClick, which runs the base handling first and then forwards some clicks to an
 * optional OnVideoClickListener. The view fields are bound in init and are null until it runs.
 */
package io.welvonix.game.ui.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.event.VideoEvent;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.ShareUtils;

public class VideoPlayer extends JZVideoPlayerStandard {

    public View replayLayout;
    public View wechatLayout;
    public View momentLayout;
    public View qqLayout;
    public View qzoneLayout;
    public FrameLayout stopLayout;
    public ImageView topBgImage;
    public ImageView shareBackImage;
    /**
     * Null until setFeedInfo is called; startVideo and onStateAutoComplete skip their event and
     * tracking while it is null, and the share buttons pass it on as it is.
     */
    private FeedInfo feedInfo;
    /**
     * Optional view whose visibility follows the centerPlay argument of setControlsVisibility.
     */
    private View extraView;
    private OnVideoClickListener clickListener;

    /**
     * Set only by dismissCenterPlay and never reset. Once it is true, setControlsVisibility shows
     * topBgImage with the centerPlay visibility instead of always hiding it.
     */
    private boolean centerPlayDismissed = false;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The lookups come after super.init so that the views of the layout from getLayoutId are
        // present.
        stopLayout = ((FrameLayout) findViewById(R.id.stop));
        replayLayout = findViewById(R.id.layout_replay);
        wechatLayout = findViewById(R.id.layout_wechat);
        momentLayout = findViewById(R.id.layout_moment);
        qqLayout = findViewById(R.id.layout_qq);
        qzoneLayout = findViewById(R.id.layout_qzone);
        topBgImage = (ImageView) findViewById(R.id.top_bg_iv);
        shareBackImage = (ImageView) findViewById(R.id.share_back);
        // Each of these seven views registers this player as its listener, so their clicks all
        // reach onClick below.
        momentLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
        shareBackImage.setOnClickListener(this);
    }

    public void hideShareBack() {
        shareBackImage.setVisibility(GONE);
    }

    public void dismissCenterPlay() {
        // Unlike setShowCenterPlay, this also sets the flag, which changes how later
        // setControlsVisibility calls treat topBgImage.
        centerPlayDismissed = true;
        startButton.setVisibility(GONE);
    }

    public void setExtraView(View view) {
        this.extraView = view;
    }

    public void setShowCenterPlay(boolean show) {
        startButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void updateStartImage() {
        // currentState selects the center-button icon: 3 shows pause, 6 shows replay, 7 hides it while
        // keeping its space, and any other value shows play without changing visibility.
        if (currentState == 3) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
        } else if (currentState == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    @Override
    public void startVideo() {
        // The base player starts first. The event is posted only when a feed is set, and it is
        // keyed by the string name below.
        super.startVideo();
        if (feedInfo != null) {
            VideoEvent event = new VideoEvent("io.welvonix.game.model.event.video.play");
            event.feedId = feedInfo.id;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // On a natural end, every standard control is hidden. The default variant forces
        // stopLayout to GONE, so it is shown again on the next line to reveal the replay and share
        // overlay.
        setControlsVisibilityDefault(GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        stopLayout.setVisibility(VISIBLE);
        try {
            if (feedInfo != null) {
                // The duration is passed as both total and watched time, because playback reached
                // the end. A tracking exception is swallowed so the completion handling is not
                // interrupted.
                SensorsTracker.trackPlayVideoOver(getContext(), getDuration(), getDuration(), feedInfo.id);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCompletion() {
        try {
            // The position is read before super.onCompletion runs. A position of 0 or less is not
            // reported, and any exception is swallowed so the base completion still runs.
            long l = getCurrentPositionWhenPlaying();
            if (l > 0) {
                SensorsTracker.trackPlayVideoOver(getContext(), getDuration(), l, feedInfo.id);
            }
        } catch (Exception ignore) {
        }
        super.onCompletion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // This runs for every clicked view, including the share buttons, whenever currentState is 1 at click
        // time.
        if (clickListener != null && currentState == 1) {
            clickListener.onPlayClick();
        }
        if (viewId == R.id.layout_replay) {
            // The overlay is hidden before restarting, and startVideo posts the play event again.
            stopLayout.setVisibility(GONE);
            startVideo();
        } else if (viewId == R.id.layout_wechat) {
            // The view's context is cast to Activity, so the player must be hosted in an Activity.
            ShareUtils.shareToPlatform(((Activity) v.getContext()), feedInfo, SHARE_MEDIA.WEIXIN);
        } else if (viewId == R.id.layout_moment) {
            ShareUtils.shareToPlatform(((Activity) v.getContext()), feedInfo, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (viewId == R.id.layout_qq) {
            ShareUtils.shareToPlatform(((Activity) v.getContext()), feedInfo, SHARE_MEDIA.QQ);
        } else if (viewId == R.id.layout_qzone) {
            ShareUtils.shareToPlatform(((Activity) v.getContext()), feedInfo, SHARE_MEDIA.QZONE);
        } else if (viewId == R.id.share_back) {
            // The base back handling runs before the listener is told.
            backPress();
            if (clickListener != null) {
                clickListener.onShareBackClick();
            }
        } else if (viewId == R.id.thumb) {
            if (clickListener != null) {
                clickListener.onPlayClick();
            }
        }
    }

    public void setFeedInfo(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    public void hideCenterPlay(int duration) {
        startButton.setVisibility(GONE);
    }

    public void setControlsVisibility(int bottomProgress, int topControlsLayout,
                                      int centerPlay, int fullscreenButton,
                                      int bottomControlsLayout, int loadingProgressBar,
                                      int battery, int stopLayout
    ) {
        // The bottom progress and loading arguments are not applied; topContainer is always made visible.
        topContainer.setVisibility(VISIBLE);
        // Arguments are applied by position rather than by name: topControlsLayout drives
        // bottomContainer, fullscreenButton drives loadingProgressBar, bottomControlsLayout drives
        // thumbImageView, and battery drives bottomProgressBar.
        bottomContainer.setVisibility(topControlsLayout);
        startButton.setVisibility(centerPlay);
        this.loadingProgressBar.setVisibility(fullscreenButton);
        thumbImageView.setVisibility(bottomControlsLayout);
        bottomProgressBar.setVisibility(battery);

        // For example, with centerPlay VISIBLE, topBgImage shows only if dismissCenterPlay was
        // called earlier; otherwise it is GONE.
        topBgImage.setVisibility(centerPlayDismissed ? centerPlay : GONE);
        this.stopLayout.setVisibility(stopLayout);
        if (extraView != null) {
            extraView.setVisibility(centerPlay);
        }
    }

    /**
     * Same as setControlsVisibility, with the stop overlay always passed as GONE.
     */
    public void setControlsVisibilityDefault(int bottomProgress, int topControlsLayout,
                                             int centerPlay, int fullscreenButton,
                                             int bottomControlsLayout, int loadingProgressBar,
                                             int battery
    ) {
        setControlsVisibility(bottomProgress, topControlsLayout, centerPlay, fullscreenButton,
                bottomControlsLayout, loadingProgressBar, battery, GONE);
    }

    @Override
    public void setUp(String picUrl, int videoState, Object... objects) {
        // The icon is set after super.setUp so that it replaces whatever the base player chose.
        super.setUp(picUrl, videoState, objects);
        // Every currentScreen value tested sets the same fullscreen icon.
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.mipmap.video_icon_fullscreen);
        } else if (currentScreen == 0 || currentScreen == 1) {
            fullscreenButton.setImageResource(R.mipmap.video_icon_fullscreen);
        }
    }

    public void setOnVideoClickListener(OnVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Callbacks for play taps (from state-1 clicks and thumb clicks) and for the overlay's back
     * button.
     */
    public static interface OnVideoClickListener {
        public void onPlayClick();

        public void onShareBackClick();
    }

}
