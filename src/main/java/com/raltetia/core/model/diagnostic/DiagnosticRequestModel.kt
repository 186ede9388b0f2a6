/*
 * Bundles a diagnostic's code, stack trace and severity, with extra string details defaulting to
 * empty.
 */
package com.raltetia.core.model.diagnostic

data class DiagnosticRequestModel(
    val code: String,
    val stackTrace: String,
    val severity: SeverityModel,
    val additionalInformation: Map<String, String> = emptyMap(),
)
