package com.moengage.campaigns.core.internal.repository

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.BlockRunner
import androidx.navigation.getSdkOperationBlockerManager
import coil3.ComponentRegistry
import com.adobe.xmp.impl.ParseState
import com.android.billingclient.api.zzcw
import com.google.common.base.Joiner
import com.moengage.campaigns.core.internal.model.ulink.UniversalClickTrackPayload
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickDebugMetaData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMeta
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMetaData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickTrackData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickTrackMetaData
import com.moengage.campaigns.core.internal.repository.entity.ulink.UniversalLinkClickMetaEntity
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.network.data.DeviceAddRequest
import com.moengage.core.internal.storage.database.contract.UNIVERSAL_LINK_DATA_POINTS_PROJECTION
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.ResponseFailure
import com.moengage.platform.internal.storage.database.DatabaseHelper
import com.moengage.pushbase.internal.action.ClickHandler
import de.greenrobot.event.PendingPostQueue
import java.util.Collections
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import okhttp3.MultipartBody
import okio.Path

internal class CampaignsCoreRepository(
    val remoteRepository: PendingPostQueue,
    val localRepository: MultipartBody.Builder,
    val sdkInstance: SdkInstance
) {

    /**
     * Throws only when the SDK is not operational. Any failure while building the URI or request,
     * or while sending it, is logged and returned as a ResponseFailure with code -100, so callers
     * must check the response as well as catch. Failures while assembling the payload, before the
     * try, still propagate.
     */
    @Throws(NetworkRequestDisabledException::class)
    fun syncUniversalLinkClick(meta: UniversalLinkClickMeta, state: ParseState): NetworkResponse {
        sdkInstance.logger.print {
            "syncUniversalLinkClick(): attempt to sync universal link click, meta: $meta"
        }
        if (getSdkOperationBlockerManager(sdkInstance).isOperational) {
            val initConfig = sdkInstance.initConfig
            val baseRequest = CoreUtils.getBaseRequest(
                localRepository.boundary as Context,
                localRepository.parts as SdkInstance
            )
            val userUniqueId = (CoreInstanceProvider.getRepositoryForInstance(
                localRepository.boundary as Context,
                localRepository.parts as SdkInstance
            ).localRepository.tail as BlockRunner).getCurrentUserId()
            val deviceId = (CoreInstanceProvider.getRepositoryForInstance(
                localRepository.boundary as Context,
                localRepository.parts as SdkInstance
            ).localRepository.outerCoordinator as ComponentRegistry.Builder).getDeviceUniqueId()
            val requestMeta = meta.metaData
            // The stored request id is sent as the MOE-REQUEST-ID header, so a retried click is
            // sent with the same id it was first stored with.
            val uniqueRequestMeta: Map<String, String> = Collections.singletonMap("MOE-REQUEST-ID", requestMeta.requestId)
            val appId = initConfig.appId
            val requestId = requestMeta.requestId

            // A blank project id is sent as null rather than as an empty string.
            val trackMetaData = UniversalLinkClickTrackMetaData(
                appId,
                requestId,
                if (initConfig.projectConfig.projectId.isBlank().not()) initConfig.projectConfig.projectId else null,
                CoreUtils.getSdkVersion().toString(),
                state.pos.toString(),
                userUniqueId,
                deviceId
            )

            val trackData = UniversalLinkClickTrackData(
                meta.campaignInfo,
                meta.clickTimestamp
            )

            val payload = UniversalClickTrackPayload(
                trackMetaData,
                trackData,
                meta.debugMeta?.let {
                    defaultJsonSerializer.encodeToJsonElement(
                        UniversalLinkClickDebugMetaData.serializer().nullable,
                        it
                    ) as JsonObject
                }
            )

            val request = DeviceAddRequest(baseRequest, uniqueRequestMeta, payload)

            (remoteRepository.tail as SdkInstance).logger.print {
                "syncUniversalLinkClick(): syncing universal link click."
            }
            val clickHandler = remoteRepository.head as ClickHandler
            val remoteSdkInstance = clickHandler.sdkInstance
            return try {
                remoteSdkInstance.logger.print { "syncUniversalLinkClick(): sync universal link click request." }
                val uri = CoreUtils.getBaseUriBuilder(remoteSdkInstance)
                    .appendEncodedPath("v1/sdk/track/click")
                    .build()
                val requestBuilder = CoreUtils.getBaseRequestBuilder(
                    uri,
                    remoteSdkInstance,
                    request.`this$0` as PushTokens,
                    false
                )
                requestBuilder.jsonBody = defaultJsonSerializer.encodeToJsonElement(
                    UniversalClickTrackPayload.serializer(),
                    request.payload as UniversalClickTrackPayload
                ) as JsonObject
                // Headers are added after the base builder, so this header replaces any same-named
                // header set by it.
                requestBuilder.headers.putAll(request.requestId as Map<String, String>)
                MultipartBody.Builder(requestBuilder.build(), remoteSdkInstance).executeRequest()
            } catch (t: Throwable) {
                remoteSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                    "syncUniversalLinkClick(): sync universal link click request."
                }
                ResponseFailure(-100, "", emptyMap())
            }
        } else {
            throw NetworkRequestDisabledException("Account/SDK disabled.")
        }
    }

    /**
     * Failures are logged and swallowed, so a failed write leaves the previous stored time in
     * place.
     */
    fun saveUserIdentifierUpdateTime(updateTime: Long) {
        val localSdkInstance = localRepository.parts as SdkInstance
        try {
            localSdkInstance.logger.print { "saveUserIdentifierUpdateTime(): updateTime: $updateTime" }
            (localRepository.type as DataAccessor).preference.putLong(
                "campaigns_core_identifiers_update_time",
                updateTime
            )
        } catch (t: Throwable) {
            localSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "saveUserIdentifierUpdateTime(): failed to save identifiers update time."
            }
        }
    }

    /**
     * All steps share one try, so if one step throws, the steps after it are skipped.
     */
    fun clearData() {
        val localSdkInstance = localRepository.parts as SdkInstance
        try {
            localSdkInstance.logger.print { "clearData(): clearing core repository data." }
            localRepository.deleteUniversalLinkClicks()
            localRepository.removePreviousUserIdentifiers()
            localRepository.removeUserIdentifierUpdateTime()
        } catch (t: Throwable) {
            localSdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "clearData(): clearing core repository data." }
        }
    }

    /**
     * Same as clearData, but stored universal link clicks are kept.
     */
    fun clearIdentifiersData() {
        val localSdkInstance = localRepository.parts as SdkInstance
        try {
            localSdkInstance.logger.print { "clearIdentifiersData(): clearing identifiers data." }
            localRepository.removePreviousUserIdentifiers()
            localRepository.removeUserIdentifierUpdateTime()
        } catch (t: Throwable) {
            localSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "clearIdentifiersData(): clearing identifiers data."
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored or when the read fails. Decoding runs outside
     * the try, so malformed stored JSON throws to the caller.
     */
    fun getUniversalLinkClick(): List<UniversalLinkClickMeta> {
        sdkInstance.logger.print { "getUniversalLinkClick(): fetching stored universal link click event data." }
        val localSdkInstance = localRepository.parts as SdkInstance
        var entityList: List<UniversalLinkClickMetaEntity> = emptyList()
        var cursor: Cursor? = null
        try {
            localSdkInstance.logger.print { "getUniversalLinkClick(): reading universal link clicks from storage." }
            val dbAdapter = (localRepository.type as DataAccessor).dbAdapter
            val queryCursor = dbAdapter.query(
                "ULINK_DATA_POINTS",
                zzcw(UNIVERSAL_LINK_DATA_POINTS_PROJECTION, null, "event_timestamp ASC", 100, 12)
            )
            cursor = queryCursor
            // An empty cursor is treated the same as a null one: the list stays empty.
            if (queryCursor != null && queryCursor.count != 0) {
                // entityList is assigned only after the whole cursor is read, so a failure partway
                // through yields an empty list, not a partial one.
                entityList = buildList {
                    while (queryCursor.moveToNext()) {
                        add(
                            UniversalLinkClickMetaEntity(
                                queryCursor.getInt(0),
                                queryCursor.getLong(2),
                                queryCursor.getString(1),
                                queryCursor.getString(3),
                                queryCursor.getString(4)
                            )
                        )
                    }
                }
            } else {
                localSdkInstance.logger.print { "getUniversalLinkClick(): no stored universal link clicks found." }
            }
        } catch (t: Throwable) {
            localSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "getUniversalLinkClick(): reading universal link clicks from storage."
            }
        } finally {
            // Closed on every path, including when the query or the read throws.
            cursor?.close()
        }
        return entityList.map {
            UniversalLinkClickMeta(
                id = it.id,
                campaignInfo = it.campaignInfo,
                clickTimestamp = it.clickTimestamp,
                debugMeta = if (it.debugMeta.isBlank().not()) {
                    defaultJsonSerializer.decodeFromString<UniversalLinkClickDebugMetaData>(it.debugMeta)
                } else {
                    null
                },
                metaData = defaultJsonSerializer.decodeFromString<UniversalLinkClickMetaData>(it.meta)
            )
        }
    }

    /**
     * Returns the number of rows deleted (0 if the id is absent), or -1 if the delete or its setup
     * fails.
     */
    fun deleteUniversalLinkClick(id: Int): Int {
        val localSdkInstance = localRepository.parts as SdkInstance
        try {
            localSdkInstance.logger.print { "deleteUniversalLinkClick(): deleting stored universal link click event data." }
            val baseDao = (localRepository.type as DataAccessor).dbAdapter.baseDao
            return try {
                (baseDao.assets as DatabaseHelper).writableDatabase
                    .delete("ULINK_DATA_POINTS", "_id = ?", arrayOf(id.toString()))
            } catch (t: Throwable) {
                // Returns -1 straight away, so the outer handler never sees this failure.
                Path.record(PlatformLogLevel.ERROR, t) { "deleteUniversalLinkClick(): failed to delete entry." }
                -1
            }
        } catch (t: Throwable) {
            localSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "deleteUniversalLinkClick(): deleting stored universal link click event data."
            }
        }
        // Reached only when the outer try throws before the delete is attempted.
        return -1
    }

    companion object {
        @JvmField
        val instanceProvider: Joiner = Joiner()
    }
}
