// Stand-in for the app's logger com.common.log.LogUtil: writes to android.util.Log.
package com.common.log;

import android.util.Log;

import java.util.Arrays;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, Object[] msg) {
        Log.d(tag, msg == null ? "null" : msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
