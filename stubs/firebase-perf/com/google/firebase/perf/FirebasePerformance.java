// Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, not
// served by any registry). Traces are timed on the device and their results written to logcat;
// nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
