package com.moengage.core.internal.initialisation

import com.moengage.core.config.LogConfig

/**
 * Configuration an SDK instance is initialised with.
 */
public class InitConfig(
    var appId: String,
    var dataCenter: String,
) {
    var log: LogConfig = LogConfig()

    /**
     * Base URL of the SDK's server; empty means the host of [dataCenter].
     */
    var baseUrl: String = ""

    override fun toString(): String {
        return "InitConfig(appId=$appId, dataCenter=$dataCenter, baseUrl=$baseUrl)"
    }
}
