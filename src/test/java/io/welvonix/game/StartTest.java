/*
 * Runs the app's start from its launcher intent against the replacement server, which all tests in
 * the class share, and checks where the start leads. With this app's keyboard set as the default
 * and enabled input method, the splash goes on to MainActivity. Without it, the keyboard guide
 * opens. Activities opened through StartRun are closed after each test.
 */
package io.welvonix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;

import io.welvonix.game.ui.activity.KeyboardGuideActivity;
import io.welvonix.game.ui.activity.MainActivity;
import io.welvonix.game.ui.activity.SplashActivity;
import io.welvonix.game.ui.adapter.MainTabAdapter;
import io.welvonix.game.ui.fragment.HomeFragment;
import io.welvonix.game.utils.UserSession;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher intent against the replacement server (started as StartRun does). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The input method id in short form: the package name, then the class name relative to that
     * package.
     */
    private static final String IME = "io.welvonix.game/.imf.KeyboardIME";

    @BeforeClass
    public static void startServer() throws IOException {
        StartRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartRun.stopServer();
    }

    @After
    public void closeScreens() {
        // Closes what this test opened, so its activities do not carry over into the next test.
        StartRun.closeAll();
    }

    @Test
    public void startReachesTheHomeTabWhenThisKeyboardIsTheDefault() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME);
        // Besides being set as the default above, the keyboard is also listed as enabled in the
        // shadow input method manager.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("io.welvonix.game", "io.welvonix.game.imf.KeyboardIME", "keyboard", null)));

        Activity launcher = StartRun.launch();
        assertTrue(launcher instanceof SplashActivity);
        Intent next = StartRun.nextStarted(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the next screen.
        assertTrue(launcher.isFinishing());

        Activity main = StartRun.open(next);
        // Lets the home tab's requests come back before its state is read.
        StartRun.settle(1000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        Fragment home = ((MainTabAdapter) pager.getAdapter()).getItem(0);
        assertTrue(home instanceof HomeFragment);
        // A true isAdded and a non-null view show that the home page fragment was attached and
        // inflated.
        assertTrue(home.isAdded());
        assertNotNull(home.getView());
        // The anonymous session was taken from the server at the start.
        assertFalse(UserSession.getAnonyToken().isEmpty());

        // Every tab opens on the server's empty lists.
        int[] tabs = {R.id.main_tab_sharp, R.id.main_tab_keyboard, R.id.main_tab_msg, R.id.main_tab_mine, R.id.main_tab_home};
        // The order starts after home, so clicking the tab at index i lands on page i + 1. Home
        // comes last and wraps back to page 0 through the modulo: i = 4 gives 5 % 5 = 0.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StartRun.settle(300);
            assertEquals((i + 1) % tabs.length, pager.getCurrentItem());
        }
    }

    @Test
    public void startShowsTheGuideWhileThisKeyboardIsNotTheDefault() throws Exception {
        // No input method is set up here, so the start goes to the guide.
        Activity launcher = StartRun.launch();
        Intent next = StartRun.nextStarted(launcher);
        assertEquals(KeyboardGuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = StartRun.open(next);
        // Its pictures loaded, the guide's buttons are still on screen.
        for (int picture : new int[] {R.id.guide_enable_iv, R.id.guide_change_iv}) {
            ImageView view = (ImageView) guide.findViewById(picture);
            // Waits until the Request stored in each image's tag reports complete, which means the
            // picture load has finished.
            TestServer.waitFor(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isComplete());
        }
        for (int button : new int[] {R.id.guide_close_iv, R.id.guide_enable, R.id.guide_change}) {
            // Each button must lie inside the window and have a nonzero size.
            StartRun.assertOnScreen(guide.findViewById(button));
        }
        // The guide stays: going on to MainActivity finishes it.
        assertFalse(guide.isFinishing());
    }
}
