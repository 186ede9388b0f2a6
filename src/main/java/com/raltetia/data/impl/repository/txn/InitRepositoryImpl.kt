/*
 * Fetches the SDK init configuration from RoktApi and turns it into an InitResponseModel, exposed
 * as a Flow that emits one value. init wraps awaitCoalescedInit, which lets concurrent callers
 * share one running request; initMutex guards the shared inFlightInit field. performInit retries
 * the network call and converts the response. The conversion keeps only boolean feature flags and
 * checks the minimum post-purchase schema flag against the app's layout schema version. It also
 * falls back to the SDK's configured timeout and maps font styles to the model enum.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.network.model.txn.InitFontItem
import com.raltetia.network.model.txn.InitResponse
import com.raltetia.network.retrying
import com.raltetia.network.txn.api.RoktApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

internal class InitRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val api: RoktApi,
    private val appConfig: PartnerAppConfig,
    private val sdkConfig: RoktSdkConfig,
) : RoktInitRepository {
    /**
     * SupervisorJob keeps one failed init from cancelling the scope, so later calls can still
     * launch new requests in it.
     */
    private val initScope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val initMutex = Mutex()
    private var inFlightInit: Deferred<InitResponseModel>? = null

    /**
     * Atomically gets existing in-flight init or starts new one.
     * Multiple concurrent callers share the same Deferred.
     * Clears inFlightInit once the call completes, whether it succeeds or fails.
     */
    private suspend fun awaitCoalescedInit(): InitResponseModel {
        val deferred =
            initMutex.withLock {
                // A completed or cancelled Deferred is not reused, so results are never cached;
                // only a request that is still running is shared.
                inFlightInit?.takeIf { it.isActive }
                    ?: initScope.async {
                        performInit()
                    }.also {
                        inFlightInit = it
                    }
            }
        return try {
            deferred.await()
        } catch (e: Throwable) {
            initMutex.withLock {
                // A later caller may already have replaced inFlightInit with a newer request, and
                // that newer request must not be cleared here.
                if (inFlightInit === deferred) {
                    inFlightInit = null
                }
            }
            throw e
        }.also {
            initMutex.withLock {
                if (inFlightInit === deferred) {
                    inFlightInit = null
                }
            }
        }
    }

    private suspend fun performInit(): InitResponseModel {
        val response =
            retrying {
                api.fetchInit(
                    accountId = appConfig.roktTagId,
                    osType = OPERATING_SYSTEM_ANDROID,
                    sdkVersion = appConfig.roktSdkVersion,
                    layoutSchemaVersion = appConfig.dcuiVersion,
                )
            }
        return response.toInitResponseModel()
    }

    private fun InitResponse.resolveMinimumPostPurchaseSchemaFlag(): Boolean? {
        // A missing key or a non-primitive value goes to the else branch and yields null, which
        // leaves the flag out of the model.
        val flagValue = featureFlags[MINIMUM_POST_PURCHASE_SCHEMA_FLAG]
        return when (flagValue) {
            is JsonPrimitive -> {
                val boolValue = flagValue.booleanOrNull
                if (boolValue != null) {
                    boolValue
                } else {
                    // A non-boolean value is read as a minimum schema version. For example, flag
                    // "2.1" with dcuiVersion "2.0.5" compares [2,0,5] against [2,1] and yields
                    // false.
                    val configuredVersion = flagValue.content
                    if (configuredVersion.isBlank()) {
                        null
                    } else {
                        val schemaVersion = appConfig.dcuiVersion
                        // When the app has no layout schema version configured, it is treated as
                        // meeting any minimum.
                        if (schemaVersion.isBlank()) {
                            true
                        } else {
                            meetsMinimumSchemaVersion(
                                minimumVersion = configuredVersion,
                                layoutSchemaVersion = schemaVersion,
                            )
                        }
                    }
                }
            }
            else -> null
        }
    }

    private fun InitResponse.toInitResponseModel(): InitResponseModel =
        InitResponseModel(
            clientTimeoutMilliseconds =
                (featureFlags[CLIENT_TIMEOUT_MS_FLAG] as? JsonPrimitive)?.intOrNull
                    ?: sdkConfig.clientTimeoutMilliseconds,
            fonts = fonts.map { it.toFontItemModel() }.takeIf { it.isNotEmpty() },
            featureFlags =
                featureFlags.mapNotNull {
                    // Only boolean-valued flags are kept, so numeric or string flags such as the
                    // timeout are dropped here.
                    val value = (it.value as? JsonPrimitive)?.booleanOrNull ?: return@mapNotNull null
                    it.key to value
                }.toMap().toMutableMap().apply {
                    // The schema flag is replaced or added with its resolved boolean, so a
                    // version-string flag ends up as true or false; if resolution gives null, the
                    // flag stays absent.
                    resolveMinimumPostPurchaseSchemaFlag()?.let { this[MINIMUM_POST_PURCHASE_SCHEMA_FLAG] = it }
                },
        )

    override suspend fun init(): Flow<InitResponseModel> =
        flow {
            // A failed init reaches the collector as an exception thrown from this flow.
            emit(awaitCoalescedInit())
        }.flowOn(ioDispatcher)

    private fun InitFontItem.toFontItemModel(): FontItemModel =
        FontItemModel(
            fontName = fontName,
            fontUrl = fontUrl,
            fontStyle =
                when (fontStyle?.lowercase()) {
                    FontItemStyleModel.Italic.value -> FontItemStyleModel.Italic
                    FontItemStyleModel.Bold.value -> FontItemStyleModel.Bold
                    else -> FontItemStyleModel.Normal
                },
            fontWeight = fontWeight,
            fontPostScriptName = fontPostScriptName,
        )
}
