/*
 * Wraps one MediaPlayer to play a voice clip and reports each stage to a PlayerListener. A play
 * call resets the player and prepares the new source asynchronously. When preparation ends, the
 * listener gets the duration, and the caller then calls play(). Pausing, restarting and completion
 * are reported through the same listener, which must be non-null whenever the player calls back.
 * release() ends the player's life, and the instance holds no player afterwards.
 */
package io.welvonix.game.utils.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayer {
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            AudioPlayer.this.listener.onPrepared2(mp.getDuration());
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            AudioPlayer.this.listener.onCompletion2();
        }
    };
    private Context context;
    private MediaPlayer player;
    private PlayerListener listener;

    public AudioPlayer(Context context, PlayerListener listener) {
        this.context = context;
        player = new MediaPlayer();
        this.listener = listener;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayer.this.listener.onCompletion2();
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration in milliseconds is only known after preparation, so it is passed on
                // from here.
                AudioPlayer.this.listener.onPrepared2(mp.getDuration());
            }
        });
    }

    public void playUri(String uri) {
        try {
            // reset returns the player to its idle state, where setDataSource is allowed, whatever
            // was played before.
            player.reset();
            player.setDataSource(context, Uri.parse(uri));
            // This returns at once; the prepared callback arrives later.
            player.prepareAsync();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public void playPath(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public void play() {
        try {
            // start is only valid once the player is prepared. An earlier call throws
            // IllegalStateException, which is caught here, and onPlay is then not reported.
            player.start();
            listener.onPlay();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        // The guard means onPause is reported only for a real change from playing.
        if (player.isPlaying()) {
            player.pause();
            listener.onPause();
        }
    }

    public void restart() {
        player.seekTo(0);
        // The seek listener starts playback once the seek finishes, then reports onPlay.
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.start();
                listener.onPlay();
            }
        });
    }

    public void release() {
        if (player != null) {
            try {
                // stop throws IllegalStateException in states such as idle; it is caught so that
                // release still runs.
                player.stop();
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            player.release();
            // Clearing the player makes a second release call do nothing.
            player = null;
        }
    }

    public void setPlayListener(PlayerListener listener) {
        // Every later callback goes to the new listener.
        this.listener = listener;
    }

    public interface PlayerListener {
        void onPrepared2(int duration);
        void onCompletion2();
        void onPlay();
        void onPause();
    }
}
