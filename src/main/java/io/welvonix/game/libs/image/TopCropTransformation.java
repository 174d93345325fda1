/*
 * Glide BitmapTransformation that hands each bitmap to BitmapCrops.applyTopCrop, which scales it
 * to cover the requested size and keeps the top-left part. equals, hashCode and the disk cache key
 * all rest on one fixed string, so Glide treats every instance as the same transformation when it
 * reuses cached results.
 */
package io.welvonix.game.libs.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class TopCropTransformation extends BitmapTransformation {
    private static final String ID = "io.welvonix.game.libs.picload.TopCrop";
    private static final byte[] ID_BYTES;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapCrops.applyTopCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, matching the constant hashCode.
        return o instanceof TopCropTransformation;
    }

    @Override
    public int hashCode() {
        // Keep this literal identical to the one encoded into ID_BYTES so memory-cache identity
        // and disk-cache keys stay in step.
        return "io.welvonix.game.libs.picload.TopCrop".hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Adding these fixed bytes keeps cached results of this transformation apart from other
        // transformations of the same source.
        messageDigest.update(ID_BYTES);
    }

    static {
        // The digest bytes come from the same literal, encoded with the inherited charset CHARSET.
        ID_BYTES = "io.welvonix.game.libs.picload.TopCrop".getBytes(CHARSET);
    }
}
