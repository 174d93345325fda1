// Stand-in for UMeng share and social login (com.umeng.socialize.ShareAction), written from the app's calls.
// share() hands the text, link and image to Android's own share chooser (ACTION_SEND) and reports
// to the listener: onStart, then onResult once the chooser is shown, or onError when it cannot be.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The platform is only passed back to the listener; unlike UMeng, the chooser is not limited
     * to it.
     */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        StringBuilder body = new StringBuilder();
        String title = null;
        UMImage picture = image;
        if (web != null) {
            title = web.getTitle();
            append(body, title);
            append(body, web.getDescription());
            append(body, web.getUrl());
            if (picture == null) picture = web.getThumb();
        }
        append(body, text);
        Intent send = new Intent(Intent.ACTION_SEND);
        Uri stream = picture == null ? null : picture.getUri();
        String scheme = stream == null ? null : stream.getScheme();
        if (web == null && ("android.resource".equals(scheme) || "content".equals(scheme))) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, stream);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            if (web == null && stream != null) append(body, stream.toString());
        }
        if (!TextUtils.isEmpty(title)) send.putExtra(Intent.EXTRA_SUBJECT, title);
        if (body.length() > 0) send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, title));
            // This comes as soon as the chooser opens; UMeng reports a result only after the
            // platform finishes the share.
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(part);
        }
    }
}
