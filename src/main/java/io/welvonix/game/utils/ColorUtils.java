package io.welvonix.game.utils;

import android.graphics.Color;

/**
 * Skin colours: a hex text ("ff8800" or "#ff8800") with an alpha text that is a fraction from 0
 * to 1 ("0.5").
 */
public class ColorUtils {

    /** The colour with the alpha applied; black when the hex is missing or not a colour. */
    public static int parseColor(String hex, String alpha) {
        Integer color = toColor(hex, alpha);
        return color != null ? color : Color.BLACK;
    }

    /** The colour with the alpha applied (opaque when the alpha is missing); null for a bad hex. */
    public static Integer toColor(String hex, String alpha) {
        if (hex == null) {
            return null;
        }
        String digits = hex.trim();
        if (digits.startsWith("#")) {
            digits = digits.substring(1);
        }
        int rgb;
        try {
            // Parsed as a long so eight digits do not overflow int; only the low 24 bits are kept,
            // so an alpha inside the hex is replaced.
            rgb = (int) Long.parseLong(digits, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        float fraction = 1f;
        if (alpha != null) {
            try {
                // An unreadable alpha leaves the colour opaque.
                fraction = Float.parseFloat(alpha.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        fraction = Math.max(0f, Math.min(1f, fraction));
        // E.g. alpha 0.5 gives round(127.5) = 128, 0x80, so ff8800 becomes 0x80ff8800.
        return (Math.round(fraction * 255) << 24) | (rgb & 0xffffff);
    }

    /** The colour's RGB as six hex digits, without alpha. */
    public static String toHex(Integer color) {
        // The alpha is masked off so the text is always six digits.
        return String.format("%06x", color & 0xffffff);
    }

    public static String toHexColor(Integer color) {
        return toHex(color);
    }

    /** The colour darkened to four fifths of its brightness, as six hex digits, alpha kept apart. */
    public static String adjustColor(Integer color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.8f;
        int adjusted = Color.HSVToColor(Color.alpha(color), hsv);
        // The text has eight digits with the alpha first, unlike the six of toHex.
        return String.format("%08x", adjusted);
    }

    /** An eight-digit (alpha first) or six-digit hex text as a colour. */
    public static Integer toColorInteger(String hex) {
        long value = Long.parseLong(hex, 16);
        // Six digits get an opaque alpha: ff8800 becomes 0xffff8800. Unlike toColor, bad text
        // throws NumberFormatException.
        return hex.length() > 6 ? (int) value : (int) (0xff000000L | value);
    }
}
