// Stand-in for JCVideoPlayer's base view (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer): plays one
// url through android.media.MediaPlayer onto a TextureView, one video at a time across the app, and
// reports its state to the subclass, including an error state when the video cannot be loaded.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public int currentState = STATE_NORMAL;
    /** Position in ms to seek to once the video is prepared; 0 plays from the start. */
    public long seekToInAdvance;
    protected String url;
    protected Object[] objects;
    protected final FrameLayout textureContainer;
    private TextureView textureView;
    private Surface surface;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureContainer = new FrameLayout(context);
        textureContainer.setBackgroundColor(0xFF000000);
        addView(textureContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops and releases whatever video is playing anywhere. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        JCMediaManager.instance().release();
        JCVideoPlayerManager.setCurrentJcvd(null);
        if (current != null) current.onReleased();
    }

    /** Sets the video; objects[0], when given, is its title. */
    public void setUp(String url, int screen, Object... objects) {
        if (this == JCVideoPlayerManager.getCurrentJcvd()) releaseAllVideos();
        this.url = url;
        this.objects = objects;
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        releaseAllVideos();
        if (url == null) {
            setState(STATE_ERROR);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        JCMediaManager.instance().mediaPlayer = player;
        JCVideoPlayerManager.setCurrentJcvd(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    protected void pause() {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        if (player != null && currentState == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
        }
    }

    protected void resume() {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        if (player != null && currentState == STATE_PAUSE) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    protected int getDuration() {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        return player != null && isCurrent() && currentState != STATE_PREPARING ? player.getDuration() : 0;
    }

    protected int getCurrentPosition() {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        return player != null && isCurrent() && currentState != STATE_PREPARING ? player.getCurrentPosition() : 0;
    }

    protected boolean isCurrent() {
        return JCVideoPlayerManager.getCurrentJcvd() == this;
    }

    protected void setState(int state) {
        currentState = state;
        onStateChanged(state);
    }

    /** Called on every state change, on the main thread. */
    protected abstract void onStateChanged(int state);

    private void onReleased() {
        if (textureView != null) {
            textureContainer.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (currentState != STATE_ERROR) setState(STATE_NORMAL);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isCurrent()) return;
        if (seekToInAdvance > 0) mp.seekTo((int) seekToInAdvance);
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isCurrent()) setState(STATE_AUTO_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (isCurrent()) {
            releaseAllVideos();
            setState(STATE_ERROR);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        MediaPlayer player = JCMediaManager.instance().mediaPlayer;
        if (player != null && isCurrent()) {
            surface = new Surface(texture);
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isCurrent()) releaseAllVideos();
        super.onDetachedFromWindow();
    }
}
