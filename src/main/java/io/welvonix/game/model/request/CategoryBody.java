package io.welvonix.game.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a category of a keyboard by its position; name is left out when only deleting.
 */
public class CategoryBody {
    public String name;
    public List<Integer> positions = new ArrayList<>();

    /**
     * Deleting: positions holds just the category index, e.g. [2].
     */
    public CategoryBody(int index) {
        positions.add(index);
    }

    public CategoryBody(String name, int index) {
        this(index);
        this.name = name;
    }
}
