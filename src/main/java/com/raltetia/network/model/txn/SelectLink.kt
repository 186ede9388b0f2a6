/*
 * Holds an optional url and title; missing keys decode as null.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class SelectLink(
    val url: String? = null,
    val title: String? = null
)
