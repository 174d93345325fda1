/*
 * Part of the replacement server (see ReplacementServer): a user's posts, collections and
 * comments, as the mine tab's lists read them (J20).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MineRoutes {
    private MineRoutes() {
    }

    /** The page's rows (page from 1, per_page 20 unless asked). */
    static List<JsonObject> pageOf(Call c, List<JsonObject> rows) {
        int page = c.queryInt("page", 1);
        int perPage = c.queryInt("per_page", 20);
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * perPage); i < rows.size() && i < page * perPage; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/users/{id}", c -> Users.view(c, Users.find(c.store, c.paramLong("id"))));
        s.route("GET", "v1/users/{id}/posts", c -> {
            long id = Users.find(c.store, c.paramLong("id")).get("id").getAsLong();
            // post_types: a comma list of the types wanted (all when absent)
            Set<Integer> types = new HashSet<>();
            for (long t : Posts.ids(c.query("post_types"))) {
                types.add((int) t);
            }
            List<JsonObject> posts = FeedRoutes.newest(c.store.table("posts").where(p -> p.get("user_id").getAsLong() == id
                    && (types.isEmpty() || types.contains(p.get("post_type").getAsInt()))));
            JsonArray out = new JsonArray();
            for (JsonObject post : pageOf(c, posts)) {
                out.add(Posts.view(c, post));
            }
            return out;
        });
        s.route("GET", "v1/users/{id}/collections", c -> {
            long id = Users.find(c.store, c.paramLong("id")).get("id").getAsLong();
            List<JsonObject> marks = FeedRoutes.newest(c.store.table("collections").where(r -> r.get("user_id").getAsLong() == id
                    && "post".equals(r.get("target_type").getAsString())
                    && c.store.table("posts").get(r.get("target_id").getAsLong()) != null));
            JsonArray out = new JsonArray();
            for (JsonObject mark : pageOf(c, marks)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", mark.get("id").getAsString());
                row.add("created_at", mark.get("created_at"));
                row.add("target", Posts.view(c, c.store.table("posts").get(mark.get("target_id").getAsLong())));
                out.add(row);
            }
            return out;
        });
        s.route("GET", "v1/users/{user_id}/comments", c -> {
            long id = Users.find(c.store, c.paramLong("user_id")).get("id").getAsLong();
            List<JsonObject> rows = FeedRoutes.newest(c.store.table("comments").where(r -> r.get("user_id").getAsLong() == id));
            JsonArray out = new JsonArray();
            for (JsonObject row : pageOf(c, rows)) {
                out.add(CommentRoutes.view(c, row));
            }
            return out;
        });
    }
}
