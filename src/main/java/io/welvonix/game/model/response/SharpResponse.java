package io.welvonix.game.model.response;

import io.welvonix.game.model.entity.Sharp;

import java.util.List;

/**
 * One page of players of a tab, with a message to show above them.
 */
public class SharpResponse {
    public List<Sharp> data;
    /**
     * Shown above the players, apart from the data list.
     */
    public String message;
}
