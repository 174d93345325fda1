/*
 * Request body of a new comment: its text and the id it targets.
 */
package io.welvonix.game.model.entity;

public class PublishCommentRequest {
    public String content;
    public String target_id;

    public PublishCommentRequest(String content, String target_id) {
        this.content = content;
        this.target_id = target_id;
    }
}
