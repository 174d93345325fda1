// Stand-in for UMeng share and social login (com.umeng.socialize.UMShareAPI), written from the app's calls.
// A sign-in service, so a plain stand-in: third-party login reports that it was cancelled; a
// platform counts as installed when the device has an app that takes a shared text, since shares
// go to Android's own share chooser (see ShareAction).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Ignores the platform; UMeng checks for that platform's own app.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !activity.getPackageManager().queryIntentActivities(send, 0).isEmpty();
    }

    /** No platform sign-in here: the listener is told the login was cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform, 0);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
