package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A game a user plays, with his stats in it.
 */
public class GameInfo extends BaseModel {
    public String id;
    /** 0 a game row, 1 a letter row. */
    public int type;
    /**
     * letter is a String, so compare it with equals, not ==.
     */
    public String letter;
    public Game game;
    public GameData game_data;
    public List<GameTag> game_stats;
    /**
     * Each span runs from start to end, each an hour and a minute.
     */
    public List<Time> active_times;
    public String description;
    public boolean voice_permitted;
    public String share_url;
    public int _isOpenDel;
    public String _userId;
}
