/*
 * Immutable holder for a single flag, useDiagnosticEvents, with no default.
 */
package com.raltetia.modelmapper.uimodel

data class OptionsModel(
    val useDiagnosticEvents: Boolean
)
