/*
 * Serializable payload pairing an app state with a request time, serialized under the name
 * request_time.
 */
package com.moengage.inapp.internal.model.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TestInAppMetaData(
    val appState: String,
    @SerialName("request_time")
    val requestTime: String,
)
