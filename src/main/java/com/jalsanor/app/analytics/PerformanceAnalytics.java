/*
 * Keeps one Firebase Performance trace per trace name. Starting a name creates its trace if needed
 * and starts it; stopping a name stops its trace and discards it. The traces map is the only state
 * the two methods share, so stopping a name has an effect only after that name was started. After
 * a stop, the next start builds a fresh trace.
 */
package com.jalsanor.app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.jalsanor.android.messages.analytics.Event;

import java.util.HashMap;

public final class PerformanceAnalytics {

    public final HashMap traces = new HashMap();

    public final void startPerformanceTrace(Event.Trace trace) {
        // Fails with a NullPointerException on a null trace before the map is touched.
        trace.getClass();
        String traceName = trace.getName();
        HashMap hashMap = this.traces;
        if (!hashMap.containsKey(traceName)) {
            String name = trace.getName();
            FirebasePerformance performance = FirebaseApp.getInstance()
                    .get(FirebasePerformance.class);
            String newTraceName = trace.getName();
            performance.getClass();
            hashMap.put(name, performance.newTrace(newTraceName));
        }
        Trace firebaseTrace = (Trace) hashMap.get(trace.getName());
        if (firebaseTrace != null) {
            firebaseTrace.start();
        }
    }

    public final void stopPerformanceTrace(Event.Trace trace) {
        trace.getClass();
        String traceName = trace.getName();
        HashMap hashMap = this.traces;
        Trace firebaseTrace = (Trace) hashMap.get(traceName);
        if (firebaseTrace != null) {
            firebaseTrace.stop();
        }
        hashMap.remove(trace.getName());
    }
}
