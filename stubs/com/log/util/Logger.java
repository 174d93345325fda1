// Stand-in for the app's logger com.log.util.Logger: writes to android.util.Log.
package com.log.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
