// Stand-in for the app's logger com.log.util.LogUtils: writes to android.util.Log.
package com.log.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
