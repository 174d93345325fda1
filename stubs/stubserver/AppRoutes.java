/*
 * Part of the replacement server (see ReplacementServer): registers the endpoints of each job.
 */
package stubserver;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(ReplacementServer server) {
        StartRoutes.register(server);
    }
}
