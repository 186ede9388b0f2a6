package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

/**
 * One plugin entry of an offers response; the plugin itself may be absent.
 */
@Serializable
data class SelectPlugin(
    val plugin: SelectPluginLayout? = null,
)
