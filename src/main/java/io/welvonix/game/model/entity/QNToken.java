package io.welvonix.game.model.entity;

/**
 * The token for uploading to the file store.
 */
public class QNToken {
    /**
     * Null when the answer lacks it; check before starting an upload.
     */
    public String upload_token;
}
