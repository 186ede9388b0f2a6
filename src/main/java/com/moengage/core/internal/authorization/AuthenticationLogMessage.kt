/*
 * Lazily built log texts for AuthenticationHandler: invoke maps the integer id to one fixed
 * message, so a logger taking a () -> String builds the string only if it logs.
 */
package com.moengage.core.internal.authorization

private class AuthenticationLogMessage(
    private val handler: AuthenticationHandler,
    private val id: Int
) : Function0<String> {

    override fun invoke(): String {
        // Ids 0 through 7 each select their own text; any other id, negative ones included, falls
        // to the token/identifier mismatch message.
        return when (id) {
            0 -> "Core_AuthenticationHandler onAppBackground() : "
            1 -> "Core_AuthenticationHandler initialiseListeners(): Authorization is not enabled"
            2 -> "Core_AuthenticationHandler onAuthenticationFailure() : hasInvalidated: false"
            3 -> "Core_AuthenticationHandler notifyOnFailure() : "
            4 -> "Core_AuthenticationHandler onUserChange(): Authorization is not enabled"
            5 -> "Core_AuthenticationHandler onUserChange(): Removing the cached token"
            6 -> "Core_AuthenticationHandler onUserChange(): "
            7 -> "Core_AuthenticationHandler invalidateToken() : Current Token: null"
            else -> "Core_AuthenticationHandler invalidateToken(): Token/UserIdentifier mismatch, not invalidating the token"
        }
    }
}
