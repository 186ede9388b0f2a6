/*
 * Serializable link with optional URL and title; either may be omitted when decoding, leaving
 * null.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class SelectLink(
    val url: String? = null,
    val title: String? = null,
)
