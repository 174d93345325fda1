package io.welvonix.game.model.request;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Player filter of one tab, in the query form the server reads: $bt a [min, max] range, $eq a
 * value, $gte a lower bound, $in a set of values.
 */
public class SharpFilterBody {
    public String tab_id;
    public Between age = new Between();
    public TimeBetween active_times = new TimeBetween();
    public Between division = new Between();
    public In positions = new In();
    public Equal gender = new Equal();
    public Equal voice_permitted = new Equal();
    public AtLeast game_played = new AtLeast();
    public AtLeast game_won = new AtLeast();

    public static class Between {
        /**
         * Two slots, min then max; both 0 until set.
         */
        public int[] $bt = new int[2];
    }

    /**
     * Times of day as epoch seconds.
     */
    public static class TimeBetween {
        /**
         * Epoch seconds, hence long; start then end, as in Between.
         */
        public long[] $bt = new long[2];
    }

    public static class Equal {
        public int $eq;
    }

    public static class AtLeast {
        public int $gte;
    }

    public static class In {
        /**
         * Linked set: keeps the order values were added and drops duplicates.
         */
        public Set<Integer> $in = new LinkedHashSet<>();
    }
}
