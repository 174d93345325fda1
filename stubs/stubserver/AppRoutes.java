/*
 * Part of the replacement server (see ReplacementServer): registers the endpoints of each job.
 */
package stubserver;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(ReplacementServer server) {
        StartRoutes.register(server);
        FeedRoutes.register(server);
        SkinRoutes.register(server);
        EmoticonRoutes.register(server);
        LegacyRoutes.register(server);
        AccountRoutes.register(server);
        ProfileRoutes.register(server);
        KeyboardRoutes.register(server);
        CommentRoutes.register(server);
        UploadRoutes.register(server);
        MessageRoutes.register(server);
        GameRoutes.register(server);
        SettingRoutes.register(server);
        // last: its v1/users/{id} would take the single-word v1/users/... paths registered after it
        MineRoutes.register(server);
    }
}
