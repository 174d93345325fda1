/*
 * Crops bitmaps for Glide transformations: applyTopCrop scales an image to cover the target size
 * and keeps its top-left part, and applyTopOrCenterCrop picks either that or Glide's centerCrop by
 * the image's height-to-width ratio.
 */
package io.welvonix.game.libs.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.lang.reflect.Method;

public class BitmapCrops {
    /**
     * Used as the receiver of the reflective invokes below; nothing in this class assigns it.
     */
    public static TransformationUtils transformUtils;

    public static Bitmap applyTopCrop(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int widthOpt, int heightOpt) {
        Matrix m = new Matrix();

        float sx = (float) widthOpt / inBitmap.getWidth();
        float sy = (float) heightOpt / inBitmap.getHeight();
        // The larger factor makes the scaled image cover both target sides: 100x400 into 200x200
        // gives sx 2, sy 0.5 and scale 2, so a 200x800 image whose top 200 rows fill the target.
        float scale = Math.max(sx, sy);

        m.setScale(scale, scale);
        // A zero translation keeps the origin at the top-left, so overflow is cut from the right
        // and bottom.
        m.postTranslate(0, 0);

        try {
            // getNonNullConfig and applyMatrix are not public, so they are called through reflection
            Method getNonNullConfigMethon = TransformationUtils.class.getDeclaredMethod("getNonNullConfig", Bitmap.class);
            getNonNullConfigMethon.setAccessible(true);

            Bitmap.Config config = (Bitmap.Config) getNonNullConfigMethon.invoke(transformUtils, inBitmap);
            // The output comes from the pool at exactly the target size, using the source's
            // config.
            Bitmap bitmap = pool.get(widthOpt, heightOpt, config);

            TransformationUtils.setAlpha(inBitmap, bitmap);

            Method applyMatrixMethon = TransformationUtils.class.getDeclaredMethod("applyMatrix", Bitmap.class, Bitmap.class, Matrix.class);
            applyMatrixMethon.setAccessible(true);
            applyMatrixMethon.invoke(transformUtils, inBitmap, bitmap, m);

            inBitmap = bitmap;
        } catch (Exception ex) {
            // On any failure the unscaled input bitmap is returned instead.
            ex.printStackTrace();
        }
        return inBitmap;
    }

    public static Bitmap applyTopOrCenterCrop(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int widthOpt, int heightOpt) {
        // Only images more than twice as tall as they are wide get the top crop: 100x250 (2.5) is
        // top-cropped, while 100x200 (exactly 2.0) is center-cropped.
        boolean shouldTopCrop = inBitmap.getHeight() * 1.0 / inBitmap.getWidth() > 2.0;
        return shouldTopCrop ? BitmapCrops.applyTopCrop(pool, inBitmap, widthOpt, heightOpt) : TransformationUtils.centerCrop(pool, inBitmap, widthOpt, heightOpt);
    }
}
