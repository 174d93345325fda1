/*
 * Callbacks receiving channels, a message, an error text, and a selected position index.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.Channel;

import java.util.List;

public interface ChannelView {
    void showChannels(List<Channel> channels);
    void showMessage(String msg);
    void showError(String msg);
    void setSelected(int position);
}
