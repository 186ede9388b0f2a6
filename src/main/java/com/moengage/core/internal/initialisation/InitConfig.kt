/*
 * The settings an SDK instance is set up with. App id and data center are required. The other
 * settings start with defaults, and push stays null until it is set.
 */
package com.moengage.core.internal.initialisation

import com.moengage.core.config.LogConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.config.UserRegistrationConfig

/**
 * Configuration an SDK instance is initialised with.
 */
public class InitConfig(
    var appId: String,
    var dataCenter: String,
) {
    var log: LogConfig = LogConfig()

    var networkRequestConfig: NetworkRequestConfig = NetworkRequestConfig()

    var push: NotificationConfig? = null

    var userRegistrationConfig: UserRegistrationConfig = UserRegistrationConfig()

    override fun toString(): String {
        // The log, push and user registration settings are left out of this text.
        return "InitConfig(appId=$appId, dataCenter=$dataCenter, networkRequestConfig=$networkRequestConfig)"
    }
}
