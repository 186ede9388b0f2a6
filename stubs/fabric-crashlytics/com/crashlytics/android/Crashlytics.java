// Stand-in for Fabric's Crashlytics kit (not served by Maven Central): log lines that would be
// attached to crash reports go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "CrashlyticsCore";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
