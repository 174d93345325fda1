/*
 * Part of the replacement server (see ReplacementServer): notifications, their unread counts and
 * marking read, the feedback session and the blacklist (J16), which the IM stand-in (io.rong) keeps
 * here through im/blacklist.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MessageRoutes {
    private MessageRoutes() {
    }

    private static void add(Store store, Set<String> known, String source, long userId, long creatorId, String action,
                            String targetType, long targetId, String content, JsonElement createdAt) {
        if (userId == creatorId || known.contains(source)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("source", source);
        n.addProperty("user_id", userId);
        n.addProperty("creator_id", creatorId);
        n.addProperty("notification_type", 2);
        n.addProperty("action", action);
        n.addProperty("target_type", targetType);
        n.addProperty("target_id", targetId);
        n.addProperty("content", content);
        n.add("created_at", createdAt);
        n.addProperty("read", false);
        store.table("notifications").insert(n);
        known.add(source);
    }

    private static long owner(Store store, String table, long id) {
        JsonObject row = store.table(table).get(id);
        return row == null ? -1 : row.get("user_id").getAsLong();
    }

    /** Brings in a notification for each follow, comment, reply and like not yet told of. */
    static void sync(Store store) {
        Set<String> known = new HashSet<>();
        for (JsonObject n : store.table("notifications").all()) {
            if (n.has("source")) {
                known.add(n.get("source").getAsString());
            }
        }
        for (JsonObject f : store.table("follows").all()) {
            add(store, known, "follows:" + f.get("id").getAsString(), f.get("followee").getAsLong(),
                    f.get("follower").getAsLong(), "follow", "user", f.get("followee").getAsLong(), null, f.get("created_at"));
        }
        for (JsonObject c : store.table("comments").all()) {
            String content = c.has("content") && !c.get("content").isJsonNull() && c.get("content").isJsonPrimitive()
                    ? c.get("content").getAsString() : null;
            long author = c.get("user_id").getAsLong();
            if (c.has("target_comment_id") && !c.get("target_comment_id").isJsonNull()) {
                long target = c.get("target_comment_id").getAsLong();
                add(store, known, "comments:" + c.get("id").getAsString(), owner(store, "comments", target), author,
                        "reply", "comment", target, content, c.get("created_at"));
            } else if (c.has("post_id") && !c.get("post_id").isJsonNull()) {
                long post = c.get("post_id").getAsLong();
                add(store, known, "comments:" + c.get("id").getAsString(), owner(store, "posts", post), author,
                        "comment", "post", post, content, c.get("created_at"));
            }
        }
        for (JsonObject l : store.table("likes").all()) {
            String type = l.get("target_type").getAsString();
            long target = l.get("target_id").getAsLong();
            String table = "post".equals(type) ? "posts" : "comment".equals(type) ? "comments" : null;
            if (table != null) {
                add(store, known, "likes:" + l.get("id").getAsString(), owner(store, table, target),
                        l.get("user_id").getAsLong(), "like", type, target, null, l.get("created_at"));
            }
        }
    }

    /** The caller's notifications of the query's notification_type and action (each when given). */
    private static List<JsonObject> mine(Call c, long me, String type, String action) {
        sync(c.store);
        return FeedRoutes.newest(c.store.table("notifications").where(n -> n.get("user_id").getAsLong() == me
                && (type == null || type.isEmpty() || "0".equals(type) || type.equals(n.get("notification_type").getAsString()))
                && (action == null || action.isEmpty() || n.has("action") && action.equals(n.get("action").getAsString()))));
    }

    private static JsonObject view(Call c, JsonObject n) {
        JsonObject inner = new JsonObject();
        inner.addProperty("id", n.get("id").getAsString());
        inner.add("notification_type", n.get("notification_type"));
        inner.add("action", n.get("action"));
        inner.add("target_type", n.get("target_type"));
        inner.add("content", n.get("content"));
        inner.add("created_at", n.get("created_at"));
        inner.addProperty("read", n.get("read").getAsBoolean());
        JsonObject creator = c.store.table("users").get(n.get("creator_id").getAsLong());
        if (creator != null) {
            inner.add("creator", Users.view(c, creator));
        }
        JsonObject target = new JsonObject();
        long targetId = n.get("target_id").getAsLong();
        String targetType = n.get("target_type").getAsString();
        if ("post".equals(targetType) && c.store.table("posts").get(targetId) != null) {
            target.add("post", Posts.view(c, c.store.table("posts").get(targetId)));
        } else if ("comment".equals(targetType) && c.store.table("comments").get(targetId) != null) {
            target.add("comment", CommentRoutes.view(c, c.store.table("comments").get(targetId)));
        }
        inner.add("target", target);
        JsonObject out = new JsonObject();
        out.addProperty("id", n.get("id").getAsString());
        out.add("notification", inner);
        if (creator != null) {
            out.add("user", Users.view(c, creator));
        }
        return out;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v2/notifications", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonArray out = new JsonArray();
            for (JsonObject n : MineRoutes.pageOf(c, mine(c, me, c.query("notification_type"), c.query("action")))) {
                out.add(view(c, n));
            }
            return out;
        });
        s.route("GET", "v1/unread_notification_info", c -> {
            long me = c.requireUser().get("id").getAsLong();
            int amount = 0;
            for (JsonObject n : mine(c, me, c.query("notification_type"), c.query("action"))) {
                amount += n.get("read").getAsBoolean() ? 0 : 1;
            }
            JsonObject out = new JsonObject();
            out.addProperty("amount", amount);
            return out;
        });
        // the bulk form and the one the channel tabs post mark the same
        for (String path : new String[]{"v1/bulk_read_notifications", "v1/read_notification_info"}) {
            s.route("POST", path, c -> {
                long me = c.requireUser().get("id").getAsLong();
                for (JsonObject n : mine(c, me, c.field("notification_type"), c.field("action"))) {
                    n.addProperty("read", true);
                }
                return new JsonObject();
            });
        }
        s.route("POST", "v1/feedbacks", c -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("user_id", c.requireUser().get("id").getAsLong());
            feedback.addProperty("created_at", c.store.now());
            return c.store.table("feedbacks").insert(feedback);
        });
        s.route("DELETE", "v1/feedbacks", c -> {
            long me = c.requireUser().get("id").getAsLong();
            c.store.table("feedbacks").removeWhere(f -> f.get("user_id").getAsLong() == me);
            return new JsonObject();
        });
        s.route("GET", "v1/blacklist", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonArray out = new JsonArray();
            for (JsonObject b : c.store.table("blacklist").where(b -> b.get("user_id").getAsLong() == me)) {
                JsonObject user = c.store.table("users").get(b.get("blocked_id").getAsLong());
                if (user != null) {
                    JsonObject view = Users.view(c, user);
                    view.addProperty("_blackListed", true);
                    out.add(view);
                }
            }
            return out;
        });
        // the IM service's side of the same blacklist (io.rong stand-in), with the token of v1/token
        s.route("GET", "im/blacklist", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("in_blacklist", !blocked(c).isEmpty());
            return out;
        });
        s.route("POST", "im/blacklist", c -> {
            if (blocked(c).isEmpty()) {
                JsonObject b = new JsonObject();
                b.addProperty("user_id", c.requireUser().get("id").getAsLong());
                b.addProperty("blocked_id", Users.find(c.store, Long.parseLong(c.query("user_id"))).get("id").getAsLong());
                c.store.table("blacklist").insert(b);
            }
            return new JsonObject();
        });
        s.route("DELETE", "im/blacklist", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String other = c.query("user_id");
            c.store.table("blacklist").removeWhere(b -> b.get("user_id").getAsLong() == me
                    && b.get("blocked_id").getAsString().equals(other));
            return new JsonObject();
        });
    }

    /** The caller's blacklist rows of the user named by the query's user_id. */
    private static List<JsonObject> blocked(Call c) {
        long me = c.requireUser().get("id").getAsLong();
        String other = c.query("user_id");
        return c.store.table("blacklist").where(b -> b.get("user_id").getAsLong() == me
                && b.get("blocked_id").getAsString().equals(other));
    }
}
