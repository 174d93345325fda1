/*
 * A banner image loader that casts each path to String and hands it to ImageLoader2; a path that
 * is not a String throws ClassCastException.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import io.welvonix.game.libs.image.ImageLoader2;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadImageWithContext(context, (String) path, imageView);
    }
}
