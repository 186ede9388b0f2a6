/*
 * Serializable set of four optional strings (light, dark, alt, title), each null when the input
 * omits it.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class SelectImage(
    val light: String? = null,
    val dark: String? = null,
    val alt: String? = null,
    val title: String? = null
)
