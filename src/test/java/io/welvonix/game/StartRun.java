package io.welvonix.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.ui.activity.KeyboardGuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;

/**
 * The host's part of the start (run: mvn -B test -Dtest=StartRun; left out of the normal run by its
 * name): starts the replacement server on a free loopback port and points the app at it, launches
 * the app from the package manager's launcher intent under Robolectric with native graphics, lets
 * the start run against the server and saves each screen it reaches as target/start-*.png. On the
 * guide it taps the close button, as a user going on without the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    /**
     * opened is shared with StartTest, which closes everything after each test.
     */
    private static ReplacementServer server;
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ReplacementServer(ReplacementServer.readSeed(ReplacementServer.DEFAULT_SEED));
        // Port 0 lets the system pick a free port.
        server.start(0);
        // Set before any activity starts, so the app reads this server's address.
        System.setProperty(ServerUrls.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so that later test classes in the same JVM do not try to reach a stopped server.
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        save(screen, "start-1-launcher");
        screen = open(nextStarted(screen));
        if (screen instanceof KeyboardGuideActivity) {
            save(screen, "start-2-guide");
            screen.findViewById(R.id.guide_close_iv).performClick();
            screen = open(nextStarted(screen));
        }
        // Three seconds for the main screen's requests to come back before its picture is taken.
        settle(3000);
        save(screen, "start-3-main");
    }

    /** Launches the app as a phone does: the launcher intent from the package manager. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts, resumes and shows the activity the intent names, and gives it window focus. */
    public static Activity open(Intent intent) throws Exception {
        // Needs an explicit intent; an intent without a component fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume, then makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Gives the window focus, as a real window gets after it is shown.
        controller.windowFocusChanged(true);
        // Runs what the start posted to the main looper.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Pauses, stops and destroys the activities opened so far. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the main looper, with the IO threads' answers coming back, until the activity started another. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Gives up after 30 seconds of real time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Moves the looper clock on by 20 ms and runs whatever falls due.
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is skipped and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next == null) {
                // A real sleep, so the IO threads can answer and post their results back to the
                // looper.
                Thread.sleep(20);
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
    }

    /** Runs the main looper that long, for the screen's requests to come back. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Fails unless the view lies on its window with a size, as a finger can reach it. */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        View window = view.getRootView();
        // A view with zero size, or one that reaches past its window, fails the check.
        if (bounds.isEmpty() || !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(bounds)) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " lies at " + bounds
                    + ", off its " + window.getWidth() + "x" + window.getHeight() + " window");
        }
    }

    /** Draws the activity's window into target/NAME.png. */
    public static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, so the activity must already be laid out; open does
        // that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; under mvn the target folder already
        // exists.
        try (OutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
