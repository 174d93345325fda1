/*
 * Part of the replacement server (see ReplacementServer): posts as the feed shows them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Posts {
    private Posts() {
    }

    static JsonObject find(Store store, long id) {
        return store.table("posts").find(id, "内容不存在");
    }

    /** The numbers in a field: "1,2", "[\"1\",\"2\"]" or "1" all give their ids. */
    static List<Long> ids(String field) {
        List<Long> out = new ArrayList<>();
        if (field != null) {
            Matcher m = Pattern.compile("\\d+").matcher(field);
            while (m.find()) {
                out.add(Long.parseLong(m.group()));
            }
        }
        return out;
    }

    static boolean has(Store store, String table, long userId, String type, long targetId) {
        return !store.table(table).where(r -> r.get("user_id").getAsLong() == userId
                && r.get("target_type").getAsString().equals(type) && r.get("target_id").getAsLong() == targetId).isEmpty();
    }

    static int count(Store store, String table, String type, long targetId) {
        return store.table(table).where(r -> r.get("target_type").getAsString().equals(type)
                && r.get("target_id").getAsLong() == targetId).size();
    }

    /** The post as a FeedInfo: its author, counts, and the caller's like, collect and votes. */
    static JsonObject view(Call call, JsonObject post) {
        Store store = call.store;
        long id = post.get("id").getAsLong();
        long me = call.userId();
        JsonObject out = post.deepCopy();
        out.add("user", Users.view(call, Users.find(store, post.get("user_id").getAsLong())));
        out.addProperty("like_count", count(store, "likes", "post", id));
        out.addProperty("liked", has(store, "likes", me, "post", id));
        out.addProperty("collected", has(store, "collections", me, "post", id));
        out.addProperty("share_count", count(store, "shares", "post", id));
        out.addProperty("share_url", call.server.baseUrl() + "share/posts/" + id);
        JsonObject content = out.getAsJsonObject("content");
        if (content != null && content.has("urls") && content.get("urls").isJsonArray()) {
            // The app posts the upload keys; it loads the pictures from <server>/files/<key>. The
            // rows read them as items too (PicData); the server makes no thumbnails.
            JsonArray urls = new JsonArray();
            JsonArray items = new JsonArray();
            for (JsonElement u : content.getAsJsonArray("urls")) {
                String url = call.fileUrl(u.getAsString());
                urls.add(url);
                JsonObject item = new JsonObject();
                item.addProperty("url", url);
                item.addProperty("thumbnail", url);
                items.add(item);
            }
            content.add("urls", urls);
            content.add("items", items);
        }
        List<JsonObject> comments = store.table("comments").where(c -> c.get("post_id").getAsLong() == id);
        out.addProperty("comment_count", comments.size());
        JsonArray options = new JsonArray();
        int total = 0;
        for (JsonObject option : store.table("options").where(o -> o.get("post_id").getAsLong() == id)) {
            long optionId = option.get("id").getAsLong();
            List<JsonObject> votes = store.table("votes").where(v -> v.get("option_id").getAsLong() == optionId);
            JsonObject o = option.deepCopy();
            o.addProperty("vote_count", votes.size());
            o.addProperty("voted", votes.stream().anyMatch(v -> v.get("user_id").getAsLong() == me));
            options.add(o);
            total += votes.size();
        }
        out.add("options", options);
        out.addProperty("total_vote_count", total);
        JsonElement keyboardId = post.get("keyboard_id");
        if (keyboardId != null && !keyboardId.isJsonNull() && !keyboardId.getAsString().isEmpty()) {
            JsonObject keyboard = store.table("keyboards").get(Long.parseLong(keyboardId.getAsString()));
            if (keyboard != null) {
                out.add("keyboard", keyboard.deepCopy());
            }
        }
        return out;
    }
}
