/*
 * Reads and writes a single boolean preference through PreferenceUtils under one fixed key; it
 * defaults to false.
 */
package io.welvonix.game.utils;

public class RedPointPrefs {
    public static boolean isRedPointShown() {
        return PreferenceUtils.getBoolean("io.welvonix.game.constants.Constant.red.poiny.show", false);
    }

    public static void setRedPointShown(boolean shown) {
        PreferenceUtils.putBoolean("io.welvonix.game.constants.Constant.red.poiny.show", shown);
    }
}
