package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A drop shadow; offsets, blur and spread default to null and the colour is required.
 */
@Serializable
data class Shadow(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val color: ThemeColor,
    val blurRadius: Float? = null,
    val spreadRadius: Float? = null,
)
