// Stand-in for the app's com.common.util.RequestNotifier: nothing listens for finished requests, so it does nothing.
package com.common.util;

public final class RequestNotifier {
    private RequestNotifier() {
    }

    public static void notifyFinished() {
    }
}
