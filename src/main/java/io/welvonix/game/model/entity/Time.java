package io.welvonix.game.model.entity;

import java.io.Serializable;

/**
 * A span of the day, e.g. when a user is online.
 */
public class Time implements Serializable {
    /**
     * A new Time runs 0:00 to 0:00, so start and end begin non-null.
     */
    public HourMin start = new HourMin();
    public HourMin end = new HourMin();
}
