package io.welvonix.game.utils;

import io.intercom.com.bumptech.glide.d.a;

/**
 * Overrides c() to return true in every case.
 */
public final class AlwaysCacheStrategy extends a {
    @Override
    public boolean c() {
        return true;
    }
}
