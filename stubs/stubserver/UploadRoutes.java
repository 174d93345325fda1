/*
 * Part of the replacement server (see ReplacementServer): the upload token and the upload host
 * that stands in for the Qiniu cloud (J04, J06). The Qiniu SDK's form upload posts a multipart
 * body with the fields token, key and file to its upload host; here that host is <server>/qiniu,
 * and what was uploaded is served back under <server>/files/<key>, as is the default avatar of
 * new accounts (DEFAULT_AVATAR).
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
    /** The key the avatar a new account gets is served under (files/<key>), as a real server gives a default one. */
    static final String DEFAULT_AVATAR = "avatars/default.png";

    private UploadRoutes() {
    }

    /** The default avatar: a plain placeholder, one solid grey-blue circle on a clear ground. */
    private static byte[] placeholderAvatar() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                boolean inside = (x - 47.5) * (x - 47.5) + (y - 47.5) * (y - 47.5) <= 48 * 48;
                image.setRGB(x, y, inside ? 0xFF8FA3B8 : 0);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
            // The cloud's token format, "accessKey:sign:policy", the policy a URL-safe base64 JSON.
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "uploads");
            policy.addProperty("deadline", c.store.now() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            // Qiniu signs the encoded policy with HMAC-SHA1 under the secret key. This stub's sign
            // is a hash of random text, so it proves nothing, and only tokens stored in
            // upload_tokens pass checkToken.
            token.addProperty("upload_token", "replacement:" + b64(sha1(UUID.randomUUID() + encoded).getBytes(StandardCharsets.UTF_8)) + ":" + encoded);
            c.store.table("upload_tokens").insert(token);
            JsonObject out = new JsonObject();
            out.addProperty("upload_token", token.get("upload_token").getAsString());
            return out;
        });
        s.route("POST", "qiniu", c -> {
            Map<String, String> parts = multipart(c);
            checkToken(c, parts.get("token"));
            String file = parts.get("file");
            if (file == null) {
                throw new ReplacementServer.Fail(400, "file is required");
            }
            byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
            // Without a key, Qiniu names the file by its etag, a URL-safe base64 hash. This stub
            // uses the hex SHA-1 of the bytes instead, and answers that same hex SHA-1 as the
            // hash.
            return store(c, parts.containsKey("key") ? parts.get("key") : sha1(bytes), bytes);
        });
        // Chunked upload of files of 1 MB or more: mkblk opens a block with its first chunk,
        // bput appends a chunk to it, mkfile joins the blocks (their ctx, comma-separated) as the file.
        s.route("POST", "qiniu/mkblk/{size}", c -> chunk(c, null, new byte[0]));
        s.route("POST", "qiniu/bput/{ctx}/{offset}", c -> {
            JsonObject block = block(c, c.param("ctx"));
            return chunk(c, block, Base64.getDecoder().decode(block.get("data").getAsString()));
        });
        s.route("POST", "qiniu/mkfile/{size}/mimeType/{mime}/fname/{fname}/key/{key}", c -> {
            checkToken(c, header(c));
            java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(c.body, StandardCharsets.UTF_8).split(",")) {
                byte[] data = Base64.getDecoder().decode(block(c, ctx).get("data").getAsString());
                file.write(data, 0, data.length);
            }
            if (file.size() != Long.parseLong(c.param("size"))) {
                throw new ReplacementServer.Fail(400, "file size does not match its blocks");
            }
            return store(c, new String(Base64.getUrlDecoder().decode(c.param("key")), StandardCharsets.UTF_8), file.toByteArray());
        });
        byte[] avatar = placeholderAvatar();
        s.route("GET", "files/" + DEFAULT_AVATAR, c -> avatar); // before files/{dir}/{name}, which would take it
        s.route("GET", "files/{dir}/{name}", c -> file(c, c.param("dir") + "/" + c.param("name")));
        s.route("GET", "files/{name}", c -> file(c, c.param("name")));
    }

    private static String header(Call c) {
        String auth = c.header("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    private static void checkToken(Call c, String token) {
        if (token == null || c.store.table("upload_tokens").where(t -> t.get("upload_token").getAsString().equals(token)).isEmpty()) {
            throw new ReplacementServer.Fail(401, "invalid upload token");
        }
    }

    private static JsonObject block(Call c, String ctx) {
        for (JsonObject b : c.store.table("blocks").where(r -> r.get("ctx").getAsString().equals(ctx))) {
            return b;
        }
        throw new ReplacementServer.Fail(400, "no such block: " + ctx);
    }

    /** Appends the body to the block (a new one when block is null) and answers its ctx and the chunk's crc32. */
    private static JsonObject chunk(Call c, JsonObject block, byte[] before) {
        checkToken(c, header(c));
        byte[] data = java.util.Arrays.copyOf(before, before.length + c.body.length);
        System.arraycopy(c.body, 0, data, before.length, c.body.length);
        if (block == null) {
            block = new JsonObject();
            block.addProperty("ctx", UUID.randomUUID().toString().replace("-", ""));
            c.store.table("blocks").insert(block);
        }
        block.addProperty("data", Base64.getEncoder().encodeToString(data));
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(c.body);
        JsonObject out = new JsonObject();
        out.addProperty("ctx", block.get("ctx").getAsString());
        out.addProperty("crc32", crc.getValue());
        out.addProperty("offset", data.length);
        return out;
    }

    private static JsonObject store(Call c, String key, byte[] bytes) {
        c.store.table("files").removeWhere(f -> f.get("key").getAsString().equals(key));
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        c.store.table("files").insert(row);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("hash", sha1(bytes));
        return out;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static byte[] file(Call call, String key) {
        for (JsonObject f : call.store.table("files").where(r -> r.get("key").getAsString().equals(key))) {
            return Base64.getDecoder().decode(f.get("data").getAsString());
        }
        throw new ReplacementServer.Fail(404, "no such file: " + key);
    }

    private static String sha1(String text) {
        return sha1(text.getBytes(StandardCharsets.UTF_8));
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
