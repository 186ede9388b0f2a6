/*
 * Records analytics events as Crashlytics log lines. Each helper fixes a category and passes it,
 * with an action and label, to sendEvent, which formats and logs one line per event.
 */
package com.jalsanor.android.messages.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The Crashlytics instance is supplied by the caller, and every event ends up in its log.
 */
abstract class DebugAnalytics(val firebaseCrashlytics: FirebaseCrashlytics) {

    fun sendEvent(category: String, action: String, label: String?) {
        // String.format prints a null label as "null", so ("Authentication", "Logout - Success",
        // null) becomes "Authentication :: Logout - Success :: null".
        val message = String.format("%s :: %s :: %s", category, action, label)
        firebaseCrashlytics.log(message)
    }

    /**
     * Alerts
     */

    fun sendAlertsEvent(action: String, label: String?) {
        sendEvent("Alerts", action, label)
    }

    /**
     * Auth
     */

    fun logSignUp(method: String) {
        // The sign-up method becomes the label.
        sendAuthEvent("Reg - Success", method)
    }

    fun logLogout() {
        // No label is passed, so the logged line ends in "null".
        sendAuthEvent("Logout - Success", null)
    }

    fun sendAuthEvent(action: String, label: String?) {
        sendEvent("Authentication", action, label)
    }

    fun sendSocialNetworkEvent(action: String, label: String) {
        // Unlike the alert and auth helpers, this one requires a non-null label.
        sendEvent("Social Network", action, label)
    }

    /**
     * Heads
     */

    fun sendHeadsEvent(action: String, label: String?) {
        sendEvent("Heads", action, label)
    }

    /**
     * View content
     */
    fun sendViewContentEvent(action: String, label: String) {
        sendEvent("View Content", action, label)
    }
}
