// Stand-in for RongCloud IM's io.rong.imlib.model.Conversation, written from the app's calls; part
// of the local IM replacement in stubs/io/rong. A conversation is read from the local message store.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        /** The lower-case name used in conversation URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    /**
     * Only the latest text is kept; the SDK's Conversation holds the latest MessageContent.
     */
    private final String latestText;
    private final long sentTime;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, String latestText, long sentTime,
                        int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestText = latestText;
        this.sentTime = sentTime;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getLatestText() {
        return latestText;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
