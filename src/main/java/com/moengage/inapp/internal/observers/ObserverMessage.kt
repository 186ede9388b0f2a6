/*
 * Supplies a log message lazily: an instance is passed as the logger's message function and picks
 * its text from the type code when it is invoked.
 */
package com.moengage.inapp.internal.observers

internal class ObserverMessage(
    private val observer: InAppStateObserver,
    private val type: Int
) : () -> String {

    /**
     * An unrecognised code falls to the else text, which is also the SDK_INIT text, because
     * SDK_INIT has no branch of its own.
     */
    override fun invoke() = when (type) {
        MODULE_DISABLED -> "InApp_11.2.0_InAppStateObserver onAction() : InApp module not enabled"
        ACTION_FAILED -> "InApp_11.2.0_InAppStateObserver onAction() : "
        SDK_DEINIT -> "InApp_11.2.0_InAppStateObserver onSdkDeInitialised() : "
        else -> "InApp_11.2.0_InAppStateObserver onSdkInitialised(): "
    }

    internal companion object {
        const val MODULE_DISABLED = 0
        const val ACTION_FAILED = 1
        const val SDK_DEINIT = 2
        const val SDK_INIT = 3
    }
}
