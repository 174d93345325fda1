/*
 * Starts FloatingService the way a host does, with an explicit intent followed by create and
 * startCommand, and checks the single view it adds to the window manager: that view is the
 * service's floatLayout, typed TYPE_PHONE, and its float_id button must survive a tap, close on a
 * long press and stay after a drag. The views over other apps are read from Robolectric's shadow
 * of the app's window manager, so additions and removals show up there.
 */
package io.welvonix.game.imf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import io.welvonix.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating switch button, started with an intent as a host starts it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatingService> controller;

    private java.util.List<View> shownOverApps() {
        // Robolectric's shadow lists the views currently added through this window manager.
        ShadowWindowManagerImpl shadow = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    private View startButton() {
        // Flags 0 and start id 1; the controller is kept so a test can later check stopSelf and
        // destroy the service.
        controller = Robolectric.buildService(FloatingService.class,
                new Intent(app, FloatingService.class)).create().startCommand(0, 1);
        FloatingService service = controller.get();
        // Exactly one view must be over other apps after the start.
        assertEquals(1, shownOverApps().size());
        View layout = shownOverApps().get(0);
        assertSame(service.floatLayout, layout);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) layout.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, params.type);
        return layout.findViewById(R.id.float_id);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and the meta state is 0; x and y are
        // relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tapKeepsTheButtonAndLongPressClosesIt() {
        View button = startButton();
        // The window wraps its content: the button's picture gives it a size to tap.
        shownOverApps().get(0).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(button.getMeasuredWidth() > 0 && button.getMeasuredHeight() > 0);

        // performClick returns true only when a click listener handled the tap, and the button
        // must still be shown afterwards.
        assertTrue(button.performClick());
        assertEquals(1, shownOverApps().size());

        // A down at (5, 5) with no move before the long press counts as pressing in place.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        button.performLongClick();
        // The service stops itself, and the system's stop then takes the button away.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Destroying plays the system's part after stopSelf; only then is the view gone.
        controller.destroy();
        assertTrue(shownOverApps().isEmpty());
    }

    @Test
    public void longPressAfterADragKeepsTheButton() {
        View button = startButton();
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // From (5, 5) to (60, 60) is a move of 55 pixels on each axis, which counts as a drag
        // here, so the long press that follows must leave the button in place.
        touch(button, MotionEvent.ACTION_MOVE, 60, 60);
        button.performLongClick();
        assertEquals(1, shownOverApps().size());
    }
}
