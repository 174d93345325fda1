// Stand-in for the app's tagged debug logger named com.a.b.a: writes to android.util.Log.
package com.a.b;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
