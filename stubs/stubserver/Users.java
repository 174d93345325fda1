/*
 * Part of the replacement server (see ReplacementServer): users as others see them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Users {
    private Users() {
    }

    static JsonObject find(Store store, long id) {
        return store.table("users").find(id, "用户不存在");
    }

    /** The user without its token, with its roles (none unless stored), its counts, and whether the caller follows it. */
    static JsonObject view(Call call, JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("access_token");
        out.remove("password");
        out.remove("phone");
        if (!out.has("roles")) {
            out.add("roles", new JsonArray());
        }
        long id = user.get("id").getAsLong();
        Store.Table follows = call.store.table("follows");
        out.addProperty("follower_count", follows.where(f -> f.get("followee").getAsLong() == id).size());
        out.addProperty("following_count", follows.where(f -> f.get("follower").getAsLong() == id).size());
        out.addProperty("post_count", call.store.table("posts").where(p -> p.get("user_id").getAsLong() == id).size());
        long me = call.userId();
        out.addProperty("followed", !follows.where(f -> f.get("follower").getAsLong() == me
                && f.get("followee").getAsLong() == id).isEmpty());
        return out;
    }
}
