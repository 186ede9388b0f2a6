/*
 * Posts diagnostic reports to the network data source. The error type, stack trace, severity and
 * optional ids are composed into a DiagnosticRequestModel. The DomainMapper turns that model into
 * a network request, which is sent on the IO dispatcher along with the session saved in
 * SessionStore. Any exception raised along this path is caught, so callers never see a failed
 * post.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RoktDiagnosticRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : RoktDiagnosticRepository {
    /**
     * The code is the error type's name inside brackets, so ERROR becomes [ERROR].
     */
    private fun composeDiagnosticsRequest(
        message: String,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String>?,
    ): DiagnosticRequestModel = DiagnosticRequestModel(
        code = DIAG_PREFIX.format(message),
        stackTrace = callStack,
        severity = severity,
        additionalInformation = buildMap {
            // Null ids are left out of the metadata. additionalInfo is added last, so its own
            // sessionId or campaignId entry overrides the matching argument.
            sessionId?.let { put(SESSION_ID_META_KEY, it) }
            campaignId?.let { put(CAMPAIGN_ID_META_KEY, it) }
            additionalInfo?.let { putAll(additionalInfo) }
        },
    )

    override suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String>?,
    ) {
        withContext(ioDispatcher) {
            try {
                // The saved session from SessionStore is sent as the call's session id, separately
                // from the sessionId argument that goes into the metadata.
                datasource.postDiagnostics(
                    domainMapper.getNetworkDiagnosticRequest(
                        composeDiagnosticsRequest(
                            message = message.name,
                            callStack = callStack,
                            severity = severity,
                            sessionId = sessionId,
                            campaignId = campaignId,
                            additionalInfo = additionalInfo,
                        )
                    ),
                    sessionId = sessionStore.getSavedSession(),
                )
            } catch (e: Exception) {
                // Failures while posting diagnostics are ignored
            }
        }
    }

    companion object {
        private const val SESSION_ID_META_KEY = "sessionId"
        private const val CAMPAIGN_ID_META_KEY = "campaignId"
        private const val DIAG_PREFIX = "[%s]"
    }
}
