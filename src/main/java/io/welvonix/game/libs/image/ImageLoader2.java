/*
 * Static wrappers around GlideHelper.with(...) that load a URL or resource id into an ImageView
 * with a placeholder and, in most cases, a crop or shape transformation. The Context comes from
 * the caller, GameApp.getInstance() or UiUtils.getContext(), depending on the method. Several URL
 * loaders return early on null or empty input, leaving whatever the view already shows.
 * loadImageWithRatioCheck works differently: it loads into a SimpleTarget and only reports a ratio
 * test through an RxJava callback.
 */
package io.welvonix.game.libs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.app.GlideHelper;
import io.welvonix.game.utils.UiUtils;

import rx.Observable;
import rx.functions.Action1;

public class ImageLoader2 {
    public static void loadImageWithRatioCheck(String url, final ImageView iv, Action1<Boolean> callback) {
        // A SimpleTarget receives the decoded bitmap in onResourceReady instead of Glide drawing
        // it into a view.
        GlideHelper.with(UiUtils.getContext()).asBitmap().load(url).placeholder(R.mipmap.ic_default).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Bitmap mm = (Bitmap) resource;
                checkRatio(mm, transition);
            }


            public void checkRatio(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                float width = resource.getWidth();
                float height = resource.getHeight();
                // A height of at least twice the width gives true: 300x600 yields 2.0 and true,
                // 300x500 yields about 1.67 and false.
                boolean shouldCenterCrop = height * 1.0 / width >= 2;
                // Observable.just with no scheduler emits during subscribe, so the callback runs
                // at once on the thread that delivered the bitmap.
                Observable.just(Boolean.valueOf(shouldCenterCrop)).subscribe(callback);
            }
        });
    }

    public static void loadImage(String url, ImageView iv) {
        // centerCrop fills the view's bounds, and dontAnimate drops the transition from the
        // placeholder.
        GlideHelper.with(GameApp.getInstance()).asBitmap().load(url).dontAnimate().centerCrop().placeholder(R.mipmap.ic_default).into(iv);
    }


    public static void loadImagePlain(String url, ImageView iv) {
        // Same as loadImage but without the centerCrop call.
        GlideHelper.with(GameApp.getInstance()).asBitmap().load(url).dontAnimate().placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadResourceImage(int reourceId, ImageView iv) {
        // Boxing the id to Integer selects Glide's resource-id load rather than a string URL.
        GlideHelper.with(GameApp.getInstance()).asBitmap().load(Integer.valueOf(reourceId)).dontAnimate().placeholder(R.mipmap.ic_default).into(iv);
    }


    public static void loadResourceImageFade(int reourceId, ImageView iv) {
        // Unlike loadResourceImage, this version center-crops and does not call dontAnimate.
        GlideHelper.with(GameApp.getInstance()).asBitmap().load(Integer.valueOf(reourceId)).centerCrop().placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadImageWithContext(Context context, String url, ImageView iv) {
        GlideHelper.with(context).asBitmap().load(url).centerCrop().placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadImageTopCrop(Context context, String url, ImageView iv) {
        // TopCropTransformation scales the image to cover the view and keeps its top-left region
        // through BitmapCrops.applyTopCrop.
        GlideHelper.with(context).asBitmap().load(url).transforms(new Transformation[]{new TopCropTransformation()}).placeholder(R.mipmap.ic_default).into(iv);
    }


    public static void loadImageTopOrCenCrop(Context context, String url, ImageView iv) {
        // Images more than twice as tall as they are wide get a top crop and all others a center
        // crop; see BitmapCrops.applyTopOrCenterCrop.
        GlideHelper.with(context).asBitmap().load(url).transforms(new Transformation[]{new TopOrCenCropTransformation()}).placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadGif(Context context, String url, ImageView iv) {
        // asGif requests a GIF resource rather than a single bitmap.
        GlideHelper.with(context).asGif().load(url).centerCrop().placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadResourceImageWithContext(Context context, int resourceId, ImageView iv) {
        // Without asBitmap the request uses Glide's default Drawable type.
        GlideHelper.with(context).load(Integer.valueOf(resourceId)).centerCrop().placeholder(R.mipmap.ic_default).into(iv);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView iv, int placeholder) {
        GlideHelper.with(context).asBitmap().load(url).placeholder(placeholder).into(iv);
    }

    public static void loadRoundedImage(Context context, String url, ImageView iv, int radius, int placeholder) {
        // A null or empty URL returns before any request, so not even the placeholder is set.
        if (url == null || url.equals("")) {
            return;
        }
        // radius is given in dp; dpToPx turns it into the pixel value RoundedCorners takes.
        int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(radiusPx)})
                .into(iv);
    }


    public static void loadCircleImageWithContext(Context context, String url, ImageView iv) {
        GlideHelper.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ic_circle_default)
                .centerCrop()
                .transforms(new Transformation[]{new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }

    public static void loadCircleImage(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ic_circle_default)
                .transforms(new Transformation[]{new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }

    public static void loadCircleImageFade(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        // Same request as loadCircleImage, with an extra centerCrop call before transforms.
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ic_circle_default)
                .centerCrop()
                .transforms(new Transformation[]{new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }


    public static void loadCircleResourceImageFade(int resource, ImageView iv) {
        // Resource-id form of the circle loaders, with no check on the id before the request.
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(Integer.valueOf(resource))
                .centerCrop()
                .placeholder(R.mipmap.ic_circle_default)
                .transforms(new Transformation[]{new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }


    public static void loadRoundedImageDefault(String url, ImageView iv) {
        // Uses a fixed radius of 4 dp.
        loadRoundedImageWithRadius(url, iv, 4);
    }

    public static void loadRoundedImageWithRadius(String url, ImageView iv, int radius) {
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(url))
            return;
        final int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(url)
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(radiusPx)})
                .into(iv);
    }

    public static void loadRoundedResourceImage(int resource, ImageView iv, int radius) {
        // 0 is not a valid resource id, so it is skipped before any request is made.
        if (resource == 0)
            return;
        final int radiusPx = UiUtils.dpToPx(radius);
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(Integer.valueOf(resource))
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(radiusPx)})
                .into(iv);
    }

    /**
     * This is the only circle loader built on a different first transformation (FitCenter) before the
     * circle step, the same pair used by loadCircleCropImage.
     */
    public static void loadRoundCircleResource(int resource, ImageView iv) {
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(Integer.valueOf(resource))
                .fitCenter()
                .placeholder(R.mipmap.ic_circle_default)
                .transforms(new Transformation[]{new FitCenter(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }


    public static void loadCircleCropImage(String url, ImageView iv) {
        if (url == null || url.equals("")) {
            return;
        }
        GlideHelper.with(UiUtils.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ic_circle_default)
                .fitCenter()
                .transforms(new Transformation[]{new FitCenter(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()})
                .into(iv);
    }

    public static void loadImageSimple(Context context, String url, ImageView iv) {
        // Sets a placeholder only, with no crop or animation setting.
        GlideHelper.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.ic_default)
                .into(iv);
    }


}
