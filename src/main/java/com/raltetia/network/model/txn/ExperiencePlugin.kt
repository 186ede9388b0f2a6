/*
 * Serializable plugin description with four required fields, whose config nests a separately
 * serialized ExperiencePluginConfig.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperiencePlugin(
    val id: String,
    val name: String,
    val config: ExperiencePluginConfig,
    val targetElementSelector: String,
)
