/*
 * Wraps a list of Time entries in the active_times field.
 */
package io.welvonix.game.model.entity;

import java.util.List;

public class TimeList {
    public List<Time> active_times;
}
