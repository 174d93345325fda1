// Stand-in for the app's logger com.debug.log.DebugLog: writes to android.util.Log.
package com.debug.log;

import android.util.Log;

import java.util.Arrays;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, Object[] msg) {
        Log.d(tag, msg == null ? "null" : msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }
}
