// Stand-in for the JCVideoPlayer fork's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib): the
// player view with a cover image, a start/pause button, a loading spinner, a top bar with back and
// title, a seek bar, a thin progress line, a dimming mask, an error text and a share entry shown
// at the end of the video. Built in code; it plays through JCVideoPlayer.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer implements View.OnClickListener {

    /** Extra callbacks of the fork: the share entry shown when the video ends. */
    public interface Listener {
        void share();
    }

    public ImageView thumbImageView;
    public ImageView tinyBackImageView;
    private final View mask;
    private final ImageView startButton;
    private final ProgressBar loading;
    private final LinearLayout topContainer;
    private final TextView titleView;
    private final SeekBar seekBar;
    private final ProgressBar bottomProgress;
    private final TextView errorText;
    private final TextView shareView;
    private boolean hasMask = true;
    private int position = -1;
    private Listener listener;
    private OnVideoClickListener onVideoClickListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int duration = getDuration();
            if (duration > 0) {
                int progress = (int) (getCurrentPosition() * 100L / duration);
                seekBar.setProgress(progress);
                bottomProgress.setProgress(progress);
            }
            if (currentState == STATE_PLAYING) postDelayed(this, 500);
        }
    };

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * dp);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x66000000);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setPadding(pad, pad, pad, pad);
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setImageResource(android.R.drawable.ic_menu_revert);
        tinyBackImageView.setOnClickListener(this);
        topContainer.addView(tinyBackImageView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(pad, 0, 0, 0);
        topContainer.addView(titleView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int duration = getDuration();
                if (duration > 0 && JCMediaManager.instance().mediaPlayer != null) {
                    JCMediaManager.instance().mediaPlayer.seekTo((int) ((long) duration * bar.getProgress() / 100));
                }
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setMax(100);
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * dp), Gravity.BOTTOM));

        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams((int) (56 * dp), (int) (56 * dp), Gravity.CENTER));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setText("视频加载失败，点击重试");
        errorText.setTextColor(Color.WHITE);
        errorText.setPadding(0, (int) (72 * dp), 0, 0);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shareView = new TextView(context);
        shareView.setText("分享");
        shareView.setTextColor(Color.WHITE);
        shareView.setPadding(pad, pad, pad, pad);
        shareView.setOnClickListener(this);
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        textureContainer.setOnClickListener(this);
        setState(STATE_NORMAL);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleView.setText(objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "");
    }

    /** Sets the visibility of top bar, seek bar, start button, spinner, cover, mask and progress line. */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int maskView, int bottomPro) {
        topContainer.setVisibility(topCon);
        seekBar.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loading.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        mask.setVisibility(hasMask ? maskView : GONE);
        bottomProgress.setVisibility(bottomPro);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** Whether the cover is dimmed while the video is not playing. */
    public void havaMask(boolean hasMask) {
        this.hasMask = hasMask;
        onStateChanged(currentState);
    }

    public void addLister(Listener listener) {
        this.listener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.onVideoClickListener = listener;
    }

    @Override
    protected void onStateChanged(int state) {
        if (startButton == null) return; // still in the super constructor
        removeCallbacks(progressTask);
        errorText.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        shareView.setVisibility(state == STATE_AUTO_COMPLETE && listener != null ? VISIBLE : GONE);
        switch (state) {
            case STATE_PREPARING:
                setAllControlsVisible(VISIBLE, GONE, GONE, VISIBLE, VISIBLE, GONE, GONE);
                break;
            case STATE_PLAYING:
                startButton.setImageResource(android.R.drawable.ic_media_pause);
                setAllControlsVisible(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                post(progressTask);
                break;
            case STATE_PAUSE:
                startButton.setImageResource(android.R.drawable.ic_media_play);
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, GONE, GONE, GONE, GONE);
                break;
            case STATE_AUTO_COMPLETE:
                startButton.setImageResource(android.R.drawable.ic_media_play);
                seekBar.setProgress(100);
                bottomProgress.setProgress(100);
                setAllControlsVisible(VISIBLE, GONE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE);
                break;
            default: // normal and error
                startButton.setImageResource(android.R.drawable.ic_media_play);
                seekBar.setProgress(0);
                bottomProgress.setProgress(0);
                setAllControlsVisible(GONE, GONE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tinyBackImageView) {
            if (onVideoClickListener != null) onVideoClickListener.onClickBack();
        } else if (v == shareView) {
            if (listener != null) listener.share();
        } else if (v == textureContainer) {
            if (currentState == STATE_PLAYING) {
                boolean show = seekBar.getVisibility() != VISIBLE;
                topContainer.setVisibility(show ? VISIBLE : GONE);
                seekBar.setVisibility(show ? VISIBLE : GONE);
                startButton.setVisibility(show ? VISIBLE : GONE);
            }
        } else if (v == startButton) {
            if (currentState == STATE_PLAYING) {
                pause();
            } else if (currentState == STATE_PAUSE) {
                resume();
            } else if (onVideoClickListener != null) {
                onVideoClickListener.onVideoClickToStart();
            } else {
                startVideo();
            }
        }
    }
}
