/*
 * A banner image loader that loads each path, cast to String, through GlideHelper with memory and
 * disk caching both turned off, so each display loads the image afresh.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import io.welvonix.game.app.GlideHelper;

public class NoCacheGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideHelper.with(context)
                .load((String) path)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(imageView);
    }

}
