/*
 * Five shared integer load states used by the footers and the helpers. The source-retained IntDef
 * lets lint flag any setState argument that is not one of them.
 */
package io.welvonix.game.ui.base.RV;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LoadState {
    @IntDef({STATE_LOADING, STATE_NO_MORE, STATE_ERROR, STATE_NONE, STATE_EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadStateDef {}

    int STATE_LOADING = 0,
        STATE_NO_MORE = 1,
        STATE_ERROR   = 2,
        STATE_NONE    = 3,
        STATE_EMPTY   = 4;

    void setState(@LoadStateDef int state);
    int getState();
}
