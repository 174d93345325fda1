/*
 * Callbacks reporting whether loading the followed list succeeded or failed.
 */
package io.welvonix.game.view;

public interface IHomeFollowView {
    void followListSuccess();
    void followListFail();
}
