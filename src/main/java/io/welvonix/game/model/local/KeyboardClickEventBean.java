package io.welvonix.game.model.local;

import java.util.Map;

/**
 * Click counts of one keyboard, keyed "categoryId/sessionId/contentId", sent as JSON.
 */
public class KeyboardClickEventBean {
    /**
     * Key joins three ids with "/", e.g. "3/7/12" maps to its count.
     */
    public Map<String, Integer> data;
}
