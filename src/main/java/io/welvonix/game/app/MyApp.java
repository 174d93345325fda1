package io.welvonix.game.app;

import android.content.Context;

/**
 * The application under the name the older phrase-keyboard screens use: it points at GameApp.
 */
public final class MyApp {
    private MyApp() {
    }

    public static Context getContext() {
        return GameApp.getContext();
    }

    /**
     * Null until GameApp.onCreate has run, like GameApp.getInstance.
     */
    public static GameApp getInstances() {
        return GameApp.getInstance();
    }
}
