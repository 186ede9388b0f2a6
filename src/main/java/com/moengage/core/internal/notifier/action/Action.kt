package com.moengage.core.internal.notifier.action

/**
 * Actions core reports to the modules that observe them.
 */
internal enum class Action {
    /**
     * An event was tracked; in-app may show a campaign it triggers.
     */
    EVENT_TRACKED
}
