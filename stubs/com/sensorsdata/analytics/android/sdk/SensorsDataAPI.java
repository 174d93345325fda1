// Stand-in for SensorsData analytics (com.sensorsdata.analytics.android.sdk.SensorsDataAPI),
// written from the app's calls. An analytics service, so a plain stand-in: events go to
// android.util.Log only; nothing is recorded or sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Every sharedInstance overload hands back the one shared instance and ignores its arguments,
 * including the server and config URLs that the real SDK uses to send events and load its
 * settings.
 */
public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF, DEBUG_AND_TRACK
    }

    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, String serverUrl, String configUrl, DebugMode mode) {
        Log.d(TAG, "init " + mode);
        return INSTANCE;
    }

    public void track(String event) {
        Log.d(TAG, event);
    }

    public void track(String event, JSONObject properties) {
        Log.d(TAG, event + " " + properties);
    }

    public void trackInstallation(String event, JSONObject properties) {
        Log.d(TAG, event + " " + properties);
    }

    public void trackTimerBegin(String event) {
        Log.d(TAG, "timer begin " + event);
    }

    public void trackTimerEnd(String event, JSONObject properties) {
        Log.d(TAG, "timer end " + event + " " + properties);
    }

    public void login(String loginId) {
        Log.d(TAG, "login " + loginId);
    }
}
