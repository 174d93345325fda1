package io.welvonix.game.libs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.load.resource.bitmap.q;
import com.bumptech.glide.load.resource.bitmap.u;
import com.bumptech.glide.request.a.l;
import com.bumptech.glide.request.b.f;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.utils.UiUtils;

import rx.e_2;
import rx.functions.c;

/**
 * These are static Glide wrappers. Each one falls back to a default mipmap, either square or
 * circle, as its error or placeholder image.
 */
public class ImageLoader2 {
    /**
     * The bitmap is only measured and never put into iv. The callback gets true when height is at
     * least twice the width. For example, 400x800 gives 2.0, which is true.
     */
    public static void loadImageWithRatioCheck(String url, final ImageView iv, c<Boolean> callback) {
        GlideHelper.with(UiUtils.getContext()).n().c(url).a(R.mipmap.ic_default).a(new l() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable f transition) {
                Bitmap mm = (Bitmap) resource;
                checkRatio(mm, transition);
            }


            public void checkRatio(@NonNull Bitmap resource, @Nullable f<? super Bitmap> transition) {
                float width = resource.getWidth();
                float height = resource.getHeight();
                // This check is inclusive (>= 2). BitmapCrops uses a strict > 2, so an image of
                // exactly 1:2 gives different answers in the two places.
                boolean shouldCenterCrop = height * 1.0 / width >= 2;
                e_2.a(Boolean.valueOf(shouldCenterCrop)).g(callback);
            }
        });
    }

    public static void loadImage(String url, ImageView iv) {
        GlideHelper.with(GameApp.getInstance()).n().c(url).q().i().a(R.mipmap.ic_default).a(iv);
    }


    public static void loadImagePlain(String url, ImageView iv) {
        GlideHelper.with(GameApp.getInstance()).n().c(url).q().a(R.mipmap.ic_default).a(iv);
    }

    public static void loadResourceImage(int reourceId, ImageView iv) {
        GlideHelper.with(GameApp.getInstance()).n().c(Integer.valueOf(reourceId)).q().a(R.mipmap.ic_default).a(iv);
    }


    public static void loadResourceImageFade(int reourceId, ImageView iv) {
        GlideHelper.with(GameApp.getInstance()).n().c(Integer.valueOf(reourceId)).i().a(R.mipmap.ic_default).a(iv);
    }

    public static void loadImageWithContext(Context context, String url, ImageView iv) {
        GlideHelper.with(context).n().c(url).i().a(R.mipmap.ic_default).a(iv);
    }

    public static void loadImageTopCrop(Context context, String url, ImageView iv) {
        GlideHelper.with(context).n().c(url).a(new i[]{new TopCropTransformation()}).a(R.mipmap.ic_default).a(iv);
    }


    public static void loadImageTopOrCenCrop(Context context, String url, ImageView iv) {
        GlideHelper.with(context).n().c(url).a(new i[]{new TopOrCenCropTransformation()}).a(R.mipmap.ic_default).a(iv);
    }

    public static void loadGif(Context context, String url, ImageView iv) {
        GlideHelper.with(context).o().c(url).i().a(R.mipmap.ic_default).a(iv);
    }

    public static void loadResourceImageWithContext(Context context, int resourceId, ImageView iv) {
        GlideHelper.with(context).c(Integer.valueOf(resourceId)).i().a(R.mipmap.ic_default).a(iv);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int placeholder) {
        GlideHelper.with(context).n().c(url).a(placeholder).a(iv);
    }

    public static void loadRoundedImage(Context context, String url, ImageView iv, int radius, int placeholder) {
        // A null or empty url returns before Glide is called, so whatever iv already shows is left
        // in place.
        if (url == null || url.equals("")) {
            return;
        }
        // The radius is given in dp and converted to pixels before the rounded-corner
        // transformation. For example, 4 dp is 4 px at density 1 and 12 px at density 3.
        int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(context)
                .n()
                .c(url)
                .a(placeholder)
                .a(new i[]{new j(), new u(radiusPx)})
                .a(iv);
    }


    /**
     * Unlike loadCircleImage, this version has no null or empty guard on url.
     */
    public static void loadCircleImageWithContext(Context context, String url, ImageView iv) {
        GlideHelper.with(context)
                .n()
                .c(url)
                .a(R.mipmap.ic_circle_default)
                .i()
                .a(new i[]{new j(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }

    public static void loadCircleImage(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(url)
                .a(R.mipmap.ic_circle_default)
                .a(new i[]{new j(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }

    public static void loadCircleImageFade(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(url)
                .a(R.mipmap.ic_circle_default)
                .i()
                .a(new i[]{new j(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }


    public static void loadCircleResourceImageFade(int resource, ImageView iv) {
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(Integer.valueOf(resource))
                .i()
                .a(R.mipmap.ic_circle_default)
                .a(new i[]{new j(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }


    public static void loadRoundedImageDefault(String url, ImageView iv) {
        // The default corner radius is 4 dp.
        loadRoundedImageWithRadius(url, iv, 4);
    }

    public static void loadRoundedImageWithRadius(String url, ImageView iv, int radius) {
        // TextUtils.isEmpty covers both null and "", so iv is not touched for either one.
        if (TextUtils.isEmpty(url))
            return;
        final int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(url)
                .c(R.mipmap.ic_default)
                .a(R.mipmap.ic_default)
                .a(new i[]{new j(), new u(radiusPx)})
                .a(iv);
    }

    public static void loadRoundedResourceImage(int resource, ImageView iv, int radius) {
        // A resource id of 0 is treated as "no image", and the method returns without loading.
        if (resource == 0)
            return;
        final int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(Integer.valueOf(resource))
                .c(R.mipmap.ic_default)
                .a(R.mipmap.ic_default)
                .a(new i[]{new j(), new u(radiusPx)})
                .a(iv);
    }

    /**
     * This is the only circle loader built on a different first transformation (q) before the
     * circle step, the same pair used by loadCircleCropImage.
     */
    public static void loadRoundCircleResource(int resource, ImageView iv) {
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(Integer.valueOf(resource))
                .k()
                .a(R.mipmap.ic_circle_default)
                .a(new i[]{new q(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }


    public static void loadCircleCropImage(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        GlideHelper.with(UiUtils.getContext())
                .n()
                .c(url)
                .a(R.mipmap.ic_circle_default)
                .k()
                .a(new i[]{new q(), new com.bumptech.glide.load.resource.bitmap.l()})
                .a(iv);
    }

    public static void loadImageSimple(Context context, String url, ImageView iv) {
        GlideHelper.with(context)
                .n()
                .c(url)
                .a(R.mipmap.ic_default)
                .a(iv);
    }


}
