// Stand-in for SensorsData analytics' click aspect
// (com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj), written from the
// app's calls. A plain stand-in: clicks go to android.util.Log only.
package com.sensorsdata.analytics.android.runtime;

import android.util.Log;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {
    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    /**
     * Only logs; the SDK records an $AppClick event.
     */
    public void onViewClickAOP(JoinPoint joinPoint) {
        Log.v("SensorsDataAPI", "click " + joinPoint);
    }

    public void onButterknifeClickAOP(JoinPoint joinPoint) {
        Log.v("SensorsDataAPI", "click " + joinPoint);
    }
}
