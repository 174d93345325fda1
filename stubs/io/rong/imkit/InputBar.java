// Stand-in for RongCloud IM's io.rong.imkit.InputBar (its Style enum), written from the app's calls;
// part of the local IM replacement in stubs/io/rong.
package io.rong.imkit;

public class InputBar {
    public enum Style {
        /** Voice switch, text input and extension button (the default). */
        STYLE_SWITCH_CONTAINER_EXTENSION,
        /** Text input and extension button, no voice switch. */
        STYLE_CONTAINER_EXTENSION
    }
}
