package io.welvonix.game.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: retries a call that failed without an answer (an IOException) up to maxRetries
 * times, delayMillis apart. An HTTP error is the server's answer and is not retried.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * This count never resets, so use a new instance for each subscription.
     */
    private int retries;

    public RetryWithDelay() {
        this(2, 1000);
    }

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(e -> {
            // With the defaults there are two retries one second apart, three attempts in all. The
            // third IOException is passed on.
            if (e instanceof IOException && ++retries <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(e);
        });
    }
}
