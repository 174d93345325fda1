/*
 * Part of the replacement server (see ReplacementServer): one request as a handler reads it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {
    public final ReplacementServer server;
    public final Store store;
    public final String method;
    public final String path;
    public final byte[] body;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private Map<String, String> form;
    private JsonElement json;

    Call(ReplacementServer server, HttpExchange exchange, Map<String, String> params, byte[] body) {
        this.server = server;
        this.store = server.store;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.params = params;
        this.body = body;
        this.query = decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** A path parameter. */
    public String param(String name) {
        return params.get(name);
    }

    public long paramLong(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new ReplacementServer.Fail(404, "no such id: " + params.get(name));
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int otherwise) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name)) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as JSON (an object or an array); null when it is not JSON. */
    public JsonElement json() {
        if (json == null && body.length > 0) {
            try {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                json = null;
            }
        }
        return json;
    }

    public JsonObject jsonObject() {
        JsonElement j = json();
        return j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
    }

    /** A field of the body, JSON or form-encoded; null when absent. */
    public String field(String name) {
        JsonElement j = json();
        if (j != null && j.isJsonObject()) {
            JsonElement v = j.getAsJsonObject().get(name);
            return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        if (form == null) {
            form = decode(new String(body, StandardCharsets.UTF_8));
        }
        return form.get(name);
    }

    /** The field, which must be there and not empty (else 422 with the message). */
    public String required(String name, String message) {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ReplacementServer.Fail(422, message);
        }
        return v;
    }

    public String token() {
        String token = header("the_access_token");
        if (token == null) {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring(7);
            }
        }
        return token;
    }

    /** The logged-in user of the token, or null (an anonymous token is no user). */
    public JsonObject user() {
        return store.userOfToken(token());
    }

    /** The logged-in user; 401 when none. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new ReplacementServer.Fail(401, "请先登录");
        }
        return user;
    }

    public long userId() {
        JsonObject user = user();
        return user == null ? 0 : user.get("id").getAsLong();
    }

    /** The URL an upload key is served under (files/<key>); URLs and empty values stay as they are. */
    public String fileUrl(String key) {
        return key.isEmpty() || key.contains("://") ? key : server.baseUrl() + "files/" + key;
    }
}
