// Stand-in for RongCloud IM's io.rong.imkit.model.UIConversation (one row of the conversation
// list), written from the app's calls; part of the local IM replacement in stubs/io/rong.
package io.rong.imkit.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        UserInfo info = RongIMClient.getInstance().getUserInfo(conversation.getTargetId());
        this.title = info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public String getConversationContent() {
        return conversation.getLatestText();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
