/*
 * Part of the replacement server (see ReplacementServer): the older "fast keyboard" endpoints (J19,
 * v2/ and v3/) of KeyboardListFragment, KeyboardSimpleDetailActivity and PhraseFragment. They work
 * on the same "keyboards" table as the v4 endpoints. A row holds the keyboard as the app reads it
 * (FKeyboardDetail: name, description, keyboard_type, created_at, updated_at, categories ->
 * sessions -> contents, each with an id, and sessions/contents with a path "c/s[/n]" of indexes)
 * plus user_id, its owner (0 for none), and is_secret. Types as the app reads them: 0 local,
 * 1 recommended, 3 official (the server's, everyone sees them); 2 custom and 4 the user's own
 * phrase keyboard (only the owner sees a user's keyboards).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    private static long owner(JsonObject k) {
        JsonElement u = k.get("user_id");
        return u == null || u.isJsonNull() ? 0 : u.getAsLong();
    }

    private static int type(JsonObject k) {
        JsonElement t = k.get("keyboard_type");
        return t == null || t.isJsonNull() ? 0 : t.getAsInt();
    }

    /** The server's own keyboards (no owner, not secret) and the caller's own. */
    private static boolean visible(JsonObject k, long me) {
        JsonElement secret = k.get("is_secret");
        boolean hidden = secret != null && !secret.isJsonNull() && secret.getAsBoolean();
        return owner(k) == 0 ? !hidden : me != 0 && owner(k) == me;
    }

    private static JsonObject mine(Call c, long id) {
        long me = c.requireUser().get("id").getAsLong();
        JsonObject k = c.store.table("keyboards").find(id, "键盘不存在");
        if (owner(k) != me) {
            throw new ReplacementServer.Fail(403, "不能修改别人的键盘");
        }
        return k;
    }

    /** The list entry (FKeyboardInfo) of a keyboard. */
    private static JsonObject info(JsonObject k, long me) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "keyboard_type", "priority", "badge",
                "created_at", "updated_at"}) {
            if (k.has(f)) {
                out.add(f, k.get(f));
            }
        }
        out.addProperty("owned", me != 0 && owner(k) == me);
        return out;
    }

    /** The whole keyboard (FKeyboardDetail), as the v4 endpoints give it. */
    private static JsonObject detail(Call c, JsonObject k) {
        return KeyboardRoutes.detail(c, k);
    }

    /** Fresh ids and paths for a copied tree. */
    private static void renumber(Store store, JsonObject k, boolean newIds) {
        long next = newIds ? KeyboardRoutes.nextNodeId(store) : 0;
        JsonArray cats = KeyboardRoutes.array(k, "categories");
        for (int ci = 0; ci < cats.size(); ci++) {
            JsonObject cat = cats.get(ci).getAsJsonObject();
            if (newIds) {
                cat.addProperty("id", String.valueOf(next++));
            }
            JsonArray sessions = KeyboardRoutes.array(cat, "sessions");
            for (int si = 0; si < sessions.size(); si++) {
                JsonObject s = sessions.get(si).getAsJsonObject();
                if (newIds) {
                    s.addProperty("id", String.valueOf(next++));
                }
                s.addProperty("path", ci + "/" + si);
                JsonArray contents = KeyboardRoutes.array(s, "contents");
                for (int ni = 0; ni < contents.size(); ni++) {
                    JsonObject n = contents.get(ni).getAsJsonObject();
                    if (newIds) {
                        n.addProperty("id", String.valueOf(next++));
                    }
                    n.addProperty("path", ci + "/" + si + "/" + ni);
                }
            }
        }
    }

    /** [keyboard, session] of a session id, or [keyboard, session, content] of a content id. */
    private static JsonObject[] findNode(Store store, String id, boolean content) {
        for (JsonObject k : store.table("keyboards").all()) {
            for (JsonElement cat : KeyboardRoutes.array(k, "categories")) {
                for (JsonElement s : KeyboardRoutes.array(cat.getAsJsonObject(), "sessions")) {
                    JsonObject session = s.getAsJsonObject();
                    if (!content && id.equals(String.valueOf(KeyboardRoutes.idOf(session)))) {
                        return new JsonObject[]{k, session};
                    }
                    for (JsonElement n : KeyboardRoutes.array(session, "contents")) {
                        if (content && id.equals(String.valueOf(KeyboardRoutes.idOf(n.getAsJsonObject())))) {
                            return new JsonObject[]{k, session, n.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        throw new ReplacementServer.Fail(404, content ? "短语不存在" : "分组不存在");
    }

    private static JsonObject[] myNode(Call c, String id, boolean content) {
        JsonObject[] found = findNode(c.store, id, content);
        mine(c, found[0].get("id").getAsLong());
        return found;
    }

    private static String text(Call c) {
        String text = c.required("text", "短语不能为空");
        if (text.trim().isEmpty()) {
            throw new ReplacementServer.Fail(422, "短语不能为空");
        }
        return text;
    }

    /** Page page (from 1) of per_page entries. */
    private static <T> List<T> page(Call c, List<T> all) {
        int perPage = Math.max(1, c.queryInt("per_page", 20));
        int from = (Math.max(1, c.queryInt("page", 1)) - 1) * perPage;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    static void register(ReplacementServer s) {
        // The list: the caller's keyboards of one type, or all it sees.
        s.route("GET", "v2/keyboards", c -> {
            long me = c.userId();
            Integer type = c.query("keyboard_type") == null ? null : c.queryInt("keyboard_type", 0);
            JsonArray out = new JsonArray();
            for (JsonObject k : page(c, c.store.table("keyboards").where(k -> visible(k, me)
                    && (type == null || type(k) == type)))) {
                out.add(info(k, me));
            }
            return out;
        });
        // Whole keyboards; keyboard_type -2 asks for the phrase keyboards (official and one's own,
        // types 3 and 4), another negative one for all; show_all adds nothing here.
        s.route("GET", "v3/keyboards", c -> {
            long me = c.userId();
            int type = c.queryInt("keyboard_type", -1);
            JsonArray out = new JsonArray();
            for (JsonObject k : page(c, c.store.table("keyboards").where(k -> visible(k, me)
                    && (type == -2 ? type(k) == 3 || type(k) == 4 : type < 0 || type(k) == type)))) {
                out.add(detail(c, k));
            }
            return out;
        });
        s.route("GET", "v2/keyboards/{id}/detail", c -> {
            JsonObject k = c.store.table("keyboards").find(c.paramLong("id"), "键盘不存在");
            if (!visible(k, c.userId())) {
                throw new ReplacementServer.Fail(404, "键盘不存在");
            }
            return detail(c, k);
        });
        // A new keyboard of the caller, a copy of the template keyboard_id when given.
        s.route("POST", "v2/keyboards", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String name = c.required("name", "键盘名不能为空");
            JsonObject k = new JsonObject();
            String template = c.field("keyboard_id");
            if (template != null && !template.isEmpty()) {
                long tid;
                try {
                    tid = Long.parseLong(template);
                } catch (NumberFormatException e) {
                    throw new ReplacementServer.Fail(404, "键盘不存在");
                }
                JsonObject t = c.store.table("keyboards").find(tid, "键盘不存在");
                if (!visible(t, me)) {
                    throw new ReplacementServer.Fail(404, "键盘不存在");
                }
                k.add("description", t.get("description"));
                k.add("categories", KeyboardRoutes.array(t, "categories").deepCopy());
            }
            k.addProperty("name", name);
            String type = c.field("keyboard_type");
            k.addProperty("keyboard_type", type == null ? 2 : Integer.parseInt(type));
            k.addProperty("user_id", me);
            long now = c.store.now();
            k.addProperty("created_at", now);
            k.addProperty("updated_at", now);
            renumber(c.store, k, true);
            c.store.table("keyboards").insert(k);
            return detail(c, k);
        });
        s.route("PUT", "v2/keyboards/{id}", c -> {
            JsonObject k = mine(c, c.paramLong("id"));
            k.addProperty("name", c.required("name", "键盘名不能为空"));
            k.addProperty("updated_at", c.store.now());
            return detail(c, k);
        });
        s.route("DELETE", "v2/keyboards/{id}", c -> {
            mine(c, c.paramLong("id"));
            c.store.table("keyboards").remove(c.paramLong("id"));
            return new JsonObject();
        });
        s.route("POST", "v2/sessions/{id}/contents", c -> {
            JsonObject[] found = myNode(c, c.param("id"), false);
            JsonObject content = new JsonObject();
            content.addProperty("id", String.valueOf(KeyboardRoutes.nextNodeId(c.store)));
            content.addProperty("text", text(c));
            KeyboardRoutes.array(found[1], "contents").add(content);
            renumber(c.store, found[0], false);
            found[0].addProperty("updated_at", c.store.now());
            return content;
        });
        s.route("PUT", "v2/contents/{id}", c -> {
            JsonObject[] found = myNode(c, c.param("id"), true);
            found[2].addProperty("text", text(c));
            found[0].addProperty("updated_at", c.store.now());
            return found[2];
        });
        s.route("POST", "v2/contents/{id}/delete", c -> {
            JsonObject[] found = myNode(c, c.param("id"), true);
            KeyboardRoutes.array(found[1], "contents").remove(found[2]);
            renumber(c.store, found[0], false);
            found[0].addProperty("updated_at", c.store.now());
            return new JsonObject();
        });
    }
}
