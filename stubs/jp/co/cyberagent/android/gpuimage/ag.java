// Stand-in for android-gpuimage's gaussian blur filter under its short name (jp.co.cyberagent
// .android.gpuimage.ag): a(float) sets the blur size, 0 for none. This stand-in blurs by shrinking
// the picture and scaling it back up with filtering, more for a larger size.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class ag extends GPUImageFilter {
    private float blurSize;

    public void a(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    Bitmap apply(Bitmap source) {
        if (blurSize <= 0f) return source;
        float factor = 1f + blurSize * 4f;
        int w = Math.max(1, Math.round(source.getWidth() / factor));
        int h = Math.max(1, Math.round(source.getHeight() / factor));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
