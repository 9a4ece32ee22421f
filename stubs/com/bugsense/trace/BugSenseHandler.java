/*
 * Stand-in for the BugSense crash-report service (not served by any registry, service gone):
 * a crash report goes to the log instead.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public final class BugSenseHandler {

    private static final String TAG = "BugSense";

    private BugSenseHandler() {
    }

    /**
     * The key is ignored here, while the BugSense library used it to identify the app to its
     * service.
     */
    public static void initAndStartSession(Context context, String apiKey) {
        Log.d(TAG, "session started for " + context.getClass().getName());
    }

    public static void sendException(Exception e) {
        Log.e(TAG, "exception reported", e);
    }

    public static void addCrashExtraData(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
