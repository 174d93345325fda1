/*
 * Part of the replacement server (see ReplacementServer): the skin store (J11). GET v1/skins lists
 * the seed's skins as skin maps, each with the url of a zip this server builds itself: the skin
 * map json, the skin json and a generated background picture, laid out as the app's
 * keyboard/keyboard folder (skin_map/<id>/, skin/<id>/), every entry encrypted with the zip
 * format's traditional password scheme under the seed's "skin_zip_key" (the app's
 * R.string.unzip_key holds the same value).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

final class SkinRoutes {
    private SkinRoutes() {
    }

    private static JsonObject skin(Call c, String id) {
        for (JsonElement e : c.store.seed("skins").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ReplacementServer.Fail(404, "皮肤不存在");
    }

    /** The skin map bean the store lists (and the zip holds as skin_map/<id>/<id>.json). */
    static JsonObject map(Call c, JsonObject skin) {
        String id = skin.get("id").getAsString();
        JsonObject map = new JsonObject();
        map.addProperty("id", id);
        map.add("name", skin.get("name"));
        map.add("skin_type", skin.get("skin_type"));
        map.add("version", skin.get("version"));
        map.add("create_at", skin.get("create_at"));
        map.addProperty("is_integrated_resources", false);
        JsonObject resources = new JsonObject();
        resources.addProperty("url", c.server.baseUrl() + "v1/skins/" + id + "/zip");
        map.add("resources", resources);
        JsonArray thumbnails = new JsonArray();
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("name", "qwertykeyboard_image");
        thumbnail.addProperty("thumbnail", "qwertykeyboard_image");
        thumbnails.add(thumbnail);
        map.add("thumbnails", thumbnails);
        return map;
    }

    /** The app's default skin json, which each store skin starts from. */
    static final String TEMPLATE = "src/main/assets/skin/skin/default_skin/default_skin.json";

    /**
     * The skin json (skin/<id>/<id>.json): the default skin's json with the seed's id, name and
     * colours (its colour for the backgrounds, its text colour for the words), the background
     * picture by name. It keeps the default skin's type, which the app draws with its own key
     * labels: the seed's skin_type (2, a store skin in the list) is the type of a skin drawn from a
     * picture per key, which the app clears the labels for, and this server draws no key pictures.
     */
    static JsonObject skinJson(JsonObject skin) throws IOException {
        JsonObject out = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(TEMPLATE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        out.add("id", skin.get("id"));
        out.add("name", skin.get("name"));
        out.add("version", skin.get("version"));
        out.addProperty("background_image_path", "skin_background");
        out.addProperty("key_background_alpha", "1.0");
        for (String key : new String[]{"background_color", "top_view_color", "input_letter_color",
                "input_text_normal_color", "candidate_view_content_color", "candidate_view_back_color",
                "candidate_bottom_view_background_color"}) {
            JsonObject color = new JsonObject();
            color.addProperty("hex", key.endsWith("background_color") || key.equals("top_view_color")
                    ? skin.get("color").getAsString() : skin.get("text_color").getAsString());
            color.addProperty("alpha", "1.0");
            out.add(key, color);
        }
        // The letter keys' words too: the default skin's are dark, for its key plates, which these skins lack.
        out.getAsJsonObject("qwertykeyboard_skin").getAsJsonObject("colors").getAsJsonObject("key_color")
                .add("hex", skin.get("text_color"));
        return out;
    }

    static byte[] png(String hex, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(hex).getRGB();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] zip(Call c, JsonObject skin) throws IOException {
        String id = skin.get("id").getAsString();
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("skin_map/" + id + "/" + id + ".json", ReplacementServer.GSON.toJson(map(c, skin)).getBytes(StandardCharsets.UTF_8));
        files.put("skin_map/" + id + "/resources/qwertykeyboard_image.png", png(skin.get("color").getAsString(), 120, 80));
        files.put("skin/" + id + "/" + id + ".json", ReplacementServer.GSON.toJson(skinJson(skin)).getBytes(StandardCharsets.UTF_8));
        files.put("skin/" + id + "/resources/skin_background.png", png(skin.get("color").getAsString(), 360, 240));
        return encryptedZip(files, c.store.seed("skin_zip_key").getAsString());
    }

    /** A zip of deflated entries, each encrypted with the traditional zip password scheme. */
    static byte[] encryptedZip(Map<String, byte[]> files, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream central = new ByteArrayOutputStream();
        SecureRandom random = new SecureRandom();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            byte[] name = f.getKey().getBytes(StandardCharsets.UTF_8);
            byte[] plain = f.getValue();
            CRC32 crc = new CRC32();
            crc.update(plain);
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            deflater.setInput(plain);
            deflater.finish();
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                deflated.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            byte[] header = new byte[12];
            random.nextBytes(header);
            header[11] = (byte) (crc.getValue() >>> 24);
            int[] keys = {0x12345678, 0x23456789, 0x34567890};
            for (byte b : password.getBytes(StandardCharsets.UTF_8)) {
                update(keys, b);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (byte[] part : new byte[][]{header, deflated.toByteArray()}) {
                for (byte b : part) {
                    int t = (keys[2] | 2) & 0xffff;
                    data.write(b ^ ((t * (t ^ 1)) >>> 8));
                    update(keys, b);
                }
            }
            int offset = out.size();
            int[] common = {20, 1, 8, 0, 0x21};
            out.write(le(0x04034b50, 4));
            for (int v : common) {
                out.write(le(v, 2));
            }
            out.write(le((int) crc.getValue(), 4));
            out.write(le(data.size(), 4));
            out.write(le(plain.length, 4));
            out.write(le(name.length, 2));
            out.write(le(0, 2));
            out.write(name);
            data.writeTo(out);
            central.write(le(0x02014b50, 4));
            central.write(le(20, 2));
            for (int v : common) {
                central.write(le(v, 2));
            }
            central.write(le((int) crc.getValue(), 4));
            central.write(le(data.size(), 4));
            central.write(le(plain.length, 4));
            central.write(le(name.length, 2));
            central.write(new byte[12]);
            central.write(le(offset, 4));
            central.write(name);
        }
        int start = out.size();
        central.writeTo(out);
        out.write(le(0x06054b50, 4));
        out.write(new byte[4]);
        out.write(le(files.size(), 2));
        out.write(le(files.size(), 2));
        out.write(le(central.size(), 4));
        out.write(le(start, 4));
        out.write(le(0, 2));
        return out.toByteArray();
    }

    private static void update(int[] keys, byte b) {
        keys[0] = crc(keys[0], b);
        keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
        keys[2] = crc(keys[2], (byte) (keys[1] >>> 24));
    }

    private static int crc(int crc, byte b) {
        int c = (crc ^ b) & 0xff;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? (c >>> 1) ^ 0xedb88320 : c >>> 1;
        }
        return (crc >>> 8) ^ c;
    }

    private static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >>> (8 * i));
        }
        return b;
    }

    static void register(ReplacementServer s) {
        s.route("GET", "v1/skins", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.store.seed("skins").getAsJsonArray()) {
                out.add(map(c, e.getAsJsonObject()));
            }
            return out;
        });
        s.route("GET", "v1/skins/{id}/zip", c -> zip(c, skin(c, c.param("id"))));
    }
}
