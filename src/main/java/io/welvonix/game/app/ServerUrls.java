package io.welvonix.game.app;

/**
 * Where the app's server is. The setting is the system property io.welvonix.game.server (a URL
 * ending in '/'); without it the server is taken to run on this machine.
 */
public final class ServerUrls {
    public static final String SERVER_PROPERTY = "io.welvonix.game.server";
    private static final String DEFAULT_SERVER = "http://localhost:8090/";

    private ServerUrls() {
    }

    /** The base URL, scheme://host[:port]/, of server index; 0 is the app's server, the only one. */
    public static String getServerUrl(int index) {
        // index is ignored, so every index gives the same URL. The property is read on each call,
        // so a change applies at once.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }
}
