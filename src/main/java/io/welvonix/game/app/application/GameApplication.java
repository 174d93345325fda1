/*
 * Keeps process-wide static handles: onCreate records the application context, the main thread,
 * its looper, its kernel thread id and a Handler on that thread, which static getters return and
 * setters can overwrite. Until onCreate runs or a setter is called they hold null or 0, and
 * restartApp relies on the stored context to relaunch the package's launch activity.
 */
package io.welvonix.game.app.application;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class GameApplication extends MultiDexApplication {

    private static Context appContext;
    private static Thread mainThread;
    private static long mainThreadId;
    private static Looper mainLooper;
    private static Handler mainHandler;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex must be installed here, before onCreate, so classes in secondary dex files
        // resolve when later code touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        mainThread = Thread.currentThread();
        mainLooper = getMainLooper();
        // Process.myTid() gives the kernel thread id, which is a different number from
        // mainThread.getId().
        mainThreadId = android.os.Process.myTid();
        // The no-argument Handler binds to the calling thread's looper; onCreate runs on the main
        // thread, so this Handler posts there.
        mainHandler = new Handler();
    }

    public static void restartApp() {
        Intent i = appContext.getPackageManager()
                .getLaunchIntentForPackage(appContext.getPackageName());
        // NEW_TASK lets an application context start an activity; CLEAR_TOP drops activities above
        // an existing instance of the launch activity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(i);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        GameApplication.appContext = appContext;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static void setMainThread(Thread mainThread) {
        GameApplication.mainThread = mainThread;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    public static void setMainThreadId(long mainThreadId) {
        GameApplication.mainThreadId = mainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mainLooper;
    }

    public static void setMainLooper(Looper mainLooper) {
        GameApplication.mainLooper = mainLooper;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setMainHandler(Handler mainHandler) {
        GameApplication.mainHandler = mainHandler;
    }
}
