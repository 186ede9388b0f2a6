/*
 * Successful network result holding the body as a string plus the response headers, serialized
 * under the "success" discriminator.
 */
package com.moengage.platform.internal.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("success")
class ResponseSuccess(
    val data: String,
    val responseHeaders: Map<String, String>
) : NetworkResponse()
