package com.moengage.core.internal

/**
 * Constants the core modules share.
 */
internal object CoreConstants {

    /**
     * Events still tracked when the user opted out of data tracking: the app's install or update
     * status.
     */
    val DEFAULT_GDPR_WHITELIST_EVENTS: Set<String> = setOf("INSTALL", "UPDATE")
}
