// Stand-in for the update plugin's settings entry under its short name (ezy.boost.update.q):
// a(boolean) sets the plugin's switch that the settings screen toggles. The app starts no update
// check through this plugin, so the stand-in only keeps the value.
package ezy.boost.update;

public final class q {
    private static volatile boolean flag;

    private q() {
    }

    public static void a(boolean value) {
        flag = value;
    }
}
