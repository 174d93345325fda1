// Stand-in for the app's logger com.logger.core.Logger: writes to android.util.Log.
package com.logger.core;

import android.util.Log;

import java.util.Arrays;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debugTagged(String tag, Object[] msg) {
        Log.d(tag, msg == null ? "null" : msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }
}
