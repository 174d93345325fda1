// Stand-in for ZoomPreviewPicture's MySimpleTarget (com.previewlibrary.loader): receives the
// outcome of one image load.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget<T> {
    void onResourceReady(T resource);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted();
}
