/*
 * One layout variant of a slot: its id, module name and its schema, which arrives as a string.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty object decodes.
 */
@Serializable
data class SelectLayoutVariant(
    @SerialName("layout_variant_id") val layoutVariantId: String? = null,
    @SerialName("module_name") val moduleName: String? = null,
    @SerialName("layout_variant_schema") val layoutVariantSchema: String? = null,
)
