/*
 * Reads screen, status bar and navigation bar sizes in pixels, and switches an activity window's
 * fullscreen flags on or off. Each size getter keeps its first nonzero result in a static field
 * and returns it on later calls without asking the system again, so the first value seen stays for
 * the life of the process. A result of zero is treated as not yet computed, so the lookup runs
 * again on the next call.
 */
package io.welvonix.game.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 获得屏幕相关的辅助类
 */
public class DisplayUtils {

    /**
     * In each of these five cache fields, zero means the value has not been computed yet.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int realScreenHeight = 0;
    private static int statusBarHeight = 0;
    private static int navigationBarHeight = 0;

    public static int getScreenWidth(Context context) {
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight != 0) {
            return screenHeight;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        return screenHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealScreenHeight(Context context) {
        if (realScreenHeight != 0) {
            return realScreenHeight;
        }
        // Real metrics cover the whole display, including areas taken by system bars, so this can
        // be larger than getScreenHeight.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists from API 17. Below that it is looked up by reflection, and if that
        // throws, getMetrics supplies the height of the area given to the app instead.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
            realScreenHeight = dm.heightPixels;
        } else {
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                realScreenHeight = dm.heightPixels;
            } catch (Exception e) {
                display.getMetrics(dm);
                realScreenHeight = dm.heightPixels;
            }
        }
        return realScreenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        // If any reflective step throws, result stays 0. Because 0 also means not cached, the next
        // call repeats the whole lookup.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object object = c.newInstance();
            int height = Integer.parseInt(c.getField("status_bar_height").get(object).toString());
            result = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusBarHeight = result;
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight != 0) {
            return navigationBarHeight;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no dimen with this name.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        navigationBarHeight = resources.getDimensionPixelOffset(resourceId);
        return navigationBarHeight;
    }

    public static void setFullScreen(boolean enable, Activity activity) {
        // Enabling sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS. Disabling clears the same two flags, so calls with true and false
        // undo each other.
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
