/*
 * Produces the experience for a view either from a local cache or from a network offers call, and
 * keeps the latest result in a volatile field. getExperience checks the cache first: only if the
 * feature flag is on, a PartnerCacheConfig is given and the stored timestamp is within the
 * configured duration. On a miss it builds a SelectRequest from filtered and enriched attributes
 * and pending real-time events, calls the API with retries, updates the session token, and emits
 * the mapped experience. cacheExperienceResponse can persist that saved experience only after
 * getExperience has stored a network result.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.RealTimeEvent
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.AttributeEnricher
import com.raltetia.data.api.RoktExperienceRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.HTTP_UNAUTHORIZED
import com.raltetia.network.api.PrivacyControl
import com.raltetia.network.model.txn.Channel
import com.raltetia.network.model.txn.Event
import com.raltetia.network.model.txn.Experience
import com.raltetia.network.model.txn.SelectPage
import com.raltetia.network.model.txn.SelectPrivacy
import com.raltetia.network.model.txn.SelectPrivacyControl
import com.raltetia.network.model.txn.SelectRequest
import com.raltetia.network.retrying
import com.raltetia.network.txn.CacheDataSource
import com.raltetia.network.txn.api.RoktApi
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.HttpException
import java.util.UUID

/**
 * Data repository implementation for fetching experience data from the Rokt API.
 * @param ioDispatcher Coroutine dispatcher used for IO operations.
 * @param api API interface used to make network calls.
 * @param appConfig Application configuration.
 * @param cacheDataSource experience cache data source
 * @param sdkConfig SDK config.
 * @param preferenceUtil Key value store.
 */
internal class LayoutRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val api: RoktApi,
    private val sessionManager: SessionManager,
    private val realTimeEventStore: RealTimeEventStore,
    private val timingsRepository: RoktTimingsRepository,
    private val appConfig: PartnerAppConfig,
    private val cacheDataSource: CacheDataSource,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val timeProvider: TimeProvider,
    private val attributeEnrichers: List<AttributeEnricher> = emptyList()
):RoktExperienceRepository {
    /**
     * Privacy keys and the page-init key are read out of caller attributes and then removed from
     * both the request and the cache key; CACHE_TIMESTAMP is the preference key for the last
     * successful cache write.
     */
    private companion object {
        const val PAGE_INIT_KEY = "pageinit"
        const val NO_FUNCTIONAL = "noFunctional"
        const val NO_TARGETING = "noTargeting"
        const val DO_NOT_SHARE_OR_SELL = "doNotShareOrSell"
        const val GPC_ENABLED = "gpcEnabled"

        const val PAYLOAD_KEY = "payload"
        const val COLOR_MODE = "colormode"
        const val CACHE_TIMESTAMP = "txn_sdk_cache_timestamp"
    }

    /**
     * Holds the last experience from either path; it is written inside the flow on ioDispatcher
     * and read by callers on other threads, hence volatile.
     */
    @Volatile
    private var savedExperience: Experience? = null

    override suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?
    ): Boolean {
        // Read into a local once so a concurrent getExperience cannot change the value between the
        // checks below and the save.
        val experienceToCache = savedExperience

        // Return false if duplicate caching needs to be avoided
        if (experienceToCache == null || experienceToCache.fromCache || partnerCacheConfig == null || !isCacheEnabled()) {
            // Experiences that were themselves loaded from cache are rejected, so reloading a
            // cached entry never refreshes its timestamp.
            return false
        }

        // Clear the existing cached value before saving
        cacheDataSource.clearCache()

        // Save response to cache. Response isn't saved if it is already cached.
        val experienceCacheSuccess = cacheDataSource.setCachedExperience(
            viewName,
            getFilteredAttributes(attributes),
            partnerCacheConfig.cacheAttributes,
            experienceToCache
        )

        // The timestamp moves only on a successful save, so a failed save leaves the expiry window
        // of the previous entry in effect.
        if (experienceCacheSuccess) { // Sets cache timestamp
            preferenceUtil.saveLong(CACHE_TIMESTAMP, timeProvider.currentTimeMillis)
        }

        return experienceCacheSuccess
    }

    override fun getCurrentSessionIdWithoutExpiring(): String? =
        sessionManager.getSessionId()

    /**
     * Cold flow: each collection reruns the whole body on ioDispatcher and emits one experience,
     * or throws if the offers call fails.
     */
    override fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
        selectionId: String?
    ): Flow<Experience> = flow {
        // Privacy values must be parsed from the raw attributes here, because
        // getFilteredAttributes strips these keys before the request is built.
        val privacyControl = attributes?.let { getPrivacyControls(it) }
        attributes?.let { attrs ->
            getPageInitTime(attrs)?.let { pageInitTime ->
                if (selectionId != null) {
                    // Recorded only when a selectionId exists and the pageinit value parses as a
                    // Long; for example "abc" yields null and nothing is stored.
                    timingsRepository.setPageInitTime(selectionId, pageInitTime)
                }
            }
        }

        // A cache hit short-circuits the network call entirely; no request, token update or event
        // conversion happens.
        val cachedExperience = getCachedExperience(viewName, attributes, partnerCacheConfig)
        if (cachedExperience != null) {
            // Restore display presets when loading from cache
            val restoredExperience = SelectResponseMapper.rehydrateDisplayPresets(cachedExperience)
                .copy(fromCache = true)
            // Marked fromCache so a later cacheExperienceResponse declines to write it back.
            savedExperience = restoredExperience
            restoredExperience.eventData?.let { realTimeEventStore.setRealTimeEvents(it) }
            emit(restoredExperience)
            return@flow
        }

        // Created outside retrying, so every retry attempt sends the same request id.
        val correlationId = UUID.randomUUID().toString()
        val realTimeEvents = realTimeEventStore.getRealTimeEvents()
            ?.events
            ?.map { it.toTxnEvent() }
            .orEmpty()

        // Attributes are built in order: privacy/pageinit keys removed, enricher values merged
        // over them, then colormode added only if neither the caller nor an enricher supplied it.
        val request = SelectRequest(
            page = SelectPage(viewName),
            channel = Channel(version = appConfig.roktSdkVersion),
            attributes = getFilteredAttributes(attributes).addEnrichedAttributes()
                .addColorModeAttribute(colorMode),
            events = realTimeEvents,
            privacyControl = privacyControl?.let {
                SelectPrivacyControl(
                    noFunctional = it.noFunctional,
                    noTargeting = it.noTargeting,
                    doNotShareOrSell = it.doNotShareOrSell,
                )
            },
            privacy = privacyControl?.gpcEnabled?.let {
                // Sent only when gpcEnabled parsed as a strict boolean; otherwise privacy is null.
                SelectPrivacy(gpcEnabled = it)
            },
        )

        val response = try {
            // The header is read again on each attempt and sent as null when the token is no
            // longer valid.
            retrying {
                // Send the token only while it's still valid
                val authHeader = sessionManager.getAuthorizationHeader()
                    .takeIf { sessionManager.hasValidToken() }
                api.offers(
                    accountId = appConfig.roktTagId,
                    authorization = authHeader,
                    requestId = correlationId,
                    layoutSchemaVersion = appConfig.dcuiVersion,
                    request = request
                )
            }
        } catch (e: HttpException) {
            // Only a 401 drops the session; every HttpException, including the 401, is rethrown so
            // the flow fails.
            if (e.code() == HTTP_UNAUTHORIZED) {
                val logger = RoktLogger
                val level = RoktLogLevel.ERROR
                // Logs only when the configured level priority is at or below ERROR.
                if (logger.logLevel.priority <= level.priority) {
                    logger.handler(
                        level,
                        "Rokt",
                        "Offers returned 401 (unexpected); dropping session so the next offers call re-mints",
                        null
                    )
                }
                sessionManager.clear()
            }
            throw e
        }

        // Token, expiry and session id are replaced from every successful network response.
        sessionManager.updateToken(
            token = response.sessionToken.token,
            expiresAtMs = response.sessionToken.expiresAt,
            sessionId = response.sessionId,
        )

        val mappedExperience = SelectResponseMapper.toExperience(response)
        savedExperience = mappedExperience

        mappedExperience.eventData?.let { realTimeEventStore.setRealTimeEvents(it) }
        emit(mappedExperience)
    }.flowOn(ioDispatcher)

    /**
     * Does nothing; session ids come only from offers responses via updateToken.
     */
    override fun updateSessionId(sessionId: String) = Unit

    override fun getSavedExperience(): Experience? = savedExperience

    /**
     * Gets cached experience.
     * @param viewName Name of the view where this API is going to be used.
     * @param attributes Attributes to refine the response of DCUI to fetch user-specific content.
     * @param partnerCacheConfig defines cache attributes and cache duration
     * @return Cached experience.
     */
    private suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): Experience? = if (partnerCacheConfig == null || !isCacheEnabled() || isCacheExpired(partnerCacheConfig)) {
        // Treated as a miss when the config is absent, the flag is off, or the stored timestamp
        // has expired.
        null
    } else {
        val cachedExperience = cacheDataSource.getCachedExperience(
            viewName,
            getFilteredAttributes(attributes),
            partnerCacheConfig.cacheAttributes
        )
        cachedExperience
    }

    private fun isCacheEnabled(): Boolean =
        sdkConfig.isFeatureFlagEnabled("mobile-sdk-use-sdk-cache")

    /**
     * Checks if the cache duration has expired.
     * @param partnerCacheConfig defines cache attributes and cache duration
     * @return true if the cache duration has expired, false otherwise.
     */
    private fun isCacheExpired(partnerCacheConfig: PartnerCacheConfig): Boolean {
        val cacheTime = preferenceUtil.getLong(CACHE_TIMESTAMP)
        val now = timeProvider.currentTimeMillis
        // Worked example: cacheDurationInSeconds 300 gives 300000 ms; saved at 1000000 and now
        // 1250000 gives 250000, not expired. Exactly equal to the limit is still valid because the
        // comparison is strict.
        return (now - cacheTime) > partnerCacheConfig.cacheDurationInSeconds.toLong() * 1000
    }

    /**
     * Gets filtered attributes for caching purposes.
     * @param attributes Attributes to refine the response of DCUI to fetch user-specific content.
     * @return Filtered attributes.
     */
    private fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> =
        attributes?.filterKeys {
            // Used for both the cache key and the request, so lookups match what was stored; for
            // example {email=x, noTargeting=true} becomes {email=x}. Null attributes give an empty
            // map.
            it !in listOf(
                NO_FUNCTIONAL,
                NO_TARGETING,
                DO_NOT_SHARE_OR_SELL,
                GPC_ENABLED,
                PAGE_INIT_KEY
            )
        }.orEmpty()

    private fun getPageInitTime(attribute: Map<String, String>): Long? {
        return attribute[PAGE_INIT_KEY]?.toLongOrNull()
    }

    private fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? {
        val privacyKeys = listOf(NO_FUNCTIONAL, NO_TARGETING, DO_NOT_SHARE_OR_SELL, GPC_ENABLED)
        // Returns null only when none of the four keys are present; a key that is present with a
        // value other than exactly "true" or "false", such as "TRUE", gives a null field instead.
        val foundKeys = privacyKeys.intersect(attributes.keys)
        if (foundKeys.isEmpty()) return null

        return PrivacyControl(
            noFunctional = attributes[NO_FUNCTIONAL]?.toBooleanStrictOrNull(),
            noTargeting = attributes[NO_TARGETING]?.toBooleanStrictOrNull(),
            doNotShareOrSell = attributes[DO_NOT_SHARE_OR_SELL]?.toBooleanStrictOrNull(),
            gpcEnabled = attributes[GPC_ENABLED]?.toBooleanStrictOrNull()
        )
    }

    /**
     * Adds enriched attributes to the receiver attribute map.
     * Attributes from enrichers replace existing entries with the same key.
     *
     * @return The enriched attributes map with additional attributes from enrichers
     */
    private fun Map<String, String>.addEnrichedAttributes(): Map<String, String> {
        var result = this
        for (enricher in attributeEnrichers) {
            // The plus operator replaces entries with matching keys, so a later enricher overrides
            // earlier ones and the caller's values.
            result += enricher.enrich()
        }
        return result
    }
    private fun Map<String, String>.addColorModeAttribute(
        colorMode: String
    ): Map<String, String> {
        // An existing colormode entry wins over the colorMode argument.
        return if (containsKey(COLOR_MODE)) {
            this
        } else {
            this + (COLOR_MODE to colorMode)
        }
    }
    
    private fun RealTimeEvent.toTxnEvent(): Event = Event(
        eventType = eventType,
        timestamp = runCatching {
            // An eventTime that fails to parse falls back to the current time instead of dropping
            // the event.
            Utils.getRoktDateFormat().parse(eventTime)
        }.getOrNull()?.time ?: System.currentTimeMillis(),
        data = mapOf(PAYLOAD_KEY to JsonPrimitive(payload)),
    )
}
