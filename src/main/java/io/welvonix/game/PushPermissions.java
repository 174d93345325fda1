/*
 * Holds one permission-name string constant inside a nested holder class.
 */
package io.welvonix.game;

public final class PushPermissions {

    public static final class Permission {

        /**
         * As a compile-time constant, its value is inlined wherever it is used.
         */
        public static final String JPUSH_MESSAGE_PERMISSION = "io.welvonix.game.permission.JPUSH_MESSAGE";



    }

}
