// Stand-in for com.google.firebase.perf.session.SessionManager of Firebase
// Performance Monitoring (not served by any registry). The project reaches it only through its
// getInstance(); the stand-in's traces need no configuration or session state, so it holds none.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }
}
