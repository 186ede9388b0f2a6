/*
 * Serializable event record that holds all four of its fields as strings.
 */
package com.raltetia.core.model.event

import kotlinx.serialization.Serializable

@Serializable
data class ObjectDataModel(
    val durationMs: String,
    val isSupported: String,
    val trigger: String,
    val browserType: String
)
