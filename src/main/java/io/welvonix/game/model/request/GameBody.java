package io.welvonix.game.model.request;

import io.welvonix.game.model.entity.GameData;
import io.welvonix.game.model.entity.Time;

import java.util.List;

/**
 * A user's stats for one game, as created or updated.
 */
public class GameBody {
    public List<Time> active_times;
    public boolean voice_permitted;
    public String description;
    public GameData game_data;
    /**
     * Left unset, the primitive fields go out as 0 and false.
     */
    public int division;
}
