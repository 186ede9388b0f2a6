package com.moengage.core.internal.authorization

import com.moengage.core.internal.rest.NetworkAuthenticationData

// Builds the log message for the authentication failure (0) and token invalidation paths.
internal class AuthenticationJwtLogMessage(
    handler: AuthenticationHandler,
    val jwt: NetworkAuthenticationData.Jwt,
    val messageId: Int
) : () -> String {

    override fun invoke(): String {
        // Any id other than 0, not just 1, gives the invalidateToken message; the jwt appears
        // through its toString.
        return when (messageId) {
            0 -> "Core_AuthenticationHandler onAuthenticationFailure() : data: $jwt"
            else -> "Core_AuthenticationHandler invalidateToken() : $jwt"
        }
    }
}
