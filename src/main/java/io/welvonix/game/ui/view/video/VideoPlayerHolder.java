/*
 * Holds one player in a static field so other code can reach the active player.
 * releaseCurrentPlayer ends it through onCompletion and clears the reference; when no player is
 * set, it does nothing.
 */
package io.welvonix.game.ui.view.video;

import cn.jzvd.JZVideoPlayer;

public class VideoPlayerHolder {

    public static JZVideoPlayer currentPlayer;

    public static JZVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public static void setCurrentPlayer(JZVideoPlayer currentPlayer) {
        VideoPlayerHolder.currentPlayer = currentPlayer;
    }

    public static void releaseCurrentPlayer() {
        if (currentPlayer != null) {
            currentPlayer.onCompletion();
            currentPlayer = null;
        }
    }
}
