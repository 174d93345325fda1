package io.welvonix.game.rongyun;

import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Watches the messages sent from a chat screen and reports each one that was sent.
 */
public class ChatSendListener implements RongIM.OnSendMessageListener {

    @Override
    public Message onSend(Message message) {
        // Returns the message as given, so it is sent unchanged.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIMClient.ErrorCode errorCode) {
        // A null error code means the send succeeded; failures are not reported.
        if (errorCode == null) {
            SensorsTracker.trackSendNews(UiUtils.getContext(), sendType());
        }
        return false;
    }

    /** The send_type reported for each message sent. */
    protected String sendType() {
        return "chat";
    }
}
