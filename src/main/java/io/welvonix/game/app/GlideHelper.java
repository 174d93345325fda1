/*
 * Wraps Glide so that the option methods (placeholder, error, crop, caching, animation) can be
 * called on the request itself and still chain. Requests picks the target type from a context's
 * RequestManager, and each option call writes its result back into the builder's requestOptions.
 */
package io.welvonix.game.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Glide entry point of the app: its requests take the request options (placeholder, error,
 * crops, caching, animation) directly on the builder.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    /**
     * Glide.with ties the requests to this context's lifecycle.
     */
    public static Requests with(@NonNull Context context) {
        return new Requests(Glide.with(context));
    }

    /** Starts requests for one context. */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public Request<Bitmap> asBitmap() {
            return new Request<>(Bitmap.class, manager.asBitmap());
        }

        public Request<GifDrawable> asGif() {
            return new Request<>(GifDrawable.class, manager.asGif());
        }

        public Request<Drawable> load(@Nullable String string) {
            // Request.load returns Request rather than RequestBuilder, so the option methods below
            // stay callable after load.
            return new Request<>(Drawable.class, manager.asDrawable()).load(string);
        }

        public Request<Drawable> load(@Nullable Integer resourceId) {
            return new Request<>(Drawable.class, manager.asDrawable()).load(resourceId);
        }
    }

    /** A request builder whose option calls change this request's options. */
    public static final class Request<T> extends RequestBuilder<T> {

        /**
         * Takes the target class and the state of the builder from the RequestManager, so the
         * request keeps what asBitmap, asGif or asDrawable set.
         */
        Request(Class<T> transcodeClass, RequestBuilder<?> other) {
            super(transcodeClass, other);
        }

        @Override
        public Request<T> load(@Nullable String string) {
            // The parent's return value is dropped and this is returned, so the chain keeps the
            // Request type.
            super.load(string);
            return this;
        }

        @Override
        public Request<T> load(@Nullable Integer resourceId) {
            super.load(resourceId);
            return this;
        }

        public Request<T> placeholder(int resourceId) {
            // Assigning back to requestOptions is what makes the option stick on this request;
            // each option method below follows the same pattern.
            requestOptions = getMutableOptions().placeholder(resourceId);
            return this;
        }

        public Request<T> error(int resourceId) {
            requestOptions = getMutableOptions().error(resourceId);
            return this;
        }

        public Request<T> centerCrop() {
            requestOptions = getMutableOptions().centerCrop();
            return this;
        }

        public Request<T> fitCenter() {
            requestOptions = getMutableOptions().fitCenter();
            return this;
        }

        public Request<T> dontAnimate() {
            requestOptions = getMutableOptions().dontAnimate();
            return this;
        }

        /**
         * SafeVarargs is only allowed on final, static or private methods, hence final here.
         */
        @SafeVarargs
        public final Request<T> transforms(@NonNull Transformation<Bitmap>... transformations) {
            requestOptions = getMutableOptions().transforms(transformations);
            return this;
        }

        public Request<T> skipMemoryCache(boolean skip) {
            requestOptions = getMutableOptions().skipMemoryCache(skip);
            return this;
        }

        public Request<T> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
            requestOptions = getMutableOptions().diskCacheStrategy(strategy);
            return this;
        }
    }
}
