package io.welvonix.game.rongyun;

/**
 * The send listener of the feedback conversation: its messages are reported as feedback.
 */
public class FeedbackSendListener extends ChatSendListener {

    @Override
    protected String sendType() {
        return "feedback";
    }
}
