// Stand-in for the app's logger com.logger.util.Logger: writes to android.util.Log.
package com.logger.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }
}
