package io.welvonix.game.ui.activity;

import static io.welvonix.game.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

import io.welvonix.game.R;
import io.welvonix.game.TestServer;
import io.welvonix.game.ui.fragment.KeyboardListFragment;
import io.welvonix.game.ui.view.video.VideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard tutorial video (J13) opens from the keyboard list; offline, its player shows it cannot load. */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardVideoActivityTest {
    @Rule
    public TestServer web = new TestServer();

    @Test
    public void theTutorialOpensFromTheKeyboardListAndShowsItCannotLoad() throws Exception {
        // A bare FragmentActivity hosts the list, so none of the app's own screens is started.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyboardListFragment list = new KeyboardListFragment();
        // commitNow creates the fragment's view before the next line looks it up.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.getView().findViewById(R.id.default_video).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyBoardVideoActivity.class.getName(), next.getComponent().getClassName());

        KeyBoardVideoActivity activity = Robolectric.buildActivity(KeyBoardVideoActivity.class, next).setup().get();
        VideoPlayer player = (VideoPlayer) activity.findViewById(R.id.video_player);
        // With no surface yet, the player stays in preparing.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals("http://cdn.example/v/start_video.mp4", String.valueOf(JZMediaManager.getCurrentDataSource()));

        // The device's part, which Robolectric leaves to the test: the display hands the player its
        // surface, and the platform's media player reports the I/O error it gives for a host it
        // cannot reach.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 600);
        // The player's thread makes the media player and only then gives it its listeners: the error
        // is reported once its error listener is there.
        waitFor(() -> ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer != null);
        MediaPlayer device = ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
        // The shadow keeps the listener in a private field; an error sent before it is set would
        // reach no one.
        waitFor(() -> ReflectionHelpers.getField(shadowOf(device), "errorListener") != null);
        // The error code is unknown, with I/O as the extra.
        shadowOf(device).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // The error reaches the player asynchronously, so its state is waited for.
        waitFor(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_ERROR);
        assertEquals(View.VISIBLE, player.mRetryLayout.getVisibility());
    }
}
