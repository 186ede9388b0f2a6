/*
 * Converts a core diagnostic request into its network form. The code, stack trace and additional
 * information are copied field by field, and the severity is translated one-to-one by a private
 * extension. The public method only delegates to that extension.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity

internal class DomainMapperImpl : DomainMapper {
    private fun DiagnosticRequestModel.toNetworkDiagnosticRequest(): NetworkDiagnosticRequest {
        return NetworkDiagnosticRequest(
            code = code,
            stackTrace = stackTrace,
            severity = severity.toNetworkSeverity(),
            additionalInformation = additionalInformation
        )
    }

    private fun SeverityModel.toNetworkSeverity(): NetworkSeverity {
        // The when has no else branch, so it must cover every SeverityModel value; adding a new
        // severity stops compilation here until it is mapped.
        return when (this) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }
    }

    override fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return diagnosticRequestModel.toNetworkDiagnosticRequest()
    }
}
