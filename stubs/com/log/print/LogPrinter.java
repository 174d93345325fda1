// Stand-in for the app's logger com.log.print.LogPrinter: writes to android.util.Log.
package com.log.print;

import android.util.Log;

public final class LogPrinter {
    private LogPrinter() {
    }

    public static void e(Object msg) {
        Log.e("LogPrinter", String.valueOf(msg));
    }
}
