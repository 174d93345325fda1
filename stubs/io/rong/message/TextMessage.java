// Stand-in for RongCloud IM's io.rong.message.TextMessage, written from the app's calls; part of
// the local IM replacement in stubs/io/rong.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public String getContent() {
        return content;
    }
}
