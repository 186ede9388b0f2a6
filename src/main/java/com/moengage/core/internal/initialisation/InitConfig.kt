package com.moengage.core.internal.initialisation

import com.moengage.core.config.LogConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.NotificationConfig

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

    override fun toString(): String {
        return "InitConfig(appId=$appId, dataCenter=$dataCenter, networkRequestConfig=$networkRequestConfig)"
    }
}
