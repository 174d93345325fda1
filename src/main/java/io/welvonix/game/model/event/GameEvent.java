package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.GameInfo;

/**
 * A game of the user was added, changed or removed; info is the game when known.
 */
public class GameEvent {
    public String intent;
    public GameInfo info;
    /**
     * isRecommend is false unless set; neither constructor takes it.
     */
    public boolean isRecommend;

    /**
     * info stays null with this constructor.
     */
    public GameEvent(String intent) {
        this.intent = intent;
    }

    public GameEvent(String intent, GameInfo info) {
        this.intent = intent;
        this.info = info;
    }
}
