/*
 * Successful network response holding its data as a string.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.Serializable

@Serializable
internal data class ResponseSuccess(
    val data: String
) : NetworkResponse
