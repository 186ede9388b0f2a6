package com.moengage.core.config

/**
 * Default values of the SDK's configuration.
 */
internal object MoEDefaultConfig {

    /**
     * No activity of the application is opted out of in-apps unless configured.
     */
    val INAPP_CONFIG_DEFAULT_INAPP_OPT_OUT_ACTIVITIES: List<String> = emptyList()
}
