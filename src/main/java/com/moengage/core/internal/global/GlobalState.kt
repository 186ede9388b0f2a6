package com.moengage.core.internal.global

/**
 * Process-wide state shared by every SDK instance.
 */
internal object GlobalState {

    /**
     * Whether the host application is a debuggable build; logcat output is on for debug builds.
     */
    @Volatile
    var isDebugBuild: Boolean = false

    /**
     * Whether any activity of the application is in the foreground.
     */
    @Volatile
    var isForeground: Boolean = false
}
