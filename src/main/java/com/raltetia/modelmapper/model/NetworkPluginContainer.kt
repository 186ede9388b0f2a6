/*
 * Wraps one NetworkPlugin in a kotlinx-serializable object with a single plugin field.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkPluginContainer(
    val plugin: NetworkPlugin,
)
