package io.welvonix.game.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves one item of a keyboard: its position path before and after.
 */
public class EditKeyboardSort {
    /**
     * Position paths, e.g. moving content 4 to 2: [1, 0, 4] then [1, 0, 2].
     */
    public List<Integer> old_positions = new ArrayList<>();
    public List<Integer> new_positions = new ArrayList<>();
}
