/*
 * Converts a core diagnostic request model into the network request sent to the API.
 */
package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest

interface DomainMapper {
    fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest
}
