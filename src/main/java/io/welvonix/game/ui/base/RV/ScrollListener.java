/*
 * Callbacks the helpers forward from their scroll listeners. The first argument is the helpers'
 * scrolling-down flag.
 */
package io.welvonix.game.ui.base.RV;

public interface ScrollListener {
    void onScrolled(boolean up, int firstVisible, int lastVisible);

    void onScrollIdle();
}
