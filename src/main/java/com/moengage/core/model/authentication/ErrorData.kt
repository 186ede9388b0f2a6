/*
 * Holds JWT error details: error code, token, user identifier and optional message.
 */
package com.moengage.core.model.authentication

@Suppress("unused", "MemberVisibilityCanBePrivate")
class ErrorData {
    data class Jwt(
        val code: JwtError,
        val token: String,
        val userIdentifier: String,
        val message: String?
    )
}
