/*
 * Part of the replacement server (see ReplacementServer): the settings screen's logout (J17). The
 * app clears its keyboard id and posts v1/keyboards/reset, then forgets the user; here that ends the
 * session of the token it came with.
 */
package stubserver;

final class SettingRoutes {
    private SettingRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("POST", "v1/keyboards/reset", c -> {
            c.requireUser();
            c.store.dropToken(c.token());
            return new com.google.gson.JsonObject();
        });
    }
}
