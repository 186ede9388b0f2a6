/*
 * Failed network result carrying an error code, a message and the response headers, serialized
 * under the "failure" discriminator; the two-argument constructor supplies empty headers.
 */
package com.moengage.platform.internal.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("failure")
open class ResponseFailure(
    val errorCode: Int,
    val errorMessage: String,
    val responseHeaders: Map<String, String>
) : NetworkResponse() {

    constructor(errorCode: Int, errorMessage: String) : this(errorCode, errorMessage, emptyMap())
}
