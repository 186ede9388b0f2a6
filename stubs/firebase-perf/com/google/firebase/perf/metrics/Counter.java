// Stand-in for com.google.firebase.perf.metrics.Counter of Firebase Performance Monitoring (not
// served by any registry): a named count, as read back from a parcel (name, then count).
package com.google.firebase.perf.metrics;

import android.os.Parcel;

public class Counter {
    private final String name;
    private final long count;

    public Counter(Parcel in) {
        this.name = in.readString();
        this.count = in.readLong();
    }
}
