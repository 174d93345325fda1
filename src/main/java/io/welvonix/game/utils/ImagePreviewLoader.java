/*
 * Adapts Glide to the preview library's IZoomMediaLoader interface. displayImage loads a URL as a
 * Bitmap with the ic_default placeholder and no animation. It relays Glide's start, ready and
 * failure callbacks to the library's MySimpleTarget. onStop and clearMemory pass straight through
 * to Glide.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import io.welvonix.game.R;

public  class ImagePreviewLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull Fragment fragment,@NonNull  String url,@NonNull  final MySimpleTarget<Bitmap> mySimpleTarget) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so the request pauses
        // and is cleared along with that fragment.
        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_default)
                .dontAnimate())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mySimpleTarget.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        mySimpleTarget.onLoadStarted();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mySimpleTarget.onLoadFailed(errorDrawable);
                    }
                });
    }
    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses the Glide requests bound to this fragment.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context c) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(c).clearMemory();
    }

}
