/*
 * Extends GameApplication with an instance set in onCreate, a lazily opened database session and a
 * record of which activity classes are currently between start and stop. Lifecycle callbacks
 * registered at creation keep that record, and isActivityShowing reads it. The static helpers read
 * colors, drawables and strings through the application context, so they work before any activity
 * exists.
 */
package io.welvonix.game.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import io.welvonix.game.app.application.GameApplication;
import io.welvonix.game.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. GameApplication keeps the process-wide statics; this adds the instance, the
 * resource shortcuts the code reads through it, and which activities are showing.
 */
public class GameApp extends GameApplication {
    /**
     * Null until onCreate runs, so getInstance returns null to any code that runs before the
     * application is created.
     */
    private static GameApp instance;
    /**
     * A list, not a set: two started activities of the same class add two entries, and one stop
     * removes only one, so the class still counts as showing until both have stopped.
     */
    private final List<Class<?>> showing = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered after super.onCreate, so activities are only recorded once this runs; started
        // and stopped are the only events used.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                showing.add(activity.getClass());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // remove(Object) takes out the first matching entry, which balances the add in
                // onActivityStarted.
                showing.remove(activity.getClass());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Created on first getDaoSession call, not in onCreate, so the database is only opened by
     * screens that use it.
     */
    private DaoSession daoSession;

    /** The old phrase screens' database, opened on first use. */
    public synchronized DaoSession getDaoSession() {
        // Synchronized so that two threads asking at once still share one DaoSession.
        if (daoSession == null) {
            daoSession = new DaoSession(this);
        }
        return daoSession;
    }

    public static GameApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** Whether an activity of that class is started and not yet stopped. */
    public boolean isActivityShowing(Class<? extends Activity> activityClass) {
        return showing.contains(activityClass);
    }

    public static int getColorById(int colorId) {
        return ContextCompat.getColor(getAppContext(), colorId);
    }

    public static int getAppColor(int colorId) {
        return getColorById(colorId);
    }

    /**
     * Same result as getColorById.
     */
    public static int a(int colorId) {
        return getColorById(colorId);
    }

    public static Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(getAppContext(), drawableId);
    }

    public static Drawable getAppDrawable(int drawableId) {
        return getDrawableById(drawableId);
    }

    /**
     * Same result as getDrawableById.
     */
    public static Drawable b(int drawableId) {
        return getDrawableById(drawableId);
    }

    public static String getStringById(int stringId) {
        return getAppContext().getString(stringId);
    }
}
