// Stand-in for Walle's channel reader under its short name (com.meituan.android.walle.h):
// a(context) reads the APK's channel, as WalleChannelReader.getChannel does.
package com.meituan.android.walle;

import android.content.Context;

public final class h {
    private h() {
    }

    public static String a(Context context) {
        return WalleChannelReader.getChannel(context);
    }
}
