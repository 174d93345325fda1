/*
 * Part of the replacement server (see ReplacementServer): sticker (emoticon) packs and the
 * user's stickers in each pack (J12), which the keyboard's emoji panel shows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class EmoticonRoutes {
    private EmoticonRoutes() {
    }

    /** The packs: the seed's "emoticons" entries (id, name). */
    private static JsonObject pack(Call c, String id) {
        for (JsonElement e : c.store.seed("emoticons").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ReplacementServer.Fail(404, "表情包不存在");
    }

    /** The user's stickers in a pack, by position; each row is one mapping (its id is the mapping id). */
    private static List<JsonObject> stickers(Call c, String packId, long userId) {
        List<JsonObject> rows = c.store.table("emoticon_data").where(r -> r.get("emoticon_id").getAsString().equals(packId)
                && r.get("user_id").getAsLong() == userId);
        rows.sort((a, b) -> Integer.compare(a.get("position").getAsInt(), b.get("position").getAsInt()));
        return rows;
    }

    static JsonObject view(Call c, String packId, long userId) {
        JsonObject pack = pack(c, packId);
        JsonObject out = new JsonObject();
        out.add("id", pack.get("id"));
        out.add("name", pack.get("name"));
        JsonArray data = new JsonArray();
        for (JsonObject r : stickers(c, packId, userId)) {
            JsonObject d = new JsonObject();
            d.addProperty("id", r.get("id").getAsString());
            // The app sends the upload keys; it loads the stickers from <server>/files/<key>.
            d.addProperty("url", c.fileUrl(r.get("url").getAsString()));
            d.addProperty("thumbnail", c.fileUrl(r.get("thumbnail").getAsString()));
            data.add(d);
        }
        out.add("data", data);
        return out;
    }

    private static List<String> strings(JsonObject body, String name) {
        List<String> out = new ArrayList<>();
        if (body.has(name) && body.get(name).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(name)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static void add(Call c, String packId, long userId, List<String> urls) {
        int position = stickers(c, packId, userId).size();
        for (String url : urls) {
            JsonObject row = new JsonObject();
            row.addProperty("emoticon_id", packId);
            row.addProperty("user_id", userId);
            row.addProperty("url", url);
            row.addProperty("thumbnail", url);
            row.addProperty("position", position++);
            c.store.table("emoticon_data").insert(row);
        }
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/emoticons", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.seed("emoticons").getAsJsonArray()) {
                out.add(view(c, e.getAsJsonObject().get("id").getAsString(), c.userId()));
            }
            return out;
        });
        s.route("GET", "v1/emoticons/{id}/data", c -> view(c, c.param("id"), c.userId()));
        // Adds the body's data (image urls) at the end of the user's pack.
        s.route("POST", "v1/emoticons/{id}/data", c -> {
            long me = c.requireUser().get("id").getAsLong();
            pack(c, c.param("id"));
            List<String> urls = strings(c.jsonObject(), "data");
            if (urls.isEmpty()) {
                throw new ReplacementServer.Fail(422, "没有表情");
            }
            if (stickers(c, c.param("id"), me).size() + urls.size() > 100) {
                throw new ReplacementServer.Fail(422, "最多添加100张表情哦~");
            }
            add(c, c.param("id"), me, urls);
            return view(c, c.param("id"), me);
        });
        // Replaces the user's pack with the body's data (image urls).
        s.route("PUT", "v1/emoticons/{id}/data", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String packId = pack(c, c.param("id")).get("id").getAsString();
            c.store.table("emoticon_data").removeWhere(r -> r.get("emoticon_id").getAsString().equals(packId)
                    && r.get("user_id").getAsLong() == me);
            add(c, packId, me, strings(c.jsonObject(), "data"));
            return view(c, packId, me);
        });
        // mapping_ids, in their given order, go to new_position (0 when absent); the others keep
        // their order around them.
        s.route("POST", "v1/emoticons/{id}/data/sort", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String packId = pack(c, c.param("id")).get("id").getAsString();
            JsonObject body = c.jsonObject();
            List<String> order = strings(body, "mapping_ids");
            List<JsonObject> rows = stickers(c, packId, me);
            List<JsonObject> moved = new ArrayList<>();
            for (String id : order) {
                for (JsonObject r : rows) {
                    if (r.get("id").getAsString().equals(id)) {
                        moved.add(r);
                    }
                }
            }
            rows.removeAll(moved);
            int at = body.has("new_position") ? body.get("new_position").getAsInt() : 0;
            rows.addAll(Math.max(0, Math.min(at, rows.size())), moved);
            int position = 0;
            for (JsonObject r : rows) {
                r.addProperty("position", position++);
            }
            return view(c, packId, me);
        });
        s.route("DELETE", "v1/emoticons/{id}/data", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String packId = pack(c, c.param("id")).get("id").getAsString();
            Set<String> ids = new HashSet<>(strings(c.jsonObject(), "mapping_ids"));
            c.store.table("emoticon_data").removeWhere(r -> r.get("emoticon_id").getAsString().equals(packId)
                    && r.get("user_id").getAsLong() == me && ids.contains(r.get("id").getAsString()));
            int position = 0;
            for (JsonObject r : stickers(c, packId, me)) {
                r.addProperty("position", position++);
            }
            return view(c, packId, me);
        });
        s.route("GET", "v1/symbols", c -> c.store.seed("symbols"));
    }
}
