/*
 * Overwrites density, scaledDensity and densityDpi in the application's display metrics and in a
 * given context's, so that the screen width in pixels equals a fixed dp width: 360 in portrait.
 * The first call records the original densities and registers a configuration callback that
 * refreshes the font-scale base and switches the width base by orientation. Later calls reuse
 * those bases, so call it again for each context whose metrics should be rescaled.
 */
package io.welvonix.game.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

public class DensityAdapter {
    /**
     * Stays zero until the first call, so it also marks that the originals were captured and the
     * callback registered.
     */
    private static float baseDensity;
    private static float baseWidthDp = 360;
    /**
     * Kept in step with the system font scale, so text keeps the user's font size relative to the
     * new density.
     */
    private static float baseScaledDensity;

    public static void adaptScreen(@NonNull Context context, @NonNull Application application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        if (baseDensity == 0) {
            baseDensity = dm.density;
            baseScaledDensity = dm.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            baseWidthDp = 360;
                        } else {
                            // A non-portrait orientation uses twice the portrait width, however
                            // many configuration changes occur.
                            baseWidthDp = 360 * 2;
                        }
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Example: 1080 px wide in portrait gives scale 1080/360 = 3 and densityDpi 480; with
        // original density 3 and scaledDensity 3.3, scaleFont is 3.3 / 3 * 3 = 3.3.
        float scale = dm.widthPixels / baseWidthDp;
        float scaleFont = baseScaledDensity / baseDensity * scale;
        final int densityDpi = (int) (160 * scale);
        dm.density = scale;
        dm.scaledDensity = scaleFont;
        dm.densityDpi = densityDpi;

        // The context may hold its own DisplayMetrics object, so the same three values are written
        // there too.
        DisplayMetrics tempDm = context.getResources().getDisplayMetrics();
        tempDm.density = scale;
        tempDm.scaledDensity = scaleFont;
        tempDm.densityDpi = densityDpi;
    }
}
