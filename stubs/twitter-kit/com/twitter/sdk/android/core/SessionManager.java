// Stand-in for Twitter Kit (not served by Maven Central): holds the active session, if any.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
