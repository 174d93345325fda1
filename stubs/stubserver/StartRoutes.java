/*
 * Part of the replacement server (see ReplacementServer): what the app reads at start (J01).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StartRoutes {
    private StartRoutes() {
    }

    /** The seed list's entries whose field equals the query's value (all when the query is absent). */
    static JsonArray filtered(Call call, String seedName, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.store.seed(seedName).getAsJsonArray()) {
            boolean keep = true;
            for (String field : fields) {
                String wanted = call.query(field);
                JsonElement value = e.getAsJsonObject().get(field);
                keep &= wanted == null || value != null && wanted.equals(value.getAsString());
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/configuration", c -> c.store.seed("configuration"));
        s.route("GET", "v1/tabs", c -> filtered(c, "tabs", "tab_type", "status"));
        s.route("GET", "v1/categories", c -> filtered(c, "categories", "category_type"));
        s.route("POST", "v1/anonymous_login", c -> {
            JsonObject visitor = new JsonObject();
            visitor.addProperty("device_id", c.field("device_id"));
            c.store.table("visitors").insert(visitor);
            JsonObject out = new JsonObject();
            out.addProperty("id", visitor.get("id").getAsString());
            out.addProperty("access_token", c.store.newAnonymousToken(visitor.get("id").getAsLong()));
            return out;
        });
        s.route("GET", "v1/unread_notification_amount", c -> {
            long me = c.requireUser().get("id").getAsLong();
            MessageRoutes.sync(c.store);
            JsonObject out = new JsonObject();
            out.addProperty("amount", c.store.table("notifications").where(n -> n.get("user_id").getAsLong() == me
                    && !n.get("read").getAsBoolean()).size());
            return out;
        });
        s.route("GET", "v1/users/{id}/has_added_game", c -> {
            long id = c.paramLong("id");
            JsonObject out = new JsonObject();
            out.addProperty("has_added_game", !c.store.table("user_games")
                    .where(g -> g.get("user_id").getAsLong() == id).isEmpty());
            return out;
        });
        s.route("GET", "v2/users/{id}", c -> Users.view(c, Users.find(c.store, c.paramLong("id"))));
        s.route("GET", "v1/users/visitors/count", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject out = new JsonObject();
            out.addProperty("count", c.store.table("visits").where(v -> v.get("user_id").getAsLong() == me).size());
            return out;
        });
        s.route("GET", "v1/token", c -> {
            JsonObject user = c.requireUser();
            JsonObject out = new JsonObject();
            out.addProperty("token", c.store.newToken(user.get("id").getAsLong())); // the IM stand-in sends it back (im/*)
            out.addProperty("user_id", user.get("id").getAsString());
            return out;
        });
    }
}
