/*
 * Part of the replacement server (see ReplacementServer): the home feed and what its items do
 * (J02), and creating a post.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

final class FeedRoutes {
    static final int PAGE = 10;

    private FeedRoutes() {
    }

    /** The post types a home tab shows (its seed entry's post_types); null for every type. */
    private static Set<Integer> tabTypes(Call call, String tabId) {
        if (tabId == null || tabId.isEmpty()) {
            return null;
        }
        for (JsonElement tab : call.store.seed("tabs").getAsJsonArray()) {
            JsonObject t = tab.getAsJsonObject();
            if (t.get("id").getAsString().equals(tabId) && t.has("post_types")) {
                Set<Integer> types = new HashSet<>();
                for (JsonElement type : t.getAsJsonArray("post_types")) {
                    types.add(type.getAsInt());
                }
                return types;
            }
        }
        return null;
    }

    /** Newest first. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        return out;
    }

    static JsonArray page(Call call, List<JsonObject> posts, int page, int perPage) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * perPage); i < posts.size() && i < page * perPage; i++) {
            data.add(Posts.view(call, posts.get(i)));
        }
        return data;
    }

    static void register(ReplacementServer s) {
        // The feed pages by time: requested_at (seconds) asks for the posts older than it, and the
        // answer's requested_at is the oldest time it holds, for the next page. The app sends no
        // requested_at on a refresh and 0 on the first load after it, so the server keeps each
        // caller's cursor per tab from its refresh and continues from it on a 0.
        s.route("GET", "v1/feed", c -> {
            Set<Integer> types = tabTypes(c, c.query("tab_id"));
            String cursor = c.query("requested_at");
            String key = c.token() + "/" + c.query("tab_id");
            List<JsonObject> kept = c.store.table("feed_cursors").where(k -> k.get("key").getAsString().equals(key));
            double before = cursor != null && Double.parseDouble(cursor) > 0 ? Double.parseDouble(cursor)
                    : cursor != null && !kept.isEmpty() ? kept.get(0).get("requested_at").getAsDouble() : Double.MAX_VALUE;
            List<JsonObject> posts = newest(c.store.table("posts").where(p -> p.get("created_at").getAsLong() < before
                    && (types == null || types.contains(p.get("post_type").getAsInt()))));
            JsonObject out = new JsonObject();
            out.add("data", page(c, posts, 1, PAGE));
            out.addProperty("has_more", posts.size() > PAGE);
            out.addProperty("requested_at", posts.isEmpty() ? (cursor == null ? 0 : before)
                    : posts.get(Math.min(PAGE, posts.size()) - 1).get("created_at").getAsDouble());
            out.addProperty("load_from_local", false);
            if (cursor == null) {
                c.store.table("feed_cursors").removeWhere(k -> k.get("key").getAsString().equals(key));
                JsonObject keep = new JsonObject();
                keep.addProperty("key", key);
                keep.add("requested_at", out.get("requested_at"));
                c.store.table("feed_cursors").insert(keep);
            }
            return out;
        });
        s.route("GET", "v1/timeline", c -> {
            long me = c.requireUser().get("id").getAsLong();
            Set<Long> followed = new HashSet<>();
            for (JsonObject f : c.store.table("follows").where(f -> f.get("follower").getAsLong() == me)) {
                followed.add(f.get("followee").getAsLong());
            }
            List<JsonObject> posts = newest(c.store.table("posts").where(p -> followed.contains(p.get("user_id").getAsLong())));
            JsonObject out = new JsonObject();
            out.add("data", page(c, posts, c.queryInt("page", 1), c.queryInt("per_page", PAGE)));
            return out;
        });
        s.route("GET", "v1/banners", c -> c.store.seed("banners"));
        s.route("GET", "v1/posts/{id}", c -> Posts.view(c, Posts.find(c.store, c.paramLong("id"))));
        s.route("POST", "v1/posts", c -> {
            JsonObject user = c.requireUser();
            JsonObject body = c.jsonObject();
            JsonObject content = body.has("content") && body.get("content").isJsonObject()
                    ? body.getAsJsonObject("content") : new JsonObject();
            boolean noText = !content.has("text") || content.get("text").isJsonNull()
                    || content.get("text").getAsString().trim().isEmpty();
            boolean noMedia = !content.has("urls") || !content.get("urls").isJsonArray()
                    || content.getAsJsonArray("urls").size() == 0;
            if (noText && noMedia) {
                throw new ReplacementServer.Fail(422, "内容不能为空");
            }
            JsonObject post = new JsonObject();
            post.addProperty("user_id", user.get("id").getAsLong());
            post.addProperty("post_type", body.has("post_type") ? body.get("post_type").getAsInt() : 3);
            post.add("content", content);
            post.add("keyboard_id", body.get("keyboard_id"));
            post.addProperty("created_at", c.store.now());
            c.store.table("posts").insert(post);
            if (body.has("options") && body.get("options").isJsonArray()) {
                for (JsonElement o : body.getAsJsonArray("options")) {
                    JsonObject option = new JsonObject();
                    option.addProperty("post_id", post.get("id").getAsLong());
                    option.add("content", o.getAsJsonObject().get("content"));
                    c.store.table("options").insert(option);
                }
            }
            return Posts.view(c, post);
        });
        s.route("DELETE", "v1/posts/{id}", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject post = Posts.find(c.store, c.paramLong("id"));
            if (post.get("user_id").getAsLong() != me) {
                throw new ReplacementServer.Fail(403, "只能删除自己的内容");
            }
            c.store.table("posts").remove(post.get("id").getAsLong());
            return new JsonObject();
        });
        s.route("PUT", "v1/posts/{id}/played_count", c -> {
            JsonObject post = Posts.find(c.store, c.paramLong("id"));
            JsonObject content = post.getAsJsonObject("content");
            content.addProperty("played_count", (content.has("played_count") ? content.get("played_count").getAsInt() : 0) + 1);
            return new JsonObject();
        });
        s.route("POST", "v1/posts/{id}/votes", c -> {
            long me = c.requireUser().get("id").getAsLong();
            long postId = Posts.find(c.store, c.paramLong("id")).get("id").getAsLong();
            long optionId = Long.parseLong(c.required("option_id", "请选择选项"));
            JsonObject option = c.store.table("options").find(optionId, "选项不存在");
            if (option.get("post_id").getAsLong() != postId) {
                throw new ReplacementServer.Fail(422, "选项不属于该投票");
            }
            Store.Table votes = c.store.table("votes");
            boolean voted = !votes.where(v -> v.get("user_id").getAsLong() == me && c.store.table("options")
                    .get(v.get("option_id").getAsLong()).get("post_id").getAsLong() == postId).isEmpty();
            if (voted) {
                throw new ReplacementServer.Fail(422, "已经投过票了");
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("user_id", me);
            vote.addProperty("option_id", optionId);
            votes.insert(vote);
            JsonObject out = option.deepCopy();
            out.addProperty("vote_count", votes.where(v -> v.get("option_id").getAsLong() == optionId).size());
            out.addProperty("voted", true);
            return out;
        });
        mark(s, "v1/likes", "v1/dislikes", "likes");
        mark(s, "v1/collections", "v1/discard", "collections");
        s.route("POST", "v1/shares", c -> record(c, "shares"));
        s.route("POST", "v1/reports", c -> record(c, "reports"));
        s.route("GET", "v1/users/recommendations", c -> {
            long me = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject user : c.store.table("users").all()) {
                long id = user.get("id").getAsLong();
                JsonObject view = Users.view(c, user);
                if (id != me && !view.get("followed").getAsBoolean() && out.size() < PAGE) {
                    out.add(view);
                }
            }
            return out;
        });
        s.route("POST", "v1/follows", c -> {
            long me = c.requireUser().get("id").getAsLong();
            for (long id : Posts.ids(c.field("followed_ids") != null ? c.field("followed_ids") : c.field("followed_id"))) {
                Users.find(c.store, id);
                if (id != me && c.store.table("follows").where(f -> f.get("follower").getAsLong() == me
                        && f.get("followee").getAsLong() == id).isEmpty()) {
                    JsonObject follow = new JsonObject();
                    follow.addProperty("follower", me);
                    follow.addProperty("followee", id);
                    follow.addProperty("created_at", c.store.now());
                    c.store.table("follows").insert(follow);
                }
            }
            return new JsonObject();
        });
        s.route("POST", "v1/unfollows", c -> {
            long me = c.requireUser().get("id").getAsLong();
            List<Long> ids = Posts.ids(c.field("followed_id") != null ? c.field("followed_id") : c.field("followed_ids"));
            c.store.table("follows").removeWhere(f -> f.get("follower").getAsLong() == me
                    && ids.contains(f.get("followee").getAsLong()));
            return new JsonObject();
        });
    }

    /** A per-user mark on a target (a like, a collection) with its add and remove endpoints. */
    private static void mark(ReplacementServer s, String add, String remove, String table) {
        s.route("POST", add, c -> {
            long me = c.requireUser().get("id").getAsLong();
            String type = c.required("target_type", "target_type 不能为空");
            long target = Long.parseLong(c.required("target_id", "target_id 不能为空"));
            if (!Posts.has(c.store, table, me, type, target)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("target_type", type);
                row.addProperty("target_id", target);
                row.addProperty("created_at", c.store.now());
                c.store.table(table).insert(row);
            }
            return new JsonObject();
        });
        s.route("POST", remove, c -> {
            long me = c.requireUser().get("id").getAsLong();
            String type = c.required("target_type", "target_type 不能为空");
            long target = Long.parseLong(c.required("target_id", "target_id 不能为空"));
            c.store.table(table).removeWhere(r -> r.get("user_id").getAsLong() == me
                    && r.get("target_type").getAsString().equals(type) && r.get("target_id").getAsLong() == target);
            return new JsonObject();
        });
    }

    private static JsonObject record(Call call, String table) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", call.userId());
        row.addProperty("target_type", call.field("target_type"));
        row.addProperty("target_id", Posts.ids(call.field("target_id")).stream().findFirst().orElse(0L));
        row.addProperty("content", call.field("content"));
        row.addProperty("created_at", call.store.now());
        return call.store.table(table).insert(row);
    }
}
