/*
 * Wraps the game_data of one game's stats as the server sends it.
 */
package io.welvonix.game.model.entity;

public class HuangYeGameStat {
    public GameData game_data;
}
