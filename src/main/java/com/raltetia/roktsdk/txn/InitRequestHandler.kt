/*
 * Runs SDK initialization by transforming the init repository's flow, and its steps run only as
 * that flow is collected. On error it marks the shared config INIT_FAILED, may post an INIT
 * diagnostic, and rethrows. On success it copies timeouts and feature flags into the config, then
 * starts font loading on the application scope. Font loading downloads server-listed fonts the
 * partner does not supply, registers partner fonts given by file path or by typeface name, and
 * then sets up icons.
 */
package com.raltetia.roktsdk.txn

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.roktsdk.FontManager
import com.raltetia.roktsdk.InitHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InitRequestHandler internal constructor(
    private val roktInitRepository: RoktInitRepository,
    private val diagnosticRepository: RoktDiagnosticRepository,
    private val fontManager: FontManager,
    private val roktSdkConfig: RoktSdkConfig,
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : InitHandler {

    /**
     * Runs on the IO dispatcher after init succeeds, and any failure is handled by the caller's
     * try block.
     */
    private suspend fun loadFonts(
        initModel: InitResponseModel,
        fontPostScriptNames: Set<String>,
        fontFilePathMap: Map<String, String>,
    ) {
        // Fonts supplied by the partner are registered locally instead of being downloaded
        val allPartnerFonts = fontPostScriptNames + fontFilePathMap.keys

        // A null font list skips the download, and the exclusion here checks only the PostScript
        // name.
        initModel.fonts
            ?.filterNot { allPartnerFonts.contains(it.fontPostScriptName) }
            ?.let { fonts -> fontManager.downloadFonts(fonts) }

        if (fontFilePathMap.isNotEmpty()) {
            // A font matches on either of its names, so a map key equal to fontName alone still
            // selects it.
            val registerPartnerFonts = initModel.fonts?.filter {
                fontFilePathMap.containsKey(it.fontPostScriptName) || fontFilePathMap.containsKey(it.fontName)
            }.orEmpty()

            if (registerPartnerFonts.isNotEmpty()) {
                fontManager.registerPartnerFonts(registerPartnerFonts, fontFilePathMap)
            }
        }

        if (fontPostScriptNames.isNotEmpty()) {
            val registerPartnerFonts = initModel.fonts?.filter {
                fontPostScriptNames.contains(it.fontPostScriptName) || fontPostScriptNames.contains(it.fontName)
            }.orEmpty()

            if (registerPartnerFonts.isNotEmpty()) {
                fontManager.registerPartnerTypefaceFonts(registerPartnerFonts)
            }
        }
        // Runs even when the response lists no fonts.
        fontManager.setUpRoktIcons()
    }

    override suspend fun init(fontPostScriptNames: Set<String>, fontFilePathMap: Map<String, String>) =
        roktInitRepository.init().catch {
            roktSdkConfig.initState = InitState.INIT_FAILED
            if (Utils.run { it.shouldReportToDiagnostics() }) {
                diagnosticRepository.postDiagnostics(message = DiagnosticErrorTypeModel.INIT, callStack = it.stackTraceToString())
            }
            throw it
        }.map { it as InitResponseModel }.map {
            roktSdkConfig.initState = InitState.INITIALZED

            roktSdkConfig.clientTimeoutMilliseconds = it.clientTimeoutMilliseconds

            // The session timeout is only overwritten when the response carries one.
            it.clientSessionTimeoutMilliseconds?.let { value ->
                roktSdkConfig.clientSessionTimeoutMilliseconds = value.toInt()
            }

            // putAll replaces values for existing flag keys and keeps the other keys.
            roktSdkConfig.remoteFeatureFlags.putAll(it.featureFlags)

            // Fire-and-forget: the flow emits without waiting for fonts, and font errors never
            // reach the collector.
            applicationScope.launch(ioDispatcher) {
                try {
                    loadFonts(it, fontPostScriptNames, fontFilePathMap)
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    if (Utils.run { t.shouldReportToDiagnostics() }) {
                        diagnosticRepository.postDiagnostics(DiagnosticErrorTypeModel.FONT, callStack = t.stackTraceToString())
                    }
                }
            }
            // Each response is emitted as Unit once the config has been updated.
            Unit
        }
}
