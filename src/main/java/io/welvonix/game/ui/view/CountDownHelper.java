/*
 * Wraps Android's CountDownTimer so that each tick and the finish are forwarded to one
 * TimerListener.
 */
package io.welvonix.game.ui.view;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer {

    private TimerListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Must be called before start(). onTick and onFinish call the listener without a null check.
     */
    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick2(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish2();
    }

    public interface TimerListener {
        void onFinish2();

        void onTick2(long millisUntilFinished);
    }
}
