package io.welvonix.game.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a content of a keyboard by category, session and content position; name (the text) is
 * left out when only deleting.
 */
public class ContentBody {
    public String name;
    public List<Integer> positions = new ArrayList<>();

    /**
     * Order is fixed: category, session, content; e.g. (1, 0, 4) gives [1, 0, 4].
     */
    public ContentBody(int tabIndex, int subTabIndex, int index) {
        positions.add(tabIndex);
        positions.add(subTabIndex);
        positions.add(index);
    }

    /**
     * Delegates first, so positions are filled before name is set.
     */
    public ContentBody(String name, int tabIndex, int subTabIndex, int index) {
        this(tabIndex, subTabIndex, index);
        this.name = name;
    }
}
