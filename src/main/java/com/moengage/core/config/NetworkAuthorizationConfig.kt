package com.moengage.core.config

import kotlinx.serialization.Serializable

/**
 * Whether requests to the SDK's server carry a JWT for the user.
 */
@Serializable
data class NetworkAuthorizationConfig(val isJwtEnabled: Boolean = false)
