package io.welvonix.game.model.event;

import com.chaychan.library.BottomBarItem;

/**
 * Asks the list of channelCode to refresh; bottomBarItem is the tab that spins meanwhile.
 */
public class TabRefreshEvent {
    /**
     * Null until setChannelCode is called; names the list to refresh.
     */
    private String channelCode;
    private BottomBarItem bottomBarItem;
    private boolean homeTab;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public BottomBarItem getBottomBarItem() {
        return bottomBarItem;
    }

    public boolean isHomeTab() {
        return homeTab;
    }
}
