// Stand-in for the app's logger com.debug.log.LogPrinter: writes to android.util.Log.
package com.debug.log;

import android.util.Log;

public final class LogPrinter {
    private static final String TAG = "LogPrinter";

    private LogPrinter() {
    }

    public static void print(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printBlank() {
        Log.d(TAG, "");
    }
}
