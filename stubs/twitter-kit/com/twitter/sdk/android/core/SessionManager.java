// Stand-in for Twitter Kit (not served by Maven Central): holds the active session. Sign-in never
// succeeds without the Twitter app, so there is none.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }
}
