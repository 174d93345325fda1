// Stand-in for JCVideoPlayer's JCMediaManager (fm.jiecao.jcvideoplayer_lib): holds the one
// android.media.MediaPlayer that the current player view plays through.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

public class JCMediaManager {
    private static final JCMediaManager INSTANCE = new JCMediaManager();

    /** The player of the current video; null when nothing is loaded. */
    public MediaPlayer mediaPlayer;

    public static JCMediaManager instance() {
        return INSTANCE;
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
