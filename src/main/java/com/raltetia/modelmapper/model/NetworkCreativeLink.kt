/*
 * Serializable pair of a link URL and its title.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding requires each one present.
 */
@Serializable
data class NetworkCreativeLink(
    val url: String,
    val title: String
)
