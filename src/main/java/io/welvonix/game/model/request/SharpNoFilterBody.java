package io.welvonix.game.model.request;

/**
 * Asks the players of a tab without a filter.
 */
public class SharpNoFilterBody {
    public String tab_id;

    /**
     * Only the tab id is sent; this body has no filter fields.
     */
    public SharpNoFilterBody(String tab_id) {
        this.tab_id = tab_id;
    }
}
