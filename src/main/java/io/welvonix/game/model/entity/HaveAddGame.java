/*
 * Answer telling whether the user has added any game yet.
 */
package io.welvonix.game.model.entity;

public class HaveAddGame {
    public boolean has_added_game;
}
