/*
 * Single callback asking the main screen to set up its messages.
 */
package io.welvonix.game.view;

public interface IMainView {

    void initMessage();

}
