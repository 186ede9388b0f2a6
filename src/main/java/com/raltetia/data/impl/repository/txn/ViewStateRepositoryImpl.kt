/*
 * Reads and writes plugin and experiences view states through CacheDataSource, keyed by view name,
 * filtered attributes and the partner's cache attributes, and only when a partner cache config is
 * given and the cache feature flag is on. getCachedViewState also records its query in lastQuery,
 * which getCachedOfferViewState and cacheExperiencesViewState reuse, so those two do nothing until
 * a gated getCachedViewState call has run.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktViewStateRepository
import com.raltetia.network.txn.CacheDataSource

internal class ViewStateRepositoryImpl(
    private val cacheDataSource: CacheDataSource,
    private val sdkConfig: RoktSdkConfig
) : RoktViewStateRepository {

    data class CachedQuery(
        val viewName: String,
        val attributes: Map<String, String>,
        val partnerCacheConfig: PartnerCacheConfig
    )

    /**
     * Volatile makes the latest query written on one thread visible to the others; concurrent
     * lookups simply overwrite it.
     */
    @Volatile
    private var lastQuery: CachedQuery? = null

    private fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> {
        // Consent flags and the page-init key are dropped so they do not change the cache key:
        // {email=x, noTargeting=true} becomes {email=x}, and null becomes an empty map.
        val unsavedAttributes = listOf(NO_FUNCTIONAL, NO_TARGETING, DO_NOT_SHARE_OR_SELL, GPC_ENABLED, PAGE_INIT_KEY)
        return attributes
            ?.filterKeys { !unsavedAttributes.contains(it) }
            .orEmpty()
    }

    private fun isCacheEnabled(): Boolean = sdkConfig.isFeatureFlagEnabled("mobile-sdk-use-sdk-cache")

    override suspend fun cacheExperienceResponse(viewName: String, attributes: Map<String, String>?, partnerCacheConfig: PartnerCacheConfig?): Boolean = false

    override suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState
    ) {
        if (partnerCacheConfig != null && isCacheEnabled()) {
            cacheDataSource.setPluginViewState(viewName, getFilteredAttributes(attributes), partnerCacheConfig.cacheAttributes, viewState)
        }
    }

    override suspend fun getCachedOfferViewState(
        pluginId: String,
        offerId: Int
    ): Map<String, Int>? {
        val query = lastQuery ?: return null
        // Offer 7 is looked up under key "7" in the plugin state found for the last recorded view
        // and attributes.
        return getCachedViewState(query.viewName, query.attributes, query.partnerCacheConfig, pluginId)?.offerCustomStates?.get(offerId.toString())
    }

    override suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String
    ): PluginViewState? {
        if (partnerCacheConfig != null && isCacheEnabled()) {
            // Recorded before the lookup, so it is kept even when nothing is cached.
            lastQuery = CachedQuery(viewName, getFilteredAttributes(attributes), partnerCacheConfig)
            return cacheDataSource.getPluginViewState(viewName, getFilteredAttributes(attributes), partnerCacheConfig.cacheAttributes, pluginId)
        }
        return null
    }

    override suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState) {
        val query = lastQuery ?: return
        // The flag is checked again because lastQuery may have been recorded while it was on.
        if (isCacheEnabled()) {
            cacheDataSource.setExperiencesViewState(query.viewName, query.attributes, query .partnerCacheConfig.cacheAttributes , viewState)
        }
    }

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): ExperiencesViewState? {
        if (partnerCacheConfig != null && isCacheEnabled()) {
            // Unlike getCachedViewState, this lookup leaves lastQuery unchanged.
            return cacheDataSource.getExperiencesViewState(viewName, getFilteredAttributes(attributes), partnerCacheConfig.cacheAttributes)
        }
        return null
    }

    private companion object {
        // Attribute keys that are never part of the cache key.
        const val NO_FUNCTIONAL = "noFunctional"
        const val NO_TARGETING = "noTargeting"
        const val DO_NOT_SHARE_OR_SELL = "doNotShareOrSell"
        const val GPC_ENABLED = "gpcEnabled"
        const val PAGE_INIT_KEY = "pageinit"
    }
}
