// Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent (base of message bodies),
// written from the app's calls; part of the local IM replacement in stubs/io/rong.
package io.rong.imlib.model;

public abstract class MessageContent {
    /** The text kept in the local store and shown in the conversation. */
    public abstract String getContent();
}
