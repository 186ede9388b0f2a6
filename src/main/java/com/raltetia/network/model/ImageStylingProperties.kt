/*
 * Serializable image styling with one optional scale, left null when input omits it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ImageStylingProperties(
    val scale: ImageScale? = null,
)
