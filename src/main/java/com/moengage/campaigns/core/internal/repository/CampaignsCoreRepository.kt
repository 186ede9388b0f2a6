/*
 * Keeps universal link clicks for one SDK instance. It stores each click locally with its debug
 * and meta parts as JSON strings, reads them back by decoding those strings, deletes them by id
 * and sends one click at a time to the server through ApiManager. It also saves and clears the
 * user identifier update time and the previous user identifiers. toEntity and
 * getUniversalLinkClick must stay mirror images: an absent debugMeta is written as an empty string
 * and read back as null. The companion caches one repository per instance id.
 */
package com.moengage.campaigns.core.internal.repository

import android.content.Context
import com.moengage.campaigns.core.internal.model.ulink.UniversalClickTrackPayload
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickDebugMetaData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMeta
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMetaData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickTrackData
import com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickTrackMetaData
import com.moengage.campaigns.core.internal.repository.entity.ulink.UniversalLinkClickMetaEntity
import com.moengage.campaigns.core.internal.repository.local.LocalRepositoryImpl
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.cache.InstanceCache
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.repository.remote.ApiManager
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.network.models.ResponseFailure
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Each instance holds one local store and one ApiManager, both bound to the same SdkInstance;
 * obtain it through repository() so that callers for one instance id share it.
 */
internal class CampaignsCoreRepository(
    private val context: Context,
    val localRepository: LocalRepositoryImpl,
    val sdkInstance: SdkInstance
) {

    private val apiManager = ApiManager(sdkInstance)

    /**
     * Sends one stored click. Throws only when the SDK is not operational. Any failure while
     * building or sending the request is logged and returned as a ResponseFailure with code -100,
     * so callers must check the response as well as catch.
     */
    @Throws(IllegalStateException::class)
    fun syncUniversalLinkClick(meta: UniversalLinkClickMeta, appVersion: String): NetworkResponse {
        sdkInstance.logger.print {
            "syncUniversalLinkClick(): attempt to sync universal link click, meta: $meta"
        }
        // When user activity is not allowed, nothing is read or built and the call ends in the
        // IllegalStateException below.
        if (isUserActivityAllowed(sdkInstance)) {
            val dataAccessor = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // A missing user unique id is sent as an empty string, not as null.
            val userUniqueId = dataAccessor.userUniqueId ?: ""
            val deviceId = dataAccessor.getDeviceUniqueId()
            val requestMeta = meta.metaData
            // The same requestId goes both into the payload meta and, as its own argument, into
            // the API call, so the two always match for one click.
            val requestId = requestMeta.requestId

            // The arguments are positional and must follow the constructor's order. The third slot
            // is always null on this path.
            val trackMetaData = UniversalLinkClickTrackMetaData(
                sdkInstance.initConfig.appId,
                requestId,
                null,
                MODULE_VERSION,
                appVersion,
                userUniqueId,
                deviceId
            )

            val trackData = UniversalLinkClickTrackData(
                meta.campaignInfo,
                meta.clickTimestamp
            )

            // The debug part is added only when the stored click has one. Otherwise the payload
            // carries null in its place.
            val payload = UniversalClickTrackPayload(
                trackMetaData,
                trackData,
                meta.debugMeta?.let {
                    Json.encodeToJsonElement(UniversalLinkClickDebugMetaData.serializer(), it) as JsonObject
                }
            )

            sdkInstance.logger.print {
                "syncUniversalLinkClick(): syncing universal link click."
            }
            return try {
                sdkInstance.logger.print { "syncUniversalLinkClick(): sync universal link click request." }
                // The body is encoded inside the try, so an encoding error becomes a
                // ResponseFailure rather than an exception.
                val body = Json.encodeToJsonElement(UniversalClickTrackPayload.serializer(), payload) as JsonObject
                apiManager.syncUniversalLinkClick(body, requestId)
            } catch (t: Throwable) {
                sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                    "syncUniversalLinkClick(): sync universal link click request."
                }
                // The code -100, with an empty message and an empty map, marks a failure on the
                // device before or during the call.
                ResponseFailure(-100, "", emptyMap())
            }
        } else {
            throw IllegalStateException("Account/SDK disabled.")
        }
    }

    /**
     * Stores a new click; its id is given by the store.
     */
    fun addUniversalLinkClick(meta: UniversalLinkClickMeta) {
        localRepository.addUniversalLinkClick(toEntity(meta))
    }

    /**
     * Replaces the stored click of the same id, e.g. with new retry meta.
     */
    fun updateUniversalLinkClick(meta: UniversalLinkClickMeta) {
        localRepository.updateUniversalLinkClick(toEntity(meta))
    }

    /**
     * Used by both add and update, so both write the same shape. Absent debugMeta becomes "",
     * which getUniversalLinkClick turns back into null. metaData is always encoded to JSON.
     */
    private fun toEntity(meta: UniversalLinkClickMeta) = UniversalLinkClickMetaEntity(
        meta.id,
        meta.clickTimestamp,
        meta.campaignInfo,
        meta.debugMeta?.let { Json.encodeToString(UniversalLinkClickDebugMetaData.serializer(), it) } ?: "",
        Json.encodeToString(UniversalLinkClickMetaData.serializer(), meta.metaData)
    )

    fun saveUserIdentifierUpdateTime(updateTime: Long) {
        // Failures are only logged, so the caller cannot tell whether the time was saved.
        try {
            sdkInstance.logger.print { "saveUserIdentifierUpdateTime(): updateTime: $updateTime" }
            localRepository.saveUserIdentifierUpdateTime(updateTime)
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "saveUserIdentifierUpdateTime(): failed to save identifiers update time."
            }
        }
    }

    /**
     * Removes the stored clicks as well as both identifier records, while clearIdentifiersData
     * leaves the clicks in place. Because the three steps share one try, a throw in one step skips
     * every step after it.
     */
    fun clearData() {
        try {
            sdkInstance.logger.print { "clearData(): clearing core repository data." }
            localRepository.deleteUniversalLinkClicks()
            localRepository.removePreviousUserIdentifiers()
            localRepository.removeUserIdentifierUpdateTime()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "clearData(): clearing core repository data." }
        }
    }

    fun clearIdentifiersData() {
        try {
            sdkInstance.logger.print { "clearIdentifiersData(): clearing identifiers data." }
            localRepository.removePreviousUserIdentifiers()
            localRepository.removeUserIdentifierUpdateTime()
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "clearIdentifiersData(): clearing identifiers data."
            }
        }
    }

    /**
     * The stored clicks, oldest first; empty when nothing is stored or the read fails. Decoding
     * runs outside the try, so malformed stored JSON throws to the caller.
     */
    fun getUniversalLinkClick(): List<UniversalLinkClickMeta> {
        sdkInstance.logger.print { "getUniversalLinkClick(): fetching stored universal link click event data." }
        // Starting from an empty list means a failed read falls through to map() and returns an
        // empty list.
        var entityList: List<UniversalLinkClickMetaEntity> = emptyList()
        try {
            entityList = localRepository.getUniversalLinkClick()
            if (entityList.isEmpty()) {
                sdkInstance.logger.print { "getUniversalLinkClick(): no stored universal link clicks found." }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "getUniversalLinkClick(): reading universal link clicks from storage."
            }
        }
        return entityList.map {
            UniversalLinkClickMeta(
                id = it.id,
                campaignInfo = it.campaignInfo,
                clickTimestamp = it.clickTimestamp,
                debugMeta = if (it.debugMeta.isBlank().not()) {
                    Json.decodeFromString(UniversalLinkClickDebugMetaData.serializer(), it.debugMeta)
                } else {
                    null
                },
                metaData = Json.decodeFromString(UniversalLinkClickMetaData.serializer(), it.meta)
            )
        }
    }

    /**
     * Returns the number of clicks deleted (0 if the id is absent), or -1 if the delete fails.
     */
    fun deleteUniversalLinkClick(id: Int): Int {
        // Both the log call and the delete sit inside the try, so any exception returns -1 instead
        // of propagating.
        return try {
            sdkInstance.logger.print { "deleteUniversalLinkClick(): deleting stored universal link click event data." }
            localRepository.deleteUniversalLinkClick(id)
        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "deleteUniversalLinkClick(): deleting stored universal link click event data."
            }
            -1
        }
    }

    companion object {
        /**
         * Version of the campaigns core module, sent with each click.
         */
        private const val MODULE_VERSION = "2.2.0"

        @JvmField
        val instanceProvider = InstanceCache<CampaignsCoreRepository>()

        /**
         * getOrPut is keyed by instanceId. The first call builds the repository, and later calls
         * with the same id return the cached one, ignoring the context passed in. The repository
         * keeps the application context, while LocalRepositoryImpl receives the context exactly as
         * given.
         */
        fun repository(context: Context, sdkInstance: SdkInstance): CampaignsCoreRepository =
            instanceProvider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                CampaignsCoreRepository(
                    context.applicationContext,
                    LocalRepositoryImpl(context, sdkInstance),
                    sdkInstance
                )
            }
    }
}
