package io.welvonix.game.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a session of a keyboard by category and session position; name is left out when only
 * deleting.
 */
public class SessionBody {
    public String name;
    public List<Integer> positions = new ArrayList<>();

    /**
     * Order is fixed: category, then session; e.g. (2, 1) gives [2, 1].
     */
    public SessionBody(int tabIndex, int index) {
        positions.add(tabIndex);
        positions.add(index);
    }

    public SessionBody(String name, int tabIndex, int index) {
        this(tabIndex, index);
        this.name = name;
    }
}
