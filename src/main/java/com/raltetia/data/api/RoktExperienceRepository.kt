package com.raltetia.data.api

import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.txn.Experience
import kotlinx.coroutines.flow.Flow

/**
 * getExperience emits the experiences found; it accepts null attributes, while
 * cacheExperienceResponse requires them and reports through its Boolean whether anything was
 * stored. The current session id and the saved experience may both be
 * null.
 */
interface RoktExperienceRepository {
    /**
     * Store the session id in memory
     */
    fun updateSessionId(sessionId: String)

    /**
     * Fetch the Experience response from API/Fixture
     *
     * @param viewName - A string representing the placeholder the user is requesting for.
     * @param attributes - Attributes for which the experience response is fetched.
     *
     * @return Flow of experience responses.
     */
    fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
        selectionId: String? = null,
    ): Flow<Experience>

    /**
     * Store experience response in cache
     *
     * @param viewName - A string representing the placeholder the user is requesting for.
     * @param attributes - Attributes for which the experience response is fetched.
     * @param partnerCacheConfig - Cache configuration from [UX]
     *
     * @return Boolean that represents whether experience response was cached or not
     */
    suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
    ): Boolean

    /**
     * Fetch the current session id without extending the session duration
     *
     * @return Current session id
     */
    fun getCurrentSessionIdWithoutExpiring(): String?

    /**
     * Fetch the saved Experience response from cache
     *
     * @return Experience from cache
     */
    fun getSavedExperience(): Experience?
}
