/*
 * Holds one optional flag under serial key gpc_enabled; an absent key leaves it null.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SelectPrivacy(
    @SerialName("gpc_enabled") val gpcEnabled: Boolean? = null,
)
