package com.jalsanor.app.data;

/**
 * The launch-web-app override choices of the debug menu. The value string is what is stored under
 * PREFS_LAUNCH_WEB_APP_OVERRIDE; the remote config manager reads "True" and "False" as overrides and
 * anything else, including "FirebaseDefault", as no override.
 */
public enum AppViewType {

    FIREBASE_DEFAULT("FirebaseDefault"),
    WEB_APP("True"),
    NATIVE_APP("False");

    public final String value;

    AppViewType(String value) {
        this.value = value;
    }
}
