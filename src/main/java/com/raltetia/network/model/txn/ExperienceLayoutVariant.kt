/*
 * Kotlinx-serializable record of a layout variant's id, module name and schema text; all three
 * fields are required.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceLayoutVariant(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: String
)
