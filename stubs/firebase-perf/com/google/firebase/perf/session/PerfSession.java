// Stand-in for com.google.firebase.perf.session.PerfSession of Firebase Performance Monitoring (not
// served by any registry): a session id, as read back from a parcel.
package com.google.firebase.perf.session;

import android.os.Parcel;

public class PerfSession {
    private final String sessionId;

    public PerfSession(Parcel in) {
        this.sessionId = in.readString();
    }
}
