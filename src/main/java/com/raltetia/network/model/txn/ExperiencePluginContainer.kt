/*
 * Serializable wrapper that nests one ExperiencePlugin under the single key plugin.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperiencePluginContainer(
    val plugin: ExperiencePlugin
)
