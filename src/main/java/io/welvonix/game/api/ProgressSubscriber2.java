package io.welvonix.game.api;

import android.content.Context;

/**
 * ProgressSubscriber without a text, as the keyboard screens use it.
 */
public abstract class ProgressSubscriber2<T> extends ProgressSubscriber<T> {
    /**
     * No text is passed, so the dialog shows only "...".
     */
    public ProgressSubscriber2(Context context) {
        super(context);
    }
}
