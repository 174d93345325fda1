package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.local.PostUploadStatus;

/**
 * Publishing of a post: intent names the step, postUploadStatus the upload, feedInfo the result.
 */
public class PublishEvent {
    public String intent;
    /**
     * Starts non-null, so a new event's upload fields read as 0 or null, never a missing object.
     */
    public PostUploadStatus postUploadStatus = new PostUploadStatus();
    public FeedInfo feedInfo;

    public PublishEvent(String intent) {
        this.intent = intent;
    }
}
