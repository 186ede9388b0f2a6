/*
 * Declares a suspending cache contract with get/set pairs for three kinds of value: experiences,
 * experience view states and plugin view states. Each is keyed by a view name plus two string
 * maps, attributes and cacheAttributes, and plugin state lookups also take a plugin id. Getters
 * return null when nothing is found, and setters report their outcome as a Boolean.
 */
package com.raltetia.network.txn

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.txn.Experience

// Stores a cache of all the things we need to store
internal interface CacheDataSource {
    // Experience
    suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): Experience?

    suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        experience: Experience,
    ): Boolean

    // Experience View State
    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): ExperiencesViewState?

    suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: ExperiencesViewState,
    ): Boolean

    // Plugin View State
    suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        pluginId: String,
    ): PluginViewState?

    suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: PluginViewState,
    ): Boolean

    /**
     * Takes no key, so it cannot target one view, and unlike the setters it returns no success
     * flag.
     */
    suspend fun clearCache()
}
