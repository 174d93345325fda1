/*
 * Wraps the NongYaoData of one game's stats as the server sends it.
 */
package io.welvonix.game.model.entity;

public class NongYaoGameStat {
    public NongYaoData game_data;
}
