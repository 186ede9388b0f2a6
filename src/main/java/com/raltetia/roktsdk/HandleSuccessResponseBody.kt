/*
 * Handles a successful experience response on the view model. It first records tokens keyed by
 * instance guid for plugins, slots, creatives, response options and catalog items. It then routes
 * each plugin by its display preset: FullScreen and BottomSheet emit an effect to start a modal
 * activity, other presets set the view state, and a missing preset reports a failure. If any
 * plugin was handled, the response is cached under the partner's view name, attributes and cache
 * config.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.handleSuccessResponseBody(responseBody: Experience) {
    // A body whose plugin list is null or empty notifies every listener of a placement failure and
    // returns before any tokens, state or cache are touched.
    if (responseBody.plugins.isNullOrEmpty()) {
        roktEventListeners
            .forEach { it.onEvent(RoktEvent.PlacementFailure()) }
        return
    }

    // Becomes true once a plugin reaches the modal or inline branch, so caching happens only when
    // at least one plugin was handled.
    var handlerSuccess = false
    responseBody.plugins?.forEach { plugin ->
        // map plugin and slot instanceGuids to their tokens
        tokenMap[plugin.plugin.config.instanceGuid] = plugin.plugin.config.token
        plugin.plugin.config.slots.forEach { slot ->
            tokenMap[slot.instanceGuid] = slot.token
            slot.offer?.creative?.let {
                tokenMap[it.instanceGuid] = it.token
            }

            // map response option instanceGuids to their tokens
            slot.offer?.creative?.responseOptions?.forEach {
                tokenMap[it.value.instanceGuid] = it.value.token
            }

            // map catalog item instanceGuids to their tokens
            slot.offer?.catalogItems?.forEach {
                tokenMap[it.instanceGuid] = it.token
            }
        }
        when (plugin.plugin.config.displayPreset) {
            // A plugin with no preset reports a failure, but the loop still goes on to the
            // remaining plugins.
            null -> handleResponseFailure()
            LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet -> {
                setEffect {
                    val activity = applicationStateRepository.currentActivity
                    // Only FullScreen sets fullScreen; BottomSheet uses the same modal activity
                    // with false.
                    val updatedInfo: PartnerDataInfo =
                        partnerInfo.copy(
                            selectionId = selectionId ?: partnerInfo.selectionId,
                            fullScreen = plugin.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen,
                        )
                    RoktSdkContract.Effect.StartModalActivity(activity, updatedInfo, plugin.plugin.id)
                }
                handlerSuccess = true
            }

            else -> {
                // Parse selected plugin and set the view state
                this.plugin = plugin.plugin
                // With three plugins, for example, the encoded copy keeps only the plugins whose
                // id equals this one's; with a single plugin the body is encoded unchanged.
                experienceResponse =
                    if ((responseBody.plugins?.size ?: 0) > 1) {
                        json.encodeToString(Experience.serializer(), responseBody.copy(plugins = responseBody.plugins?.filter { it.plugin.id == plugin.plugin.id }))
                    } else {
                        json.encodeToString(Experience.serializer(), responseBody)
                    }

                // The cached view state for this view name, attributes, cache config and plugin id
                // may be null, and the success state then carries no view state.
                pluginViewState =
                    viewStateRepository.getCachedViewState(
                        partnerInfo.viewName,
                        partnerInfo.attributes,
                        partnerInfo.partnerCacheConfig,
                        plugin.plugin.id,
                    )

                // Runs once per inline plugin, so when there are several inline plugins the last
                // one processed sets the final state.
                setSuccessState(
                    RoktSdkContract.SdkViewState(
                        experienceResponse,
                        pluginViewState?.toRoktViewState(),
                    )
                )
                handlerSuccess = true
            }
        }
    }
    if (handlerSuccess) {
        experienceRepository.cacheExperienceResponse(
            partnerInfo.viewName,
            partnerInfo.attributes,
            partnerInfo.partnerCacheConfig,
        )
    }
}
