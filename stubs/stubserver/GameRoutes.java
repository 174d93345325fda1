/*
 * Part of the replacement server (see ReplacementServer): the games, the games a user plays with
 * his stats in each, and the sparring list of players filtered as the filter screen asks (J18).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GameRoutes {
    private GameRoutes() {
    }

    static JsonObject game(Call c, String gameId) {
        for (JsonElement e : c.store.seed("games").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(gameId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ReplacementServer.Fail(404, "游戏不存在");
    }

    private static List<JsonObject> userGames(Store store, long userId) {
        return store.table("user_games").where(g -> g.get("user_id").getAsLong() == userId);
    }

    private static boolean plays(Store store, long userId, String gameId) {
        return userGames(store, userId).stream().anyMatch(g -> g.get("game_id").getAsString().equals(gameId));
    }

    private static JsonObject stats(Store store, long userId, String gameId) {
        List<JsonObject> rows = store.table("game_stats").where(s -> s.get("user_id").getAsLong() == userId
                && s.get("game_id").getAsString().equals(gameId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject gameView(Call c, String gameId) {
        JsonObject out = game(c, gameId).deepCopy();
        out.addProperty("added", plays(c.store, c.userId(), gameId));
        return out;
    }

    /** A user's entry of a game: the game, and his stats in it when he gave them. */
    static JsonObject info(Call c, long userId, String gameId) {
        JsonObject out = new JsonObject();
        JsonObject row = stats(c.store, userId, gameId);
        if (row != null) {
            for (String f : new String[]{"game_data", "game_stats", "active_times", "description", "voice_permitted"}) {
                if (row.has(f)) {
                    out.add(f, row.get(f));
                }
            }
            out.addProperty("id", row.get("id").getAsString());
        } else {
            out.addProperty("id", gameId);
        }
        out.addProperty("_userId", String.valueOf(userId));
        out.add("game", gameView(c, gameId));
        return out;
    }

    private static JsonArray infos(Call c, long userId) {
        String q = c.query("q");
        int num = c.queryInt("num", -1);
        JsonArray out = new JsonArray();
        for (JsonObject g : userGames(c.store, userId)) {
            JsonObject game = game(c, g.get("game_id").getAsString());
            if ((q == null || q.isEmpty() || game.get("name").getAsString().contains(q)) && (num <= 0 || out.size() < num)) {
                out.add(info(c, userId, g.get("game_id").getAsString()));
            }
        }
        return out;
    }

    private static long me(Call c, long userId) {
        long me = c.requireUser().get("id").getAsLong();
        if (me != userId) {
            throw new ReplacementServer.Fail(403, "只能修改自己的游戏");
        }
        return me;
    }

    private static void add(Call c, long me, String gameId) {
        game(c, gameId);
        if (!plays(c.store, me, gameId)) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", me);
            row.addProperty("game_id", gameId);
            row.addProperty("created_at", c.store.now());
            c.store.table("user_games").insert(row);
        }
    }

    private static void fill(Call c, JsonObject row, JsonObject body) {
        for (String f : new String[]{"game_data", "game_stats", "active_times", "description", "voice_permitted"}) {
            if (body.has(f)) {
                row.add(f, body.get(f));
            }
        }
        // the rank chosen from the game's segment becomes the "division" stat
        int division = body.has("division") ? body.get("division").getAsInt() : 0;
        if (division > 0) {
            JsonObject tag = new JsonObject();
            tag.addProperty("key", "division");
            tag.addProperty("value", String.valueOf(division));
            for (JsonElement o : segment(c, row.get("game_id").getAsString()).getAsJsonArray("segment")) {
                if (o.getAsJsonObject().get("value").getAsInt() == division) {
                    tag.add("option", o);
                    tag.add("name", o.getAsJsonObject().get("label"));
                }
            }
            JsonArray stats = new JsonArray();
            stats.add(tag);
            row.add("game_stats", stats);
        }
    }

    /** The ranks of a game and its sample pictures, from the seed. */
    private static JsonObject segment(Call c, String gameId) {
        JsonObject game = game(c, gameId);
        JsonObject out = new JsonObject();
        out.add("segment", game.has("segment") ? game.get("segment") : new JsonArray());
        out.add("sample_graph", game.has("sample_graph") ? game.get("sample_graph") : new JsonArray());
        return out;
    }

    private static JsonObject ownStats(Call c) {
        long me = c.requireUser().get("id").getAsLong();
        JsonObject row = c.store.table("game_stats").find(c.paramLong("id"), "游戏资料不存在");
        if (row.get("user_id").getAsLong() != me) {
            throw new ReplacementServer.Fail(403, "只能修改自己的游戏资料");
        }
        return row;
    }

    /** A number from a stat of the user's entries (the first entry that has the key), or null. */
    private static Double statValue(JsonArray infos, String key) {
        for (JsonElement i : infos) {
            JsonObject info = i.getAsJsonObject();
            if (info.has("game_stats") && info.get("game_stats").isJsonArray()) {
                for (JsonElement t : info.getAsJsonArray("game_stats")) {
                    JsonObject tag = t.getAsJsonObject();
                    if (tag.has("key") && key.equals(tag.get("key").getAsString()) && tag.has("value")) {
                        try {
                            return Double.parseDouble(tag.get("value").getAsString().split("~")[0].trim());
                        } catch (NumberFormatException e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static int[] range(JsonObject body, String field) {
        if (!body.has(field) || !body.getAsJsonObject(field).has("$bt")) {
            return null;
        }
        JsonArray bt = body.getAsJsonObject(field).getAsJsonArray("$bt");
        int lo = bt.get(0).getAsInt();
        int hi = bt.get(1).getAsInt();
        return lo == 0 && hi == 0 ? null : new int[]{lo, hi};
    }

    private static int number(JsonObject body, String field, String op) {
        return body.has(field) && body.getAsJsonObject(field).has(op) ? body.getAsJsonObject(field).get(op).getAsInt() : 0;
    }

    /** Whether the player passes the filter; a zero or empty part filters nothing. */
    static boolean passes(JsonObject user, JsonArray infos, JsonObject body) {
        int gender = number(body, "gender", "$eq");
        if (gender != 0 && (!user.has("gender") || user.get("gender").getAsInt() != gender)) {
            return false;
        }
        int voice = number(body, "voice_permitted", "$eq");
        if (voice != 0) {
            boolean wanted = voice == 1;
            boolean any = false;
            for (JsonElement i : infos) {
                JsonObject info = i.getAsJsonObject();
                any |= info.has("voice_permitted") && info.get("voice_permitted").getAsBoolean() == wanted;
            }
            if (!any) {
                return false;
            }
        }
        int[] age = range(body, "age");
        if (age != null && (!user.has("age") || user.get("age").getAsInt() < age[0] || user.get("age").getAsInt() > age[1])) {
            return false;
        }
        int[] division = range(body, "division");
        Double d = statValue(infos, "division");
        if (division != null && (d == null || d < division[0] || d > division[1])) {
            return false;
        }
        for (String key : new String[]{"game_played", "game_won"}) {
            int least = number(body, key, "$gte");
            Double v = statValue(infos, key);
            if (least != 0 && (v == null || v < least)) {
                return false;
            }
        }
        if (body.has("positions") && body.getAsJsonObject("positions").has("$in")) {
            JsonArray in = body.getAsJsonObject("positions").getAsJsonArray("$in");
            Double p = statValue(infos, "positions");
            if (in.size() > 0 && (p == null || !in.contains(new com.google.gson.JsonPrimitive(p.intValue())))) {
                return false;
            }
        }
        return true;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/games", c -> {
            String q = c.query("q");
            int num = c.queryInt("num", -1);
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.seed("games").getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                boolean match = q == null || q.isEmpty() || g.get("name").getAsString().contains(q)
                        || g.get("pinyin").getAsString().contains(q.toLowerCase());
                if (match && (num <= 0 || out.size() < num)) {
                    out.add(gameView(c, g.get("id").getAsString()));
                }
            }
            return out;
        });
        s.route("GET", "v1/games/recommendations", c -> {
            // the most played first
            List<JsonObject> games = new ArrayList<>();
            for (JsonElement e : c.store.seed("games").getAsJsonArray()) {
                games.add(gameView(c, e.getAsJsonObject().get("id").getAsString()));
            }
            games.sort((a, b) -> Integer.compare(players(c, b), players(c, a)));
            JsonArray out = new JsonArray();
            games.forEach(out::add);
            return out;
        });
        s.route("GET", "v1/games/{game_id}/segment", c -> segment(c, c.param("game_id")));
        s.route("GET", "v2/users/{user_id}/games", c -> infos(c, c.paramLong("user_id")));
        s.route("GET", "v2/users/games/stats", c -> infos(c, c.query("user_id") != null
                ? Long.parseLong(c.query("user_id")) : c.requireUser().get("id").getAsLong()));
        s.route("POST", "v2/users/{user_id}/games", c -> {
            long me = me(c, c.paramLong("user_id"));
            String gameId = c.required("game_id", "game_id 不能为空");
            add(c, me, gameId);
            return info(c, me, gameId);
        });
        s.route("DELETE", "v1/user/games/{game_id}", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String gameId = c.param("game_id");
            c.store.table("user_games").removeWhere(g -> g.get("user_id").getAsLong() == me && g.get("game_id").getAsString().equals(gameId));
            c.store.table("game_stats").removeWhere(g -> g.get("user_id").getAsLong() == me && g.get("game_id").getAsString().equals(gameId));
            return new JsonObject();
        });
        s.route("GET", "v1/user/games/{game_id}/stats", c -> {
            long userId = c.query("user_id") != null && !c.query("user_id").isEmpty()
                    ? Long.parseLong(c.query("user_id")) : c.requireUser().get("id").getAsLong();
            return info(c, userId, c.param("game_id"));
        });
        s.route("POST", "v1/user/games/{game_id}/stats", c -> {
            long me = c.requireUser().get("id").getAsLong();
            String gameId = c.param("game_id");
            add(c, me, gameId);
            JsonObject row = stats(c.store, me, gameId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", me);
                row.addProperty("game_id", gameId);
                row.addProperty("created_at", c.store.now());
                c.store.table("game_stats").insert(row);
            }
            fill(c, row, c.jsonObject());
            return info(c, me, gameId);
        });
        s.route("GET", "v1/user/games/stats/{id}", c -> {
            JsonObject row = c.store.table("game_stats").find(c.paramLong("id"), "游戏资料不存在");
            return info(c, row.get("user_id").getAsLong(), row.get("game_id").getAsString());
        });
        s.route("PUT", "v1/user/games/stats/{id}", c -> {
            JsonObject row = ownStats(c);
            fill(c, row, c.jsonObject());
            return info(c, row.get("user_id").getAsLong(), row.get("game_id").getAsString());
        });
        s.route("DELETE", "v1/user/games/stats/{id}", c -> {
            c.store.table("game_stats").remove(ownStats(c).get("id").getAsLong());
            return new JsonObject();
        });
        s.route("DELETE", "v1/user_games/{id}", c -> {
            c.store.table("game_stats").remove(ownStats(c).get("id").getAsLong());
            return new JsonObject();
        });
        s.route("POST", "v1/people", c -> {
            long me = c.userId();
            JsonObject body = c.jsonObject();
            JsonArray data = new JsonArray();
            int perPage = c.queryInt("per_page", FeedRoutes.PAGE);
            int skip = (c.queryInt("page", 1) - 1) * perPage;
            for (JsonObject user : c.store.table("users").all()) {
                long id = user.get("id").getAsLong();
                if (id == me || userGames(c.store, id).isEmpty()) {
                    continue;
                }
                JsonArray infos = infos(c, id);
                if (!passes(user, infos, body) || skip-- > 0 || data.size() >= perPage) {
                    continue;
                }
                JsonObject sharp = new JsonObject();
                sharp.add("user", Users.view(c, user));
                sharp.add("stats", infos);
                JsonArray posts = new JsonArray();
                for (JsonObject post : FeedRoutes.newest(c.store.table("posts").where(p -> p.get("user_id").getAsLong() == id))) {
                    if (posts.size() < 3) {
                        posts.add(Posts.view(c, post));
                    }
                }
                sharp.add("posts", posts);
                data.add(sharp);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.addProperty("message", "找到 " + data.size() + " 位玩家");
            return out;
        });
    }

    private static int players(Call c, JsonObject game) {
        String id = game.get("id").getAsString();
        return c.store.table("user_games").where(g -> g.get("game_id").getAsString().equals(id)).size();
    }
}
