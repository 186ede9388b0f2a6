/*
 * Serializable set of four optional strings (light, dark, alt, title), each null when omitted.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
public data class SelectImage(
    val light: String? = null,
    val dark: String? = null,
    val alt: String? = null,
    val title: String? = null
)
