// Stand-in for android-gpuimage's brightness filter under its short name (jp.co.cyberagent.android
// .gpuimage.h): a(float) sets the brightness from -1 (black) through 0 (unchanged) to 1 (white),
// applied as a colour matrix that adds it to each colour channel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class h extends GPUImageFilter {
    private float brightness;

    public void a(float brightness) {
        this.brightness = brightness;
    }

    @Override
    Bitmap apply(Bitmap source) {
        if (brightness == 0f) return source;
        float add = brightness * 255f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
