/*
 * Serializable auth data for network calls, with a single JWT case holding a token and an
 * identifier.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.Serializable

@Serializable
sealed class NetworkAuthenticationData {
    @Serializable
    data class Jwt(val token: String, val identifier: String) : NetworkAuthenticationData()
}
