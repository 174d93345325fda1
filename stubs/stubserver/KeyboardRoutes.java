/*
 * Part of the replacement server (see ReplacementServer): the keyboard endpoints of the keyboard tab
 * (J08 search, J09 browse and detail, J10 one's own keyboards, J13 try). They work on the same
 * "keyboards" table as LegacyRoutes: a row is the keyboard as FKeyboardDetail reads it (name,
 * description, icon, keyboard_type, status, grade, combo, used_count, created_at, updated_at,
 * categories -> sessions -> contents) plus user_id (0 for none), topic_id and is_secret. Other
 * tables: keyboard_refs (a user's added keyboards: user_id, keyboard_id, seen_at), keyboard_comments
 * and keyboard_commits (statements: status 0 proposed, 1 published). The seed's "keyboards" are put
 * in the table at start; those marked "default" are what a visitor uses, those marked "basis" the
 * templates; the seed's "topics" are the keyboard tags.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class KeyboardRoutes {
    private KeyboardRoutes() {
    }

    private static long owner(JsonObject k) {
        JsonElement u = k.get("user_id");
        return u == null || u.isJsonNull() ? 0 : u.getAsLong();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean flag(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement a = o.get(name);
        if (a == null || !a.isJsonArray()) {
            a = new JsonArray();
            o.add(name, a);
        }
        return a.getAsJsonArray();
    }

    private static JsonObject keyboard(Call c, String id) {
        try {
            return c.store.table("keyboards").find(Long.parseLong(id), "键盘不存在");
        } catch (NumberFormatException e) {
            throw new ReplacementServer.Fail(404, "键盘不存在");
        }
    }

    /** The keyboard as the caller may see it: a secret one only by its owner. */
    private static JsonObject visible(Call c) {
        JsonObject k = keyboard(c, c.param("id"));
        if (flag(k, "is_secret") && owner(k) != c.userId()) {
            throw new ReplacementServer.Fail(404, "键盘不存在");
        }
        return k;
    }

    private static JsonObject mine(Call c) {
        long me = c.requireUser().get("id").getAsLong();
        JsonObject k = keyboard(c, c.param("id"));
        if (owner(k) != me) {
            throw new ReplacementServer.Fail(403, "不能修改别人的键盘");
        }
        return k;
    }

    /** Listed publicly: published and not secret. */
    private static boolean listed(JsonObject k) {
        return intOf(k, "status") == 1 && !flag(k, "is_secret");
    }

    private static JsonObject topic(Call c, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement t : c.store.seed("topics").getAsJsonArray()) {
            if (id.equals(t.getAsJsonObject().get("id").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hot channel (sensors_key "hot") lists the keyboards of every category. */
    private static boolean hot(Call c, String category) {
        for (JsonElement t : c.store.seed("categories").getAsJsonArray()) {
            JsonObject cat = t.getAsJsonObject();
            if (cat.get("id").getAsString().equals(category) && cat.has("sensors_key")
                    && "hot".equals(cat.get("sensors_key").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String topicId(JsonObject k) {
        JsonElement t = k.get("topic_id");
        return t == null || t.isJsonNull() ? null : t.getAsString();
    }

    private static void addUserAndTopic(Call c, JsonObject k, JsonObject out) {
        JsonObject user = owner(k) == 0 ? null : c.store.table("users").get(owner(k));
        JsonObject shown = user != null ? Users.view(c, user) : new JsonObject();
        if (user == null) {
            shown.addProperty("id", "0");
            shown.addProperty("name", "官方");
        }
        out.add("user", shown);
        JsonObject topic = topic(c, topicId(k));
        if (topic != null) {
            out.add("topic", topic);
        }
        out.addProperty("owned", c.userId() != 0 && owner(k) == c.userId());
    }

    /** The app reads grade -1 as a secret keyboard (its switch, no share). */
    private static void secretGrade(JsonObject k, JsonObject out) {
        if (flag(k, "is_secret")) {
            out.addProperty("grade", -1);
        }
    }

    /** A list entry (LuckyKeyboardInfo). */
    static JsonObject info(Call c, JsonObject k) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "icon", "keyboard_type", "status", "grade",
                "combo", "used_count", "updated_at"}) {
            out.add(f, k.has(f) ? k.get(f) : null);
        }
        long me = c.userId();
        int unread = 0;
        if (me != 0 && owner(k) == me) {
            long id = k.get("id").getAsLong();
            unread = c.store.table("keyboard_commits").where(m -> m.get("keyboard_id").getAsLong() == id
                    && intOf(m, "status") == 0).size();
        }
        out.addProperty("commit_unread_count", unread);
        secretGrade(k, out);
        addUserAndTopic(c, k, out);
        return out;
    }

    /** The whole keyboard (FKeyboardDetail). */
    static JsonObject detail(Call c, JsonObject k) {
        JsonObject out = k.deepCopy();
        out.remove("user_id");
        out.remove("topic_id");
        secretGrade(k, out);
        array(out, "categories");
        addUserAndTopic(c, k, out);
        return out;
    }

    static long nextNodeId(Store store) {
        long max = 0;
        for (JsonObject k : store.table("keyboards").all()) {
            for (JsonElement cat : array(k, "categories")) {
                max = Math.max(max, idOf(cat.getAsJsonObject()));
                for (JsonElement s : array(cat.getAsJsonObject(), "sessions")) {
                    max = Math.max(max, idOf(s.getAsJsonObject()));
                    for (JsonElement n : array(s.getAsJsonObject(), "contents")) {
                        max = Math.max(max, idOf(n.getAsJsonObject()));
                    }
                }
            }
        }
        return max + 1;
    }

    static long idOf(JsonObject node) {
        try {
            return node.has("id") ? Long.parseLong(node.get("id").getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Paths "c/s[/n]" after a change, ids for nodes without one; the keyboard is marked updated. */
    private static void renumber(Call c, JsonObject k) {
        long next = nextNodeId(c.store);
        JsonArray cats = array(k, "categories");
        for (int ci = 0; ci < cats.size(); ci++) {
            JsonObject cat = cats.get(ci).getAsJsonObject();
            if (!cat.has("id")) {
                cat.addProperty("id", String.valueOf(next++));
            }
            JsonArray sessions = array(cat, "sessions");
            for (int si = 0; si < sessions.size(); si++) {
                JsonObject s = sessions.get(si).getAsJsonObject();
                if (!s.has("id")) {
                    s.addProperty("id", String.valueOf(next++));
                }
                s.addProperty("path", ci + "/" + si);
                JsonArray contents = array(s, "contents");
                for (int ni = 0; ni < contents.size(); ni++) {
                    JsonObject n = contents.get(ni).getAsJsonObject();
                    if (!n.has("id")) {
                        n.addProperty("id", String.valueOf(next++));
                    }
                    n.addProperty("path", ci + "/" + si + "/" + ni);
                }
            }
        }
        k.addProperty("updated_at", c.store.now());
    }

    private static List<Integer> positions(Call c, String name, int size) {
        JsonElement p = c.jsonObject().get(name);
        if (p == null || !p.isJsonArray() || p.getAsJsonArray().size() != size) {
            throw new ReplacementServer.Fail(422, "位置不对");
        }
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray()) {
            out.add(e.getAsInt());
        }
        return out;
    }

    /** The list a node of the given depth (1 category, 2 session, 3 content) sits in. */
    private static JsonArray level(JsonObject k, List<Integer> pos, int depth) {
        try {
            JsonArray list = array(k, "categories");
            if (depth >= 2) {
                list = array(list.get(pos.get(0)).getAsJsonObject(), "sessions");
            }
            if (depth >= 3) {
                list = array(list.get(pos.get(1)).getAsJsonObject(), "contents");
            }
            return list;
        } catch (IndexOutOfBoundsException e) {
            throw new ReplacementServer.Fail(422, "位置不对");
        }
    }

    /** The index, when the list holds a node there. */
    private static int existing(JsonArray list, int at) {
        if (at < 0 || at >= list.size()) {
            throw new ReplacementServer.Fail(422, "位置不对");
        }
        return at;
    }

    private static String name(Call c, int max) {
        String name = c.required("name", "名称不能为空").trim();
        if (name.isEmpty()) {
            throw new ReplacementServer.Fail(422, "名称不能为空");
        }
        if (max > 0 && name.length() > max) {
            throw new ReplacementServer.Fail(422, "名称不能超过" + max + "个字");
        }
        return name;
    }

    /** Add, rename, delete and sort of one level of a keyboard's tree. */
    private static void nodeRoutes(ReplacementServer s, String node, String plural, int depth, int max) {
        String path = "v4/keyboards/{id}/" + node;
        s.route("POST", path, c -> {
            JsonObject k = mine(c);
            List<Integer> pos = positions(c, "positions", depth);
            JsonArray list = level(k, pos, depth);
            int at = Math.max(0, Math.min(pos.get(depth - 1), list.size()));
            JsonObject n = new JsonObject();
            String name = name(c, max);
            n.addProperty("name", name);
            if (depth == 3) {
                n.addProperty("text", name);
            } else {
                n.add(depth == 1 ? "sessions" : "contents", new JsonArray());
            }
            List<JsonElement> items = new ArrayList<>();
            list.forEach(items::add);
            items.add(at, n);
            replace(list, items);
            renumber(c, k);
            return n;
        });
        s.route("PUT", path, c -> {
            JsonObject k = mine(c);
            List<Integer> pos = positions(c, "positions", depth);
            JsonArray list = level(k, pos, depth);
            int at = existing(list, pos.get(depth - 1));
            JsonObject n = list.get(at).getAsJsonObject();
            String name = name(c, max);
            n.addProperty("name", name);
            if (depth == 3) {
                n.addProperty("text", name);
            }
            renumber(c, k);
            return n;
        });
        s.route("DELETE", path, c -> {
            JsonObject k = mine(c);
            List<Integer> pos = positions(c, "positions", depth);
            JsonArray list = level(k, pos, depth);
            int at = existing(list, pos.get(depth - 1));
            list.remove(at);
            renumber(c, k);
            return new JsonObject();
        });
        s.route("POST", "v4/keyboards/{id}/" + plural + "/sort", c -> {
            JsonObject k = mine(c);
            List<Integer> from = positions(c, "old_positions", depth);
            List<Integer> to = positions(c, "new_positions", depth);
            JsonArray list = level(k, from, depth);
            if (!from.subList(0, depth - 1).equals(to.subList(0, depth - 1))) {
                throw new ReplacementServer.Fail(422, "位置不对");
            }
            int a = existing(list, from.get(depth - 1));
            int b = existing(list, to.get(depth - 1));
            List<JsonElement> items = new ArrayList<>();
            list.forEach(items::add);
            items.add(b, items.remove(a));
            replace(list, items);
            renumber(c, k);
            return new JsonObject();
        });
    }

    private static void replace(JsonArray list, List<JsonElement> items) {
        while (list.size() > 0) {
            list.remove(0);
        }
        items.forEach(list::add);
    }

    private static <T> List<T> page(Call c, List<T> all) {
        int perPage = Math.max(1, c.queryInt("per_page", 20));
        int from = (Math.max(1, c.queryInt("page", 1)) - 1) * perPage;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + perPage));
    }

    private static JsonArray infos(Call c, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject k : page(c, rows)) {
            out.add(info(c, k));
        }
        return out;
    }

    private static List<JsonObject> seeded(Call c, String mark) {
        return c.store.table("keyboards").where(k -> flag(k, mark));
    }

    private static JsonObject ref(Call c, long me, long id) {
        List<JsonObject> refs = c.store.table("keyboard_refs").where(r -> r.get("user_id").getAsLong() == me
                && r.get("keyboard_id").getAsLong() == id);
        return refs.isEmpty() ? null : refs.get(0);
    }

    private static JsonObject count(int n) {
        JsonObject out = new JsonObject();
        out.addProperty("count", n);
        return out;
    }

    private static String content(Call c, String message) {
        String content = c.field("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ReplacementServer.Fail(422, message);
        }
        return content.trim();
    }

    private static JsonObject written(Call c, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject user = c.store.table("users").get(row.get("user_id").getAsLong());
        if (user != null) {
            out.add("user", Users.view(c, user));
        }
        return out;
    }

    static void register(ReplacementServer s) {
        // Keyboards are numbered apart from the categories, as a real server's many keyboards are:
        // the app caches a keyboard's detail under its bare id and a category's list under the category's.
        s.store.table("keyboards").startAt(1001);
        for (JsonElement e : s.store.seed("keyboards").getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            k.remove("id");
            s.store.table("keyboards").insert(k);
            k.addProperty("user_id", 0);
            if (!k.has("created_at")) {
                k.addProperty("created_at", s.store.now());
                k.addProperty("updated_at", k.get("created_at").getAsLong());
            }
        }

        s.route("GET", "v4/keyboards/default", c -> infos(c, seeded(c, "default")));
        s.route("GET", "v4/keyboards/basis", c -> {
            JsonArray out = new JsonArray();
            seeded(c, "basis").forEach(k -> out.add(detail(c, k)));
            return out;
        });
        // How many of the caller's added keyboards changed since it last looked, and looking.
        s.route("GET", "v4/keyboards/updated/count", c -> {
            long me = c.requireUser().get("id").getAsLong();
            int n = 0;
            for (JsonObject r : c.store.table("keyboard_refs").where(r -> r.get("user_id").getAsLong() == me)) {
                JsonObject k = c.store.table("keyboards").get(r.get("keyboard_id").getAsLong());
                if (k != null && k.get("updated_at").getAsLong() > r.get("seen_at").getAsLong()) {
                    n++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("amount", n);
            return out;
        });
        s.route("POST", "v4/keyboards/updated/bulk", c -> {
            long me = c.requireUser().get("id").getAsLong();
            for (JsonObject r : c.store.table("keyboard_refs").where(r -> r.get("user_id").getAsLong() == me)) {
                JsonObject k = c.store.table("keyboards").get(r.get("keyboard_id").getAsLong());
                if (k != null) {
                    r.add("seen_at", k.get("updated_at"));
                }
            }
            return new JsonObject();
        });
        // The public list: by name, by owner, by topic, by category (of the keyboard's topic; the
        // hot one's are all); sort_by 1 is the newest first, else the most used first.
        s.route("GET", "v4/keyboards", c -> {
            String name = c.query("name");
            String userId = c.query("user_id");
            String topicId = c.query("topic_id");
            String category = hot(c, c.query("category_id")) ? null : c.query("category_id");
            List<JsonObject> rows = c.store.table("keyboards").where(k -> listed(k)
                    && (name == null || name.isEmpty() || k.has("name") && k.get("name").getAsString().contains(name))
                    && (userId == null || userId.isEmpty() || userId.equals(String.valueOf(owner(k))))
                    && (topicId == null || topicId.isEmpty() || topicId.equals(topicId(k)))
                    && (category == null || category.isEmpty() || topic(c, topicId(k)) != null
                    && category.equals(topic(c, topicId(k)).get("category_id").getAsString())));
            Comparator<JsonObject> order = c.queryInt("sort_by", 0) == 1
                    ? Comparator.comparingLong(k -> -k.get("updated_at").getAsLong())
                    : Comparator.comparingInt(k -> -intOf(k, "used_count"));
            rows.sort(order);
            return infos(c, rows);
        });
        // A new keyboard of the caller, unpublished (status 0) until its editor saves it.
        s.route("POST", "v4/keyboards", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject body = c.jsonObject();
            JsonObject k = new JsonObject();
            String name = c.field("name");
            k.addProperty("name", name == null ? "" : name.trim());
            k.addProperty("description", "");
            k.addProperty("keyboard_type", body.has("keyboard_type") ? body.get("keyboard_type").getAsInt() : 1);
            k.addProperty("status", body.has("status") ? body.get("status").getAsInt() : 0);
            k.addProperty("grade", 0);
            k.addProperty("combo", 0);
            k.addProperty("used_count", 0);
            k.addProperty("user_id", me);
            k.addProperty("created_at", c.store.now());
            k.add("categories", new JsonArray());
            renumber(c, k);
            c.store.table("keyboards").insert(k);
            return detail(c, k);
        });
        s.route("GET", "v4/keyboards/{id}/detail", c -> detail(c, visible(c)));
        s.route("GET", "v4/keyboards/{id}", c -> {
            JsonObject k = visible(c);
            JsonObject out = info(c, k);
            out.addProperty("share_url", c.server.baseUrl() + "share/keyboards/" + k.get("id").getAsString());
            JsonArray common = new JsonArray();
            for (JsonElement cat : array(k, "categories")) {
                for (JsonElement ses : array(cat.getAsJsonObject(), "sessions")) {
                    for (JsonElement n : array(ses.getAsJsonObject(), "contents")) {
                        if (common.size() < 3 && n.getAsJsonObject().has("text")) {
                            common.add(n.getAsJsonObject().get("text"));
                        }
                    }
                }
            }
            out.add("common_content", common);
            return out;
        });
        // Rename (a name only) or the editor's save (name, description, topic_id, icon, status).
        s.route("PUT", "v4/keyboards/{id}", c -> {
            JsonObject k = mine(c);
            JsonObject body = c.jsonObject();
            if (body.has("name")) {
                String name = body.get("name").isJsonNull() ? "" : body.get("name").getAsString().trim();
                if (name.isEmpty()) {
                    throw new ReplacementServer.Fail(422, "键盘名不能为空");
                }
                k.addProperty("name", name);
            }
            for (String f : new String[]{"description", "topic_id", "icon"}) {
                if (body.has(f) && !body.get(f).isJsonNull()) {
                    k.add(f, body.get(f));
                }
            }
            // An uploaded cover comes as its upload key; it is served under <server>/files/<key>.
            if (k.has("icon")) {
                k.addProperty("icon", c.fileUrl(k.get("icon").getAsString()));
            }
            if (body.has("status")) {
                k.add("status", body.get("status"));
            }
            renumber(c, k);
            return detail(c, k);
        });
        s.route("DELETE", "v4/keyboards/{id}", c -> {
            JsonObject k = mine(c);
            long id = k.get("id").getAsLong();
            c.store.table("keyboards").remove(id);
            c.store.table("keyboard_refs").removeWhere(r -> r.get("keyboard_id").getAsLong() == id);
            return new JsonObject();
        });
        // Adding another's keyboard to one's own; the same version twice is refused.
        s.route("POST", "v4/keyboards/{id}/reference", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject k = visible(c);
            long id = k.get("id").getAsLong();
            JsonObject r = ref(c, me, id);
            if (r != null && r.get("seen_at").getAsLong() >= k.get("updated_at").getAsLong()) {
                throw new ReplacementServer.Fail(422, "已添加过此版本");
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("user_id", me);
                r.addProperty("keyboard_id", id);
                c.store.table("keyboard_refs").insert(r);
            }
            r.add("seen_at", k.get("updated_at"));
            return new JsonObject();
        });
        s.route("DELETE", "v4/keyboards/{id}/reference", c -> {
            long me = c.requireUser().get("id").getAsLong();
            long id = keyboard(c, c.param("id")).get("id").getAsLong();
            c.store.table("keyboard_refs").removeWhere(r -> r.get("user_id").getAsLong() == me
                    && r.get("keyboard_id").getAsLong() == id);
            return new JsonObject();
        });
        s.route("POST", "v4/keyboards/{id}/secret", c -> {
            JsonObject k = mine(c);
            k.addProperty("is_secret", Boolean.parseBoolean(c.field("is_secret")));
            return detail(c, k);
        });
        s.route("POST", "v4/keyboards/{id}/used", c -> {
            JsonObject k = visible(c);
            k.addProperty("used_count", intOf(k, "used_count") + 1);
            return new JsonObject();
        });
        nodeRoutes(s, "category", "categories", 1, 4);
        nodeRoutes(s, "session", "sessions", 2, 8);
        nodeRoutes(s, "content", "contents", 3, 0);

        // The keyboards a user made (its secret ones only to itself), with the default ones when
        // has_default; and the keyboards it added.
        s.route("GET", "v4/users/{user_id}/keyboards", c -> {
            long uid = c.paramLong("user_id");
            boolean self = uid == c.userId();
            List<JsonObject> rows = c.store.table("keyboards").where(k -> owner(k) == uid && (self || listed(k)));
            if (Boolean.parseBoolean(c.query("has_default"))) {
                rows.addAll(seeded(c, "default"));
            }
            return infos(c, rows);
        });
        s.route("GET", "v4/users/{user_id}/keyboards/collection", c -> {
            long uid = c.paramLong("user_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : c.store.table("keyboard_refs").where(r -> r.get("user_id").getAsLong() == uid)) {
                JsonObject k = c.store.table("keyboards").get(r.get("keyboard_id").getAsLong());
                if (k != null && owner(k) != uid && (!flag(k, "is_secret"))) {
                    rows.add(k);
                }
            }
            return infos(c, rows);
        });

        // Comments on a keyboard, newest first.
        s.route("GET", "v1/keyboards/{id}/comments/count", c -> {
            long id = visible(c).get("id").getAsLong();
            return count(c.store.table("keyboard_comments").where(m -> m.get("keyboard_id").getAsLong() == id).size());
        });
        s.route("GET", "v1/keyboards/{id}/comments", c -> {
            long id = visible(c).get("id").getAsLong();
            List<JsonObject> rows = c.store.table("keyboard_comments").where(m -> m.get("keyboard_id").getAsLong() == id);
            rows.sort(Comparator.comparingLong(m -> -m.get("created_at").getAsLong()));
            JsonArray out = new JsonArray();
            page(c, rows).forEach(m -> out.add(written(c, m)));
            return out;
        });
        s.route("POST", "v1/keyboards/{id}/comments", c -> {
            long me = c.requireUser().get("id").getAsLong();
            long id = visible(c).get("id").getAsLong();
            JsonObject m = new JsonObject();
            m.addProperty("keyboard_id", id);
            m.addProperty("user_id", me);
            m.addProperty("content", content(c, "评论不能为空"));
            m.addProperty("created_at", c.store.now());
            c.store.table("keyboard_comments").insert(m);
            return written(c, m);
        });

        // Statements proposed for a keyboard: status 0 proposed, 1 published by the owner.
        s.route("GET", "v1/keyboards/{id}/commits/count", c -> {
            long id = visible(c).get("id").getAsLong();
            int status = c.queryInt("status", -1);
            return count(c.store.table("keyboard_commits").where(m -> m.get("keyboard_id").getAsLong() == id
                    && (status < 0 || intOf(m, "status") == status)).size());
        });
        s.route("GET", "v1/keyboards/{id}/commits", c -> {
            long id = visible(c).get("id").getAsLong();
            int status = c.queryInt("status", -1);
            List<JsonObject> rows = c.store.table("keyboard_commits").where(m -> m.get("keyboard_id").getAsLong() == id
                    && (status < 0 || intOf(m, "status") == status));
            rows.sort(Comparator.comparingLong(m -> -m.get("created_at").getAsLong()));
            JsonArray out = new JsonArray();
            page(c, rows).forEach(m -> out.add(written(c, m)));
            return out;
        });
        s.route("POST", "v1/keyboards/{id}/commits", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject k = visible(c);
            long id = k.get("id").getAsLong();
            String content = content(c, "语句不能为空");
            if (content.length() > 50) {
                throw new ReplacementServer.Fail(422, "语句不能超过50个字");
            }
            if (owner(k) == me) {
                throw new ReplacementServer.Fail(422, "不能给自己的键盘投稿");
            }
            if (!c.store.table("keyboard_commits").where(m -> m.get("keyboard_id").getAsLong() == id
                    && m.get("content").getAsString().equals(content)).isEmpty()) {
                throw new ReplacementServer.Fail(422, "这句已经有人投过了");
            }
            JsonObject m = new JsonObject();
            m.addProperty("keyboard_id", id);
            m.addProperty("user_id", me);
            m.addProperty("content", content);
            m.addProperty("status", 0);
            m.addProperty("created_at", c.store.now());
            c.store.table("keyboard_commits").insert(m);
            return written(c, m);
        });
        s.route("PUT", "v1/keyboards/{id}/commits/{commit_id}", c -> {
            long id = mine(c).get("id").getAsLong();
            JsonObject m = c.store.table("keyboard_commits").find(c.paramLong("commit_id"), "语句不存在");
            if (m.get("keyboard_id").getAsLong() != id) {
                throw new ReplacementServer.Fail(404, "语句不存在");
            }
            if (c.jsonObject().has("status")) {
                m.add("status", c.jsonObject().get("status"));
            }
            return written(c, m);
        });
        s.route("PUT", "v1/keyboards/{id}/commits", c -> {
            long id = mine(c).get("id").getAsLong();
            JsonObject body = c.jsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : array(body, "commit_ids")) {
                JsonObject m = c.store.table("keyboard_commits").get(e.getAsLong());
                if (m != null && m.get("keyboard_id").getAsLong() == id) {
                    m.add("status", body.get("status"));
                    out.add(written(c, m));
                }
            }
            return out;
        });

        // Keyboard tags: by category and type, or by name.
        s.route("GET", "v1/topics/search", c -> {
            String name = c.query("name");
            JsonArray out = new JsonArray();
            for (JsonElement t : c.store.seed("topics").getAsJsonArray()) {
                if (name != null && !name.isEmpty() && t.getAsJsonObject().get("name").getAsString().contains(name)) {
                    out.add(t);
                }
            }
            return out;
        });
        s.route("GET", "v1/topics", c -> StartRoutes.filtered(c, "topics", "category_id", "topic_type"));
        // The search box's hint: the most used listed keyboard's name.
        s.route("GET", "v1/search/data", c -> {
            JsonObject out = new JsonObject();
            String hint = "";
            int best = -1;
            for (JsonObject k : c.store.table("keyboards").where(KeyboardRoutes::listed)) {
                if (intOf(k, "used_count") > best) {
                    best = intOf(k, "used_count");
                    hint = k.get("name").getAsString();
                }
            }
            out.addProperty("keyboard_search_data", hint);
            return out;
        });
    }
}
