/*
 * A time of day as hour and minute; Serializable, as Time is.
 */
package io.welvonix.game.model.entity;

import java.io.Serializable;

public class HourMin implements Serializable {
    public int hour;
    public int minute;
}
