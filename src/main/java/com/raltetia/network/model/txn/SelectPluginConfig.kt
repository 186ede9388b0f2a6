/*
 * A plugin's config: its instance, token, outer layout schema carried as a string, and its slots,
 * each of them optional.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectPluginConfig(
    @SerialName("instance_guid") val instanceGuid: String? = null,
    val token: String? = null,
    @SerialName("outer_layout_schema") val outerLayoutSchema: String? = null,
    val slots: List<SelectSlot>? = null,
)
