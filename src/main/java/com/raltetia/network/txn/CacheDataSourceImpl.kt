/*
 * Stores experiences, experience view states and per-plugin view states as JSON text through
 * CacheDataService, each in an entry whose name is built from the view name and a hash of an
 * attribute map. Every read and write uses cacheAttributes when it is non-empty and otherwise
 * falls back to attributes. A reader must therefore pass the same maps as the writer to reach the
 * same entry. Reads turn any failure into null, and setCachedExperience turns one into false. The
 * two view-state setters let encoding or storage exceptions reach the caller.
 */
package com.raltetia.network.txn

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.network.CacheDataService
import com.raltetia.network.model.txn.Experience
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class CacheDataSourceImpl(
    private val cacheDataService: CacheDataService,
    private val json: Json,
) : CacheDataSource {
    /**
     * Each kind of entry gets its own prefix, so the three kinds are kept apart for the same view
     * and attributes; for example, view "home" gives "txn_experiences_home_<hash>.json".
     */
    private fun getExperiencesCacheFileName(
        viewName: String,
        attributes: Map<String, String>,
    ): String = "txn_experiences_${viewName}_${Utils.run { attributes.computeHash() }}.json"

    private fun getExperiencesViewStateFileName(
        viewName: String,
        attributes: Map<String, String>,
    ): String = "txn_experiences_viewstate_${viewName}_${Utils.run { attributes.computeHash() }}.json"

    /**
     * The plugin id goes last, so plugins under one view and attribute set each get their own
     * entry.
     */
    private fun getPluginViewStateFileName(
        viewName: String,
        attributes: Map<String, String>,
        pluginId: String,
    ): String = "txn_viewstate_${viewName}_${Utils.run { attributes.computeHash() }}_$pluginId.json"

    override suspend fun clearCache() {
        cacheDataService.clearCache()
    }

    // Any failure while reading or decoding the cached entry yields null.
    override suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): Experience? =
        runCatching {
            // The attribute map is chosen here: with cacheAttributes empty and attributes {a=1},
            // the name is built from the hash of {a=1}, and a non-empty cacheAttributes map
            // replaces attributes entirely.
            val experiencesCacheFileName = getExperiencesCacheFileName(viewName, cacheAttributes.ifEmpty { attributes })
            // A missing entry gives null without any decoding.
            cacheDataService.getCachedData(experiencesCacheFileName)?.run {
                json.decodeFromString<Experience?>(this)
            }
        }.getOrNull()

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): ExperiencesViewState? =
        runCatching {
            val experiencesViewStateFileName = getExperiencesViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes })
            cacheDataService.getCachedData(experiencesViewStateFileName)?.run {
                json.decodeFromString<ExperiencesViewState?>(this)
            }
        }.getOrNull()

    override suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        pluginId: String,
    ): PluginViewState? =
        runCatching {
            val pluginViewStateFileName = getPluginViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes }, pluginId)
            cacheDataService.getCachedData(pluginViewStateFileName)?.run {
                json.decodeFromString<PluginViewState?>(this)
            }
        }.getOrNull()

    override suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        experience: Experience,
    ): Boolean =
        runCatching {
            val experiencesCacheFileName = getExperiencesCacheFileName(viewName, cacheAttributes.ifEmpty { attributes })
            val cacheJson = json.encodeToString(experience)
            // The service's own Boolean is returned; any exception becomes null through getOrNull
            // and then false.
            cacheDataService.cacheData(experiencesCacheFileName, cacheJson)
        }.getOrNull() ?: false

    override suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: ExperiencesViewState,
    ): Boolean {
        // There is no runCatching here, so a serialization or storage exception propagates to the
        // caller.
        val experiencesViewStateFileName = getExperiencesViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes })
        val experiencesViewStateJson = json.encodeToString(viewState)
        return cacheDataService.cacheData(experiencesViewStateFileName, experiencesViewStateJson)
    }

    override suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: PluginViewState,
    ): Boolean {
        // The id is taken from the view state itself, so getPluginViewState must be called with
        // that same pluginId to read this entry back.
        val pluginViewStateFileName =
            getPluginViewStateFileName(viewName, cacheAttributes.ifEmpty { attributes }, viewState.pluginId)
        val pluginViewStateJson = json.encodeToString(viewState)
        return cacheDataService.cacheData(pluginViewStateFileName, pluginViewStateJson)
    }
}
