/*
 * Static UI helpers built on the application context and the main Handler from GameApp: a single
 * reused Toast, dp, sp and px conversions, resource lookups, main-thread posting, a one-second
 * click throttle, and follow-status updates on PostUser. The shared Toast and lastClickTime carry
 * state across every caller in the process.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.PostUser;

public class UiUtils {

    /**
     * Created on first use and then reused, so a new message replaces the text of the toast
     * already showing. The duration given at creation stays for all later calls.
     */
    public static Toast toast;

    public static void showToast(String hint) {
        showToast(hint, Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty hints are ignored. This variant does not switch threads; showToastOnUiThread
     * posts to the main Handler instead.
     */
    public static void showToast(String hint, int duration) {
        if (!TextUtils.isEmpty(hint)) {
            if (toast == null) {
                toast = Toast.makeText(getContext(), "", duration);
            }
            toast.setText(hint);
            toast.show();
        }
    }

    public static void showToastOnUiThread(final String tip) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Always created with LENGTH_SHORT, and it skips the empty-text check that
                // showToast makes.
                if (toast == null) {
                    toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                }
                toast.setText(tip);
                toast.show();
            }
        });
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dipToPx(Context ctx, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28. Zero or negative input returns 0.
        if (dpValue <= 0) return 0;

        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px，非正值返回 0
     */
    public static float spToPx(float spValue) {
        if (spValue <= 0) return 0;
        final float fontScale = getResources2().getDisplayMetrics().scaledDensity;
        // Not rounded, unlike the int conversions in this class.
        return spValue * fontScale;
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = getResources2().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest sp; there is no guard for non-positive input.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static Context getContext() {
        // All resource helpers here go through this application context rather than an Activity.
        return GameApp.getAppContext();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static String getString3(int id) {
        return getResources2().getString(id);
    }

    public static String getString2(int id, Object... formatArgs) {
        return getResources2().getString(id, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    public static int getColor2(int colorId) {
        return getResources2().getColor(colorId);
    }

    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    public static Handler getHandler() {
        return GameApp.getMainHandler();
    }

    public static long getMainThreadId() {
        return GameApp.getMainThreadId();
    }

    public static void runOnUiThread(Runnable runnable) {
        // 判断是否为主线程
        if (android.os.Process.myTid() == UiUtils.getMainThreadId()) {
            runnable.run();
        } else {
            // 如果是子线程，就让其运行在主线程
            UiUtils.getHandler().post(runnable);
        }
    }

    public static void postDelayed2(Runnable runnable, int delay) {
        // The delay is in milliseconds; removeCallbacks2 cancels it when given the same Runnable
        // instance.
        getHandler().postDelayed(runnable, delay);
    }

    public static void removeCallbacks2(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    /**
     * Rounds like dipToPx but reads the application's density and has no guard for non-positive
     * input.
     */
    public static int dpToPx(int dp) {
        float density = UiUtils.getResources2().getDisplayMetrics().density;
        float px = dp * density + 0.5F;
        return (int) px;
    }

    public static int pxToDp(int px) {
        float density = UiUtils.getResources2().getDisplayMetrics().density;
        return (int) (px / density + 0.5F);
    }

    public static int spToPxInt(int sp) {
        DisplayMetrics metrics = UiUtils.getResources2().getDisplayMetrics();
        // applyDimension multiplies sp by scaledDensity, and adding 0.5 rounds positive results to
        // the nearest pixel.
        float valueDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return (int) (valueDp + 0.5F);
    }

    /**
     * 防止1秒内快速重复点击
     */

    private static long lastClickTime;

    /**
     * Returns true for any call within 1000 ms of the last call that returned false. Only a false
     * result moves lastClickTime, so repeated taps do not extend the window: taps at 0, 600 and
     * 1100 ms give false, true, false. The state is shared, so a tap on one view also throttles
     * another.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFollowed(PostUser postUser) {
        // Status values 1 and 3 count as followed.
        return postUser != null && (postUser._followStatus == 1 || postUser._followStatus == 3);
    }

    /**
     * Following turns 2 into 3 and any other value into 1. Unfollowing turns 3 into 2 and any
     * other value into 0, so isFollowed matches the flag afterwards. A null user is ignored.
     */
    public static void setFollowState(PostUser postUser, boolean isFollowed) {
        if (postUser != null) {
            if (isFollowed) {
                postUser._followStatus = (postUser._followStatus == 2) ? 3 : 1;
            } else {
                postUser._followStatus = (postUser._followStatus == 3) ? 2 : 0;
            }
        }
    }

}
