// Stand-in for ZoomPreviewPicture's IZoomMediaLoader (com.previewlibrary.loader): the image loader
// an app plugs into the preview.
package com.previewlibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment fragment, String url, MySimpleTarget<Bitmap> target);

    void onStop(Fragment fragment);

    void clearMemory(Context context);
}
