package io.welvonix.game.model.request;

import java.util.List;

/**
 * Sets one status on several commits of a keyboard.
 */
public class BatchKeyboardBody {
    public int status;
    /**
     * The one status above is applied to every id in this list.
     */
    public List<String> commit_ids;
}
