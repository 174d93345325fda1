package io.welvonix.game.model.event;

/**
 * Playback of the video of post feedId.
 */
public class VideoEvent {
    public String intent;
    /**
     * Null unless set after construction; names whose video this is.
     */
    public String feedId;

    public VideoEvent(String intent) {
        this.intent = intent;
    }
}
