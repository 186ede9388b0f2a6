// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring, not served
// by any registry): a named span timed from start() to stop();
// the finished trace is written to logcat instead of being uploaded.
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startTimeMs = -1;
    private long endTimeMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    /** A trace read back from a parcel: only its name; it is not running. */
    public Trace(Parcel in, boolean isDataOnly) {
        this.name = in.readString();
    }

    public synchronized void start() {
        if (startTimeMs >= 0) {
            Log.e(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTimeMs = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startTimeMs < 0) {
            Log.e(TAG, "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (endTimeMs >= 0) {
            Log.e(TAG, "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        endTimeMs = SystemClock.elapsedRealtime();
        Log.i(TAG, "Trace '" + name + "' took " + (endTimeMs - startTimeMs) + " ms");
    }
}
