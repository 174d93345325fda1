// Stand-in for android-gpuimage's GPUImageFilter (jp.co.cyberagent.android.gpuimage): the base of
// the filters GPUImageView applies. This stand-in renders on the CPU; a plain filter returns the
// picture unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    /** Returns the filtered picture; may return the input itself. */
    Bitmap apply(Bitmap source) {
        return source;
    }
}
