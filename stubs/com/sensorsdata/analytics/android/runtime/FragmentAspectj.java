// Stand-in for SensorsData analytics' fragment aspect
// (com.sensorsdata.analytics.android.runtime.FragmentAspectj), written from the app's calls.
// A plain stand-in: fragment views go to android.util.Log only.
package com.sensorsdata.analytics.android.runtime;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

public class FragmentAspectj {
    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    /**
     * Only logs; the SDK records a page view for the fragment.
     */
    public void onResumeMethod(JoinPoint joinPoint) {
        Log.v("SensorsDataAPI", "fragment resume " + joinPoint);
    }

    public void setUserVisibleHintMethod(JoinPoint joinPoint) {
        Log.v("SensorsDataAPI", "fragment visible hint " + joinPoint);
    }
}
