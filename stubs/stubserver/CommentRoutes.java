/*
 * Part of the replacement server (see ReplacementServer): a post's comments and replies, a
 * comment on its own, and a vote post's options and voters (J03). Likes on comments go through
 * v1/likes and v1/dislikes with target_type "comment" (FeedRoutes).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static JsonObject find(Store store, long id) {
        return store.table("comments").find(id, "评论不存在");
    }

    /** The replies under a top-level comment, oldest first. */
    static List<JsonObject> replies(Store store, long rootId) {
        List<JsonObject> out = new ArrayList<>(store.table("comments").where(r -> r.has("root_comment_id")
                && !r.get("root_comment_id").isJsonNull() && r.get("root_comment_id").getAsLong() == rootId));
        out.sort((a, b) -> Long.compare(a.get("created_at").getAsLong(), b.get("created_at").getAsLong()));
        return out;
    }

    /** A reply as a SonComment: author, likes, and the comment it answers. */
    static JsonObject replyView(Call call, JsonObject row) {
        Store store = call.store;
        long id = row.get("id").getAsLong();
        JsonObject out = row.deepCopy();
        out.addProperty("user_id", row.get("user_id").getAsString());
        out.add("user", Users.view(call, Users.find(store, row.get("user_id").getAsLong())));
        out.addProperty("like_count", Posts.count(store, "likes", "comment", id));
        out.addProperty("liked", Posts.has(store, "likes", call.userId(), "comment", id));
        JsonObject target = store.table("comments").get(row.get("target_comment_id").getAsLong());
        if (target != null) {
            JsonObject t = new JsonObject();
            t.addProperty("id", target.get("id").getAsString());
            t.add("content", target.get("content"));
            t.add("user", Users.view(call, Users.find(store, target.get("user_id").getAsLong())));
            out.add("target", t);
        }
        return out;
    }

    /** A top-level comment: author, likes, reply count, its two latest replies and its post. */
    static JsonObject view(Call call, JsonObject row) {
        Store store = call.store;
        long id = row.get("id").getAsLong();
        JsonObject out = row.deepCopy();
        out.addProperty("user_id", row.get("user_id").getAsString());
        out.add("user", Users.view(call, Users.find(store, row.get("user_id").getAsLong())));
        out.addProperty("like_count", Posts.count(store, "likes", "comment", id));
        out.addProperty("liked", Posts.has(store, "likes", call.userId(), "comment", id));
        List<JsonObject> replies = replies(store, id);
        out.addProperty("comment_count", replies.size());
        JsonArray latest = new JsonArray();
        for (int i = replies.size() - 1; i >= 0 && latest.size() < 2; i--) {
            latest.add(replyView(call, replies.get(i)));
        }
        out.add("latest_comments", latest);
        JsonObject post = store.table("posts").get(row.get("post_id").getAsLong());
        if (post != null) {
            JsonObject target = new JsonObject();
            target.add("post", Posts.view(call, post));
            out.add("patch_target", target);
        }
        return out;
    }

    private static JsonArray page(Call call, List<JsonObject> rows, boolean reply) {
        int page = call.queryInt("page", 1);
        int perPage = call.queryInt("per_page", 20);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * perPage); i < rows.size() && i < page * perPage; i++) {
            out.add(reply ? replyView(call, rows.get(i)) : view(call, rows.get(i)));
        }
        return out;
    }

    /** The post's top-level comments: the liked ones by likes when hot, else all, newest first. */
    private static JsonArray comments(Call call, boolean hot) {
        long postId = Posts.find(call.store, call.paramLong("id")).get("id").getAsLong();
        List<JsonObject> rows = new ArrayList<>(call.store.table("comments").where(r -> r.get("post_id").getAsLong() == postId
                && r.get("level").getAsInt() == 1
                && (!hot || Posts.count(call.store, "likes", "comment", r.get("id").getAsLong()) > 0)));
        rows.sort((a, b) -> {
            if (hot) {
                int byLikes = Integer.compare(Posts.count(call.store, "likes", "comment", b.get("id").getAsLong()),
                        Posts.count(call.store, "likes", "comment", a.get("id").getAsLong()));
                if (byLikes != 0) {
                    return byLikes;
                }
            }
            return Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong());
        });
        return page(call, rows, false);
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/posts/{id}/comments", c -> comments(c, c.queryInt("is_hot", 0) == 1));
        s.route("GET", "v1/posts/{id}/hot_comments", c -> comments(c, true));
        // A comment on the post (target_type "post") or a reply to one of its comments
        // (target_type "comment"), which goes under that comment's top-level comment.
        s.route("POST", "v1/posts/{id}/comments", c -> {
            long me = c.requireUser().get("id").getAsLong();
            long postId = Posts.find(c.store, c.paramLong("id")).get("id").getAsLong();
            String content = c.field("content") == null ? "" : c.field("content").trim();
            JsonElement urls = c.jsonObject().get("urls");
            boolean noUrls = urls == null || !urls.isJsonArray() || urls.getAsJsonArray().size() == 0;
            if (content.isEmpty() && noUrls) {
                throw new ReplacementServer.Fail(422, "评论内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("post_id", postId);
            row.addProperty("user_id", me);
            row.addProperty("content", content);
            row.add("urls", noUrls ? new JsonArray() : urls.deepCopy());
            row.addProperty("created_at", c.store.now());
            boolean reply = "comment".equals(c.field("target_type"));
            if (reply) {
                JsonObject target = find(c.store, Long.parseLong(c.required("target_id", "target_id 不能为空")));
                if (target.get("post_id").getAsLong() != postId) {
                    throw new ReplacementServer.Fail(422, "评论不属于该内容");
                }
                boolean topLevel = target.get("level").getAsInt() == 1;
                row.addProperty("level", 2);
                row.addProperty("root_comment_id", topLevel ? target.get("id").getAsLong() : target.get("root_comment_id").getAsLong());
                row.addProperty("target_comment_id", target.get("id").getAsLong());
                row.addProperty("target_user_id", target.get("user_id").getAsLong());
            } else {
                row.addProperty("level", 1);
            }
            c.store.table("comments").insert(row);
            return reply ? replyView(c, row) : view(c, row);
        });
        s.route("GET", "v1/comments/{id}/comments", c -> page(c, replies(c.store, find(c.store, c.paramLong("id")).get("id").getAsLong()), true));
        s.route("GET", "v1/comments/{id}", c -> {
            JsonObject row = find(c.store, c.paramLong("id"));
            return row.get("level").getAsInt() == 1 ? view(c, row) : replyView(c, row);
        });
        // Only the author deletes; a top-level comment takes its replies with it.
        s.route("DELETE", "v1/comments/{id}", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject row = find(c.store, c.paramLong("id"));
            if (row.get("user_id").getAsLong() != me) {
                throw new ReplacementServer.Fail(403, "只能删除自己的评论");
            }
            long id = row.get("id").getAsLong();
            c.store.table("comments").removeWhere(r -> r.get("id").getAsLong() == id
                    || (r.has("root_comment_id") && r.get("root_comment_id").getAsLong() == id));
            return new JsonObject();
        });
        // The options of a vote post, with their counts, the caller's choice and the latest six
        // voters of each (the vote detail shows six and a way to all of them).
        s.route("GET", "v1/posts/{id}/options", c -> {
            JsonArray options = Posts.view(c, Posts.find(c.store, c.paramLong("id"))).getAsJsonArray("options");
            for (JsonElement option : options) {
                option.getAsJsonObject().add("latest_votes", voters(c, option.getAsJsonObject().get("id").getAsLong(), 1, 6));
            }
            return options;
        });
        // Who voted for an option, latest first.
        s.route("GET", "v1/options/{id}/votes", c -> voters(c, c.store.table("options").find(c.paramLong("id"), "选项不存在").get("id").getAsLong(),
                c.queryInt("page", 1), c.queryInt("per_page", 20)));
    }

    /** A page of an option's votes, latest first, each with its voter. */
    private static JsonArray voters(Call c, long optionId, int page, int perPage) {
        List<JsonObject> votes = new ArrayList<>(c.store.table("votes").where(v -> v.get("option_id").getAsLong() == optionId));
        votes.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * perPage); i < votes.size() && i < page * perPage; i++) {
            JsonObject vote = new JsonObject();
            vote.addProperty("id", votes.get(i).get("id").getAsString());
            vote.add("user", Users.view(c, Users.find(c.store, votes.get(i).get("user_id").getAsLong())));
            out.add(vote);
        }
        return out;
    }
}
