/*
 * Serializable plugin record bundling an id, a name, a NetworkPluginConfig and a target element
 * selector.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlugin(
    val id: String,

    val name: String,

    val config: NetworkPluginConfig,

    val targetElementSelector: String
)
