package io.welvonix.game.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** The cache key under which an emoticon set's data is kept. */
    public static String getCacheKey(String emoticonId) {
        return "emoticon.data." + emoticonId;
    }

    /** The whole file; an empty array when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read error, including a missing file, drops the bytes read so far and yields an
            // empty array.
            return new byte[0];
        }
        return out.toByteArray();
    }

    /**
     * The picture type told by the content's first bytes: ".gif", ".png", ".jpg", ".webp" or
     * ".bmp"; "unknown" for anything else.
     */
    public static String getFileExtension(byte[] content) {
        // Only the first four bytes are checked, so both "GIF87a" and "GIF89a" headers match.
        if (startsWith(content, 'G', 'I', 'F', '8')) {
            return ".gif";
        }
        if (startsWith(content, 0x89, 'P', 'N', 'G')) {
            return ".png";
        }
        if (startsWith(content, 0xFF, 0xD8, 0xFF)) {
            return ".jpg";
        }
        // A WebP file is a RIFF container: bytes 4 to 7 hold its size, and "WEBP" must follow at
        // bytes 8 to 11.
        if (startsWith(content, 'R', 'I', 'F', 'F') && content.length >= 12
                && content[8] == 'W' && content[9] == 'E' && content[10] == 'B' && content[11] == 'P') {
            return ".webp";
        }
        if (startsWith(content, 'B', 'M')) {
            return ".bmp";
        }
        return "unknown";
    }

    private static boolean startsWith(byte[] content, int... prefix) {
        // Null content, or content shorter than the prefix, never matches, so it falls through to
        // "unknown".
        if (content == null || content.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            // Java bytes are signed, so 0x89 is read as -119; masking with 0xFF brings it back to
            // 137 to compare with the prefix.
            if ((content[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
