// Stand-in for JCVideoPlayer's JCVideoPlayerManager (fm.jiecao.jcvideoplayer_lib): remembers the
// player view that owns the current video.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    private static JCVideoPlayer current;

    public static JCVideoPlayer getCurrentJcvd() {
        return current;
    }

    static void setCurrentJcvd(JCVideoPlayer player) {
        current = player;
    }
}
