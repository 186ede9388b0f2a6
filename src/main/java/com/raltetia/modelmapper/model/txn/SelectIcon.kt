/*
 * Serializable holder for a single optional name, which is null when the input omits it.
 */
package com.raltetia.modelmapper.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class SelectIcon(
    val name: String? = null
)
