// Stand-in for the app's logger com.logging.event.EventLogger: writes to android.util.Log.
package com.logging.event;

import android.util.Log;

import java.util.Arrays;

public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String tag, Object[] msg) {
        Log.d(tag, msg == null ? "null" : msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }
}
