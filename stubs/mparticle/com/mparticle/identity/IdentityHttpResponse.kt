// Stand-in for the mParticle Android SDK's failed identity response: the HTTP code and the error messages.
package com.mparticle.identity

class IdentityHttpResponse(private val httpCode: Int, private val errors: List<String>) {
    fun getHttpCode(): Int = httpCode
    fun getErrors(): List<String> = errors
}
