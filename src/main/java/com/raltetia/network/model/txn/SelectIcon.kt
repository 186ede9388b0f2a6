/*
 * Serializable holder for one optional name string, null when the input omits it.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
public data class SelectIcon(
    val name: String? = null,
)
