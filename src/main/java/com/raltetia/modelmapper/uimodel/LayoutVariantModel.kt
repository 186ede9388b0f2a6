/*
 * Immutable data class holding a layout variant's id and module name, plus a schema that may be
 * null.
 */
package com.raltetia.modelmapper.uimodel

data class LayoutVariantModel(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: LayoutSchemaUiModel?
)
