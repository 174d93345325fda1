package io.welvonix.game.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Glide module: sets global decode options and routes image downloads through OkHttp.
 */
public class NetGlideModule implements GlideModule {
    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // Prefers 32-bit colour (4 bytes per pixel) over RGB_565, at double the memory cost.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override public void registerComponents(Context context, Glide glide) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(10, TimeUnit.MINUTES)
                .b(10, TimeUnit.MINUTES)
                .c(true)
                .build();
        // Every GlideUrl load now goes through this client instead of Glide's default fetcher.
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
