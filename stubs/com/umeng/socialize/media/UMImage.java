// Stand-in for UMeng share and social login (com.umeng.socialize.media.UMImage), written from the app's
// calls: an image to share, from a resource, a URL or a file path.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {
    private final Uri uri;

    public UMImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String urlOrPath) {
        uri = urlOrPath.contains("://") ? Uri.parse(urlOrPath) : Uri.fromFile(new File(urlOrPath));
    }

    public Uri getUri() {
        return uri;
    }
}
