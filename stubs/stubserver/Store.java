/*
 * Part of the replacement server (see ReplacementServer): its state, in memory. Each table holds
 * JSON objects by id; the seed gives what the app reads at start and cannot create itself.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    /** Rows by id, in the order they were added; ids count from 1, or from where startAt puts them. */
    public static final class Table {
        private final Map<Long, JsonObject> rows = new LinkedHashMap<>();
        private long nextId = 1;

        public JsonObject insert(JsonObject row) {
            long id = nextId++;
            row.addProperty("id", id);
            rows.put(id, row);
            return row;
        }

        /** Numbers the rows from the given id on: a range of the table's own, apart from other tables' ids. */
        public void startAt(long id) {
            nextId = id;
        }

        public JsonObject get(long id) {
            return rows.get(id);
        }

        /** The row; 404 with the message when there is none. */
        public JsonObject find(long id, String message) {
            JsonObject row = rows.get(id);
            if (row == null) {
                throw new ReplacementServer.Fail(404, message);
            }
            return row;
        }

        public boolean remove(long id) {
            return rows.remove(id) != null;
        }

        public List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        public List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    out.add(row);
                }
            }
            return out;
        }

        public void removeWhere(Predicate<JsonObject> test) {
            rows.values().removeIf(test);
        }
    }

    public final JsonObject seed;
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> anonymousTokens = new HashMap<>();
    private long clock = 1_500_000_000L;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    public Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    /** A seed entry, copied so that changes to it stay out of the seed. */
    public JsonElement seed(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.deepCopy();
    }

    /** Seconds, strictly increasing, so that rows made one after another sort by time. */
    public long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    public String newToken(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public String newAnonymousToken(long anonymousId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        anonymousTokens.put(token, anonymousId);
        return token;
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    public JsonObject userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : table("users").get(id);
    }

    public boolean isAnonymousToken(String token) {
        return token != null && anonymousTokens.containsKey(token);
    }
}
