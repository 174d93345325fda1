// Stand-in for KLog (com.socks.library.KLog): the logging calls the app makes, written to android.util.Log.
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) {
        // Logs plainly, without the caller's class and line that KLog adds.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    static String join(Object[] msg) {
        if (msg == null) return "null";
        if (msg.length == 1) return String.valueOf(msg[0]);
        return Arrays.toString(msg);
    }
}
