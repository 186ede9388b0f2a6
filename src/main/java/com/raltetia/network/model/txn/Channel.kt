/*
 * Serializable channel descriptor: a type defaulting to "msdk" plus an SDK version encoded as
 * "sdk_version".
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Channel(@EncodeDefault val type: String = CHANNEL_TYPE_MSDK, @SerialName("sdk_version") val version: String) {
    companion object {
        const val CHANNEL_TYPE_MSDK = "msdk"
    }
}
