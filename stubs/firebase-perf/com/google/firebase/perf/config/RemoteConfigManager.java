// Stand-in for com.google.firebase.perf.config.RemoteConfigManager of Firebase
// Performance Monitoring (not served by any registry). The project reaches it only through its
// getInstance(); the stand-in's traces need no configuration or session state, so it holds none.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }
}
