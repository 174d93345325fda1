/*
 * Small string helpers that accept null: trimming, a blank test, a GIF path check, random
 * uppercase hex, and a letters-only test. None keeps state.
 */
package io.welvonix.game.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.Random;

public class StringUtils2 {
    public static String trimOrEmpty(String source) {
        // Null and empty both give "", so callers can chain string calls without a null check.
        if (TextUtils.isEmpty(source)) {
            return "";
        } else {
            return source.trim();
        }
    }

    public static boolean isBlank(String source) {
        // Blank means null, empty, or made only of characters that trim() removes.
        return (TextUtils.isEmpty(source) || TextUtils.isEmpty(source.trim()));
    }

    public static boolean isGifPath(String path) {
        return (!isBlank(path) && PictureMimeType.isImageGif(path));
    }

    public static String randomHexString(int len) {
        try {
            StringBuffer result = new StringBuffer();
            // A new Random is created for each character. A len of 0 or less gives "", and len 4
            // gives four characters from 0–9 and A–F.
            for (int i = 0; i < len; i++) {
                result.append(Integer.toHexString(new Random().nextInt(16)));
            }
            return result.toString().toUpperCase();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when an exception was caught above.
        return null;
    }

    public static boolean isAlphabetic(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        // Only ASCII letters count, so "abc" is true, while "ab1" and "é" are false.
        return s.matches("[a-zA-Z]+");
    }
}
