/*
 * A Glide disk cache strategy that caches both the original source data and the decoded resource
 * from every data source. It also lets Glide decode from either cache, whatever the encode
 * strategy or cache key.
 */
package io.welvonix.game.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Returns true in every case.
 */
public final class AlwaysCacheStrategy extends DiskCacheStrategy {
    @Override
    public boolean isDataCacheable(DataSource dataSource) {
        return true;
    }

    @Override
    public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                       EncodeStrategy encodeStrategy) {
        return true;
    }

    @Override
    public boolean decodeCachedResource() {
        return true;
    }

    @Override
    public boolean decodeCachedData() {
        return true;
    }
}
