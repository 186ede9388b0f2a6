package com.raltetia.roktux

import kotlinx.serialization.Serializable

/**
 * Who raised a batch of platform events: the host app, the device and the layout schema.
 */
@Serializable
data class RoktIntegrationConfig(
    val platform: String,
    val osVersion: String,
    val deviceModel: String,
    val packageName: String,
    val packageVersion: String,
    val layoutSchemaVersion: String,
)
