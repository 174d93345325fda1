/*
 * Part of the replacement server (see ReplacementServer): profiles, follows and fans, follow
 * status, tags, visitors and footprints, and the users search (J05, J06, J08).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {
    /** Fields of a user that the profile update does not take. */
    private static final Set<String> FIXED = new HashSet<>(java.util.Arrays.asList("id", "uid", "access_token",
            "password", "phone", "follower_count", "following_count", "post_count",
            "followed", "visitor_num", "errcode", "_followStatus", "_blackListed", "created_at"));

    private ProfileRoutes() {
    }

    private static long id(JsonObject row, String field) {
        return row.get(field).getAsLong();
    }

    /** 1: the caller follows the user; 2: the user follows the caller; 3: both. */
    static int followStatus(Store store, long me, long other) {
        Store.Table follows = store.table("follows");
        boolean mine = !follows.where(f -> id(f, "follower") == me && id(f, "followee") == other).isEmpty();
        boolean theirs = !follows.where(f -> id(f, "follower") == other && id(f, "followee") == me).isEmpty();
        return (mine ? 1 : 0) + (theirs ? 2 : 0);
    }

    /** The page (from 1) of the users, as others see them. */
    private static JsonArray page(Call c, List<JsonObject> users) {
        int page = Math.max(1, c.queryInt("page", 1));
        int perPage = Math.max(1, c.queryInt("per_page", FeedRoutes.PAGE));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < users.size() && i < page * perPage; i++) {
            out.add(Users.view(c, users.get(i)));
        }
        return out;
    }

    /**
     * The users at the other end of the rows, newest row first, each once, with the time of its
     * newest row (browse_time) and its number of rows (visitor_num), as the visits pages show them.
     */
    private static List<JsonObject> usersOf(Call c, List<JsonObject> rows, String field) {
        rows.sort((a, b) -> Long.compare(id(b, "created_at"), id(a, "created_at")));
        Set<Long> seen = new HashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            long uid = id(row, field);
            JsonObject user = c.store.table("users").get(uid);
            if (user != null && seen.add(uid)) {
                user = user.deepCopy();
                user.add("browse_time", row.get("created_at"));
                user.addProperty("visitor_num", rows.stream().filter(r -> id(r, field) == uid).count());
                out.add(user);
            }
        }
        return out;
    }

    private static JsonObject count(int n) {
        JsonObject out = new JsonObject();
        out.addProperty("count", n);
        return out;
    }

    /** The tag table, filled from the seed's groups the first time. */
    private static Store.Table tags(Store store) {
        Store.Table tags = store.table("tags");
        if (tags.all().isEmpty()) {
            for (JsonElement father : store.seed("tag_fathers").getAsJsonArray()) {
                for (JsonElement child : father.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("name", child.getAsJsonObject().get("name").getAsString());
                    tag.addProperty("type", 0);
                    tag.addProperty("father", father.getAsJsonObject().get("name").getAsString());
                    tags.insert(tag);
                }
            }
        }
        return tags;
    }

    private static JsonObject tagView(JsonObject tag) {
        JsonObject out = new JsonObject();
        out.addProperty("id", tag.get("id").getAsString());
        out.add("name", tag.get("name"));
        out.add("type", tag.get("type"));
        return out;
    }

    /** An upload key as the URL it is served under; URLs and empty values stay. */
    private static JsonElement url(Call c, JsonElement key) {
        return key.isJsonPrimitive() ? new com.google.gson.JsonPrimitive(c.fileUrl(key.getAsString())) : key;
    }

    private static final int[] SIGN_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private static boolean filled(JsonElement value) {
        return value != null && value.isJsonPrimitive() && !value.getAsString().trim().isEmpty();
    }

    /**
     * What the app reads back from an update: the uploaded keys as URLs, age and star sign from the
     * birthday (y-m-d), and whether the profile is complete (the fields the editor shows as not
     * filled in: birthday, place and signature), which ends the 完善个人资料 prompt.
     */
    private static void derive(Call c, JsonObject user, JsonObject body) {
        user.addProperty("comprehensive", filled(user.get("birthday")) && filled(user.get("description"))
                && user.get("location") instanceof JsonObject && filled(user.getAsJsonObject("location").get("city")));
        for (String field : new String[]{"avatar_url", "voice_introduce"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                user.add(field, url(c, body.get(field)));
            }
        }
        if (body.has("avatar_url") && !body.get("avatar_url").isJsonNull()) {
            user.add("origin_avatar_url", user.get("avatar_url"));
        }
        if (body.has("cover_urls") && body.get("cover_urls").isJsonArray()) {
            JsonArray covers = new JsonArray();
            for (JsonElement cover : body.getAsJsonArray("cover_urls")) {
                covers.add(url(c, cover));
            }
            user.add("cover_urls", covers);
        }
        String[] ymd = body.has("birthday") && !body.get("birthday").isJsonNull()
                ? body.get("birthday").getAsString().split("-") : new String[0];
        if (ymd.length == 3) {
            java.time.LocalDate born = java.time.LocalDate.of(Integer.parseInt(ymd[0].trim()),
                    Integer.parseInt(ymd[1].trim()), Integer.parseInt(ymd[2].trim()));
            int m = born.getMonthValue() - 1;
            user.addProperty("age", Math.max(0, java.time.Period.between(born, java.time.LocalDate.now()).getYears()));
            user.addProperty("constellation", born.getDayOfMonth() < SIGN_DAYS[m] ? SIGNS[m] : SIGNS[m + 1]);
        }
    }

    static void register(ReplacementServer s) {
        s.route("PUT", "v1/users/{id}", c -> {
            JsonObject user = c.requireUser();
            if (id(user, "id") != c.paramLong("id")) {
                throw new ReplacementServer.Fail(403, "只能修改自己的资料");
            }
            JsonObject body = c.jsonObject();
            if (body.size() == 0) {
                // The older screen sends its fields in the query.
                for (String field : new String[]{"avatar_url", "name", "gender", "description"}) {
                    if (c.query(field) != null) {
                        body.addProperty(field, c.query(field));
                    }
                }
            }
            if (body.has("name") && (body.get("name").isJsonNull() || body.get("name").getAsString().trim().isEmpty())) {
                throw new ReplacementServer.Fail(422, "昵称不能为空");
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!FIXED.contains(e.getKey())) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            derive(c, user, body);
            return Users.view(c, user);
        });
        s.route("GET", "v1/users/{id}/followings", c -> {
            long uid = id(Users.find(c.store, c.paramLong("id")), "id");
            return page(c, usersOf(c, c.store.table("follows").where(f -> id(f, "follower") == uid), "followee"));
        });
        s.route("GET", "v1/users/{id}/followers", c -> {
            long uid = id(Users.find(c.store, c.paramLong("id")), "id");
            return page(c, usersOf(c, c.store.table("follows").where(f -> id(f, "followee") == uid), "follower"));
        });
        s.route("GET", "v1/users/{id}/followees/count", c -> {
            long uid = c.paramLong("id");
            return count(c.store.table("follows").where(f -> id(f, "follower") == uid).size());
        });
        s.route("GET", "v1/users/{id}/followers/count", c -> {
            long uid = c.paramLong("id");
            return count(c.store.table("follows").where(f -> id(f, "followee") == uid).size());
        });
        s.route("POST", "v1/users/follow_status", c -> {
            long me = c.userId();
            JsonObject out = new JsonObject();
            JsonElement ids = c.jsonObject().get("user_ids");
            for (long uid : Posts.ids(ids == null ? c.field("user_ids") : ids.toString())) {
                out.addProperty(String.valueOf(uid), me == 0 ? 0 : followStatus(c.store, me, uid));
            }
            return out;
        });
        s.route("GET", "v1/tags", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement f : c.store.seed("tag_fathers").getAsJsonArray()) {
                String name = f.getAsJsonObject().get("name").getAsString();
                JsonObject father = new JsonObject();
                father.addProperty("name", name);
                JsonArray children = new JsonArray();
                for (JsonObject tag : tags(c.store).where(t -> t.has("father") && t.get("father").getAsString().equals(name))) {
                    children.add(tagView(tag));
                }
                father.add("children", children);
                out.add(father);
            }
            return out;
        });
        // Gives the caller a tag: a preset one by its tag_id, or one of its own by name, of the
        // presets' type 0 (the app draws type 1 as its add button).
        s.route("POST", "v1/tags", c -> {
            long me = id(c.requireUser(), "id");
            Store.Table tags = tags(c.store);
            String tagId = c.field("tag_id");
            JsonObject tag;
            if (tagId != null && !tagId.isEmpty()) {
                tag = tags.find(Posts.ids(tagId).isEmpty() ? 0 : Posts.ids(tagId).get(0), "标签不存在");
            } else {
                String name = c.required("name", "标签名不能为空").trim();
                tag = new JsonObject();
                tag.addProperty("name", name);
                tag.addProperty("type", 0);
                tags.insert(tag);
            }
            long tid = id(tag, "id");
            Store.Table mine = c.store.table("user_tags");
            if (!mine.where(t -> id(t, "user_id") == me && id(t, "tag_id") == tid).isEmpty()) {
                throw new ReplacementServer.Fail(422, "标签已添加");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", me);
            row.addProperty("tag_id", tid);
            mine.insert(row);
            return tagView(tag);
        });
        s.route("DELETE", "v1/users/tags/{tag_id}", c -> {
            long me = id(c.requireUser(), "id");
            long tid = c.paramLong("tag_id");
            c.store.table("user_tags").removeWhere(t -> id(t, "user_id") == me && id(t, "tag_id") == tid);
            return new JsonObject();
        });
        s.route("GET", "v1/users/{id}/tags", c -> {
            long uid = c.paramLong("id");
            JsonArray out = new JsonArray();
            for (JsonObject row : c.store.table("user_tags").where(t -> id(t, "user_id") == uid)) {
                JsonObject tag = tags(c.store).get(id(row, "tag_id"));
                if (tag != null) {
                    out.add(tagView(tag));
                }
            }
            return out;
        });
        // A visit of the caller to a user's profile.
        s.route("POST", "v1/users/browse", c -> {
            long me = c.userId();
            List<Long> to = Posts.ids(c.field("to_user_id"));
            if (me != 0 && !to.isEmpty() && to.get(0) != me && c.store.table("users").get(to.get(0)) != null) {
                JsonObject visit = new JsonObject();
                visit.addProperty("user_id", to.get(0));
                visit.addProperty("visitor_id", me);
                visit.addProperty("created_at", c.store.now());
                c.store.table("visits").insert(visit);
            }
            return new JsonObject();
        });
        s.route("GET", "v1/users/visitors", c -> {
            long me = id(c.requireUser(), "id");
            return page(c, usersOf(c, c.store.table("visits").where(v -> id(v, "user_id") == me), "visitor_id"));
        });
        s.route("GET", "v1/users/footprint", c -> {
            long me = id(c.requireUser(), "id");
            return page(c, usersOf(c, c.store.table("visits").where(v -> id(v, "visitor_id") == me), "user_id"));
        });
        s.route("DELETE", "v1/users/footprint", c -> {
            long me = id(c.requireUser(), "id");
            c.store.table("visits").removeWhere(v -> id(v, "visitor_id") == me);
            return new JsonObject();
        });
        // By name (part of it, any case) or by the number shown on the profile (uid) or the id.
        s.route("GET", "v1/users/search", c -> {
            String key = c.query("identification") == null ? "" : c.query("identification").trim().toLowerCase();
            if (key.isEmpty()) {
                return new JsonArray();
            }
            return page(c, c.store.table("users").where(u -> u.has("name") && !u.get("name").isJsonNull()
                    && u.get("name").getAsString().toLowerCase().contains(key)
                    || u.has("uid") && u.get("uid").getAsString().equals(key)
                    || u.get("id").getAsString().equals(key)));
        });
    }
}
