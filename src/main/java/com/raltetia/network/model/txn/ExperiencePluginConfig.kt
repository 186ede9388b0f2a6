package com.raltetia.network.model.txn

import com.raltetia.network.model.LayoutDisplayPreset
import kotlinx.serialization.Serializable

/**
 * Fields other than displayPreset have no default, so decoding fails if any key is missing.
 */
@Serializable
data class ExperiencePluginConfig(
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: String,
    val slots: List<ExperienceSlot>,

    // LayoutDisplayPreset is not part of the JSON payload.
    // This prop must keep @Transient with a null default so serialization skips it.
    @kotlinx.serialization.Transient
    val displayPreset: LayoutDisplayPreset? = null
)
