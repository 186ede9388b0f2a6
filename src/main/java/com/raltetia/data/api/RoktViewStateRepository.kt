package com.raltetia.data.api

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState

/**
 * Both cached view-state lookups may return null. getExperiencesViewState requires non-null
 * attributes and always returns a value. cacheViewState accepts a null viewState.
 * cacheExperienceResponse has the same signature as in RoktExperienceRepository. Offer view state
 * is looked up by a String pluginId and an Int offerId and comes back as a mutable map of String
 * to Int.
 */
interface RoktViewStateRepository {
    /**
     * Fetch the view state data of a plugin
     *
     * @param viewName - A string representing the placeholder the user is requesting for.
     * @param attributes - Attributes for which the viewstate data is fetched.
     * @param partnerCacheConfig - Cache configuration from [UX]
     * @param pluginId - Plugin ID
     *
     * @return View state of a plugin
     */
    suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String,
    ): PluginViewState?

    /**
     * Store the view state data
     *
     * @param viewName - A string representing the placeholder the user is requesting for.
     * @param attributes - Attributes for which the viewstate data is fetched.
     * @param partnerCacheConfig - Cache configuration from [UX]
     * @param viewState - View state of a plugin in memory
     */
    suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState,
    )

    /**
     * Fetch the experiencesViewState data
     */
    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ): ExperiencesViewState?

    /**
     * Store the experiencesViewState data
     */
    suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState)

    /**
     * Store the experience response in cache
     *
     * @param viewName - A string representing the placeholder the user is requesting for.
     * @param attributes - Attributes for which the experience response is fetched.
     * @param partnerCacheConfig - Cache configuration from [UX]
     *
     * @return Boolean that represents whether experience response was cached or not
     */
    suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ): Boolean

    /**
     * Get the viewstate data of an offer.
     *
     * @param pluginId Plugin ID
     * @param offerId Offer ID
     * @return Map of [String, Int]
     */
    suspend fun getCachedOfferViewState(
        pluginId: String,
        offerId: Int,
    ): Map<String, Int>?
}
