/*
 * Lazily built AuthenticationHandler log text that embeds a JWT's string form, picked by id.
 */
package com.moengage.core.internal.authorization

import com.moengage.core.internal.rest.NetworkAuthenticationData

private class JwtLogMessage(
    private val handler: AuthenticationHandler,
    private val jwt: NetworkAuthenticationData.Jwt,
    private val id: Int
) : Function0<String> {

    override fun invoke(): String {
        // Id 0 gives the authentication failure text; every other id gives the invalidateToken
        // text.
        return when (id) {
            0 -> "Core_AuthenticationHandler onAuthenticationFailure() : data: $jwt"
            else -> "Core_AuthenticationHandler invalidateToken() : $jwt"
        }
    }
}
