/*
 * A single no-argument callback, onRefreshComplete, signalling a finished refresh.
 */
package io.welvonix.game.view;

public interface RefreshView {
    void onRefreshComplete();
}
