/*
 * Serializable layout record; every field defaults to null, so missing JSON keys still decode.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key target_element_selector maps to targetElementSelector.
 */
@Serializable
data class SelectPluginLayout(
    val id: String? = null,
    val name: String? = null,
    @SerialName("target_element_selector")
    val targetElementSelector: String? = null,
    val config: SelectPluginConfig? = null
)
