package io.welvonix.game.model.request;

/**
 * A vote for one option of a post.
 */
public class VoteBody {
    public String option_id;

    /**
     * Carries just the id of the option picked.
     */
    public VoteBody(String option_id) {
        this.option_id = option_id;
    }
}
