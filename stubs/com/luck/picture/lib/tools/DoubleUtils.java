// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): DoubleUtils, which tells a
// second tap that comes too soon after the last one.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {
    private static final long WINDOW_MS = 800;
    private static long lastClick;

    private DoubleUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < WINDOW_MS;
        lastClick = now;
        return fast;
    }
}
