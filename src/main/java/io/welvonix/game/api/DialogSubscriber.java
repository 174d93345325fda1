package io.welvonix.game.api;

import android.content.Context;

/**
 * A ProgressSubscriber for the older callers: the failure reaches onFail with what the call threw,
 * and onError with it as an HttpException.
 */
public abstract class DialogSubscriber<T> extends ProgressSubscriber<T> {
    public DialogSubscriber(Context context) {
        super(context);
    }

    public DialogSubscriber(String text, Context context) {
        super(text, context);
    }

    @Override
    public void onError(Throwable e) {
        // onFail receives the raw throwable before the superclass's onError runs with it.
        onFail(e);
        super.onError(e);
    }

    public void onFail(Throwable throwable) {
    }
}
