/*
 * Part of the replacement server (see ReplacementServer): the upload token and the upload host
 * that stands in for the Qiniu cloud (J04, J06). The Qiniu SDK's form upload posts a multipart
 * body with the fields token, key and file to its upload host; here that host is <server>/qiniu,
 * and what was uploaded is served back under <server>/files/<key>.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class UploadRoutes {
    private UploadRoutes() {
    }

    /** The parts of a multipart/form-data body by name: text fields as strings, bytes as ISO-8859-1. */
    static Map<String, String> multipart(Call call) {
        Map<String, String> parts = new HashMap<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name.group(1), value);
        }
        return parts;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/upload_token", c -> {
            long me = c.requireUser().get("id").getAsLong();
            JsonObject token = new JsonObject();
            token.addProperty("user_id", me);
            token.addProperty("upload_token", UUID.randomUUID().toString().replace("-", ""));
            c.store.table("upload_tokens").insert(token);
            JsonObject out = new JsonObject();
            out.addProperty("upload_token", token.get("upload_token").getAsString());
            return out;
        });
        s.route("POST", "qiniu", c -> {
            Map<String, String> parts = multipart(c);
            String token = parts.get("token");
            if (token == null || c.store.table("upload_tokens").where(t -> t.get("upload_token").getAsString().equals(token)).isEmpty()) {
                throw new ReplacementServer.Fail(401, "invalid upload token");
            }
            String file = parts.get("file");
            if (file == null) {
                throw new ReplacementServer.Fail(400, "file is required");
            }
            byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
            String key = parts.containsKey("key") ? parts.get("key") : sha1(bytes);
            c.store.table("files").removeWhere(f -> f.get("key").getAsString().equals(key));
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            c.store.table("files").insert(row);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", sha1(bytes));
            return out;
        });
        s.route("GET", "files/{dir}/{name}", c -> file(c, c.param("dir") + "/" + c.param("name")));
        s.route("GET", "files/{name}", c -> file(c, c.param("name")));
    }

    private static byte[] file(Call call, String key) {
        for (JsonObject f : call.store.table("files").where(r -> r.get("key").getAsString().equals(key))) {
            return Base64.getDecoder().decode(f.get("data").getAsString());
        }
        throw new ReplacementServer.Fail(404, "no such file: " + key);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
