/*
 * Thin static readers for the default locale and android.os.Build fields, with no state or
 * caching.
 */
package io.welvonix.game.utils;

import android.os.Build;

import java.util.Locale;

public class SystemInfoUtil {


    public static String getLanguage2() {
        // Reads the default locale at call time, so it follows locale changes; it returns a
        // language code such as "en".
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }


    public static String getOsVersion() {
        // RELEASE is the user-visible version string, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


}
