package io.welvonix.game.api;

import rx.Subscriber;

/**
 * Like ApiSubscriber, for the callers that name the failure onError.
 */
public abstract class NetSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The argument is an HttpException, so this calls the overload below and does not recurse.
        onError(ApiErrorConverter.toHttpException(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    /**
     * Empty by default, so a failure is dropped unless a subclass overrides this.
     */
    protected void onError(HttpException e) {
    }
}
