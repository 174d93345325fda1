/*
 * Glide BitmapTransformation that delegates to BitmapCrops.applyTopOrCenterCrop, which top-crops
 * images more than twice as tall as they are wide and center-crops the rest. Its identity comes
 * from one fixed string that differs from TopCropTransformation's, so cached results of the two
 * are never mixed.
 */
package io.welvonix.game.libs.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class TopOrCenCropTransformation extends BitmapTransformation {
    private static final String ID = "iio.welvonix.game.libs.picload.TopOrCenCrop";
    private static final byte[] ID_BYTES;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapCrops.applyTopOrCenterCrop(pool, toTransform, outWidth, outHeight);
    }


    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, in line with the constant hash.
        return o instanceof TopOrCenCropTransformation;
    }

    @Override
    public int hashCode() {
        return "iio.welvonix.game.libs.picload.TopOrCenCrop".hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance adds the same bytes, so disk cache entries depend on the source and size,
        // not on the instance.
        messageDigest.update(ID_BYTES);
    }

    static {
        // CHARSET comes from Glide's Key interface through BitmapTransformation; keep this literal
        // identical to the one in hashCode.
        ID_BYTES = "iio.welvonix.game.libs.picload.TopOrCenCrop".getBytes(CHARSET);
    }
}
