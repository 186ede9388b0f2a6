/*
 * Failed network response holding an error code and message.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.Serializable

@Serializable
internal data class ResponseFailure(
    val errorCode: Int,
    val errorMessage: String
) : NetworkResponse
