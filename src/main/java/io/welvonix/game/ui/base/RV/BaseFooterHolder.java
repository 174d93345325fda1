/*
 * Base for the footer row holder. It binds FoodModel data, stores the current load state and keeps
 * a retry callback for subclasses to invoke. Here setState only records the value; subclasses
 * override it to update their views.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseFooterHolder extends BaseRVHolder<FoodModel> implements LoadState {
    public interface RetryListener {
        void onRetry();
    }

    int state;

    /**
     * Stays null until setRetryListener is called, so subclass click handlers check it before
     * calling it.
     */
    protected RetryListener retryListener;

    public BaseFooterHolder(Context context, ViewGroup parent, int layout) {
        super(context, parent, layout);
    }

    public void setState(@LoadStateDef int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
