/*
 * Stand-in for Google Analytics' EasyTracker (not served by any registry): an analytics
 * service, so screen starts and stops only go to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public final class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    /**
     * This only logs, unlike the real tracker, which sends a screen view to the analytics service.
     */
    public void activityStart(Activity activity) {
        Log.d("EasyTracker", "start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d("EasyTracker", "stop " + activity.getClass().getName());
    }
}
