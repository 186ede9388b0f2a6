/*
 * Describes a failed network response as a ResponseFailure, passing on its status code, message
 * and headers and also keeping the Jwt authentication data that goes with it.
 */
package com.moengage.core.internal.rest

import com.moengage.platform.internal.network.models.ResponseFailure

internal class AuthenticationResponseFailure(
    statusCode: Int,
    errorMessage: String,
    responseHeaders: Map<String, String>,
    val authenticationData: NetworkAuthenticationData.Jwt,
) : ResponseFailure(
    errorCode = statusCode,
    errorMessage = errorMessage,
    responseHeaders = responseHeaders
)
