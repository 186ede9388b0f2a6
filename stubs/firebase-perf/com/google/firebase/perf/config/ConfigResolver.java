// Stand-in for com.google.firebase.perf.config.ConfigResolver of Firebase
// Performance Monitoring (not served by any registry). The project reaches it only through its
// getInstance(); the stand-in's traces need no configuration or session state, so it holds none.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static final ConfigResolver instance = new ConfigResolver();

    private ConfigResolver() {
    }

    public static ConfigResolver getInstance() {
        return instance;
    }
}
