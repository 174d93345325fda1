package io.welvonix.game.model.entity;

/**
 * Body of a failed request: {"message": "..."}.
 */
public class BodyResponse {
    /**
     * Null unless the body sets it, so check it before showing it.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
