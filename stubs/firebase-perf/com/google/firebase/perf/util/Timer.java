// Stand-in for com.google.firebase.perf.util.Timer of Firebase Performance Monitoring (not served by
// any registry): one instant, as wall-clock and elapsed-realtime microseconds.
package com.google.firebase.perf.util;

public class Timer {
    private final long wallClockMicros;
    private final long elapsedRealtimeMicros;

    public Timer(long wallClockMicros, long elapsedRealtimeMicros) {
        this.wallClockMicros = wallClockMicros;
        this.elapsedRealtimeMicros = elapsedRealtimeMicros;
    }
}
