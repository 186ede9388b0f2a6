package com.moengage.core.config

import kotlinx.serialization.Serializable

/**
 * How the SDK reaches its server: request authorization and the base domain. A blank
 * customBaseDomain means the host of the instance's data center.
 */
@Serializable
data class NetworkRequestConfig(
    val networkAuthorizationConfig: NetworkAuthorizationConfig = NetworkAuthorizationConfig(),
    val domainConfig: DomainConfig = DomainConfig("")
)
