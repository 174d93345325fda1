/*
 * Glide module that sets a default bitmap format and replaces Glide's network loader with one
 * built on OkHttp.
 */
package io.welvonix.game.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetGlideModule implements GlideModule {
    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // ARGB_8888 gives full-colour 32-bit bitmaps rather than a lower-memory format.
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override public void registerComponents(Context context, Glide glide, Registry registry) {
        // Ten-minute connect and read timeouts, plus retry on connection failure, let slow image
        // downloads finish rather than fail early.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        // replace sends every GlideUrl-to-InputStream load through this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
