// Stand-in for the app's debug logger named com.a.b.a_2: writes to android.util.Log.
package com.a.b;

import android.util.Log;

import java.util.Arrays;

public final class a_2 {
    private static final String TAG = "a_2";

    private a_2() {
    }

    public static void b(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String tag, Object[] msg) {
        Log.d(tag, msg == null ? "null" : msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
