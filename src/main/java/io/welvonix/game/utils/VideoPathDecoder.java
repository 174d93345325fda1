package io.welvonix.game.utils;

import android.text.TextUtils;

/**
 * Turns a post's video address into the address the player plays. The callers show no encoded
 * form for these addresses, so an address is passed on as given: onSuccess gets the same path,
 * and onDecodeError is called only for an empty one.
 */
public abstract class VideoPathDecoder {

    public abstract void onSuccess(String path);

    public abstract void onDecodeError();

    /**
     * Exactly one callback runs, at once and on the calling thread; a null path counts as empty.
     */
    public void decodePath(String path) {
        if (TextUtils.isEmpty(path)) {
            onDecodeError();
        } else {
            onSuccess(path);
        }
    }
}
