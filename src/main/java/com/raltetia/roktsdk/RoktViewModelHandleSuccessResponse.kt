/*
 * Turns a successful experience response into UI work for a RoktViewModel. A missing or empty
 * plugin list only emits PlacementFailure to listeners. Otherwise the tokens of each plugin and of
 * its slots, creatives, response options and catalog items are recorded in tokenMap by instance
 * guid. Each plugin is then routed by its display preset to a modal activity effect, to the
 * failure handler or to inline rendering. The response is cached once at the end if at least one
 * plugin was rendered.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.handleSuccessResponseBody(experience: Experience) {
    // Any plugin that renders sets this, so one renderable plugin is enough to trigger caching
    // even when other plugins fail.
    var isRenderSuccessful = false
    when {
        experience.plugins.isNullOrEmpty() -> {
            roktEventListeners.forEach { listener ->
                listener.onEvent(RoktEvent.PlacementFailure())
            }
        }

        else -> {
            experience.plugins
                ?.forEach { plugin ->
                    tokenMap[plugin.plugin.config.instanceGuid] = plugin.plugin.config.token
                    plugin.plugin.config.slots.forEach { slot ->
                        tokenMap[slot.instanceGuid] = slot.token
                        slot.offer?.creative?.let { creative ->
                            tokenMap[creative.instanceGuid] = creative.token
                            creative.responseOptionsMap.values.forEach { option ->
                                tokenMap[option.instanceGuid] = option.token
                            }
                        }
                        slot.offer?.catalogItems?.forEach { catalogItem ->
                            tokenMap[catalogItem.instanceGuid] = catalogItem.token
                        }
                    }
                    // A null preset calls handleResponseFailure, but the loop still goes on to the
                    // remaining plugins.
                    when (plugin.plugin.config.displayPreset) {
                        null -> {
                            handleResponseFailure()
                        }

                        // Modal presets pass on the partner info with fullScreen true only for
                        // FullScreen, and with the view model's selectionId when set, falling back
                        // to the partner's own.
                        LayoutDisplayPreset.FullScreen,
                        LayoutDisplayPreset.BottomSheet,
                            -> {
                            setEffect {
                                RoktSdkContract.Effect.StartModalActivity(
                                    applicationStateRepository.currentActivity,
                                    partnerInfo.copy(
                                        fullScreen = plugin.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen,
                                        selectionId = selectionId ?: partnerInfo.selectionId,
                                    ),
                                    plugin.plugin.id,
                                )
                            }
                            isRenderSuccessful = true
                        }

                        else -> {
                            // Each inline plugin overwrites plugin, experienceResponse and the
                            // success state, so with several inline plugins the last one wins.
                            this@handleSuccessResponseBody.plugin = plugin.plugin
                            // Only filter for multiple plugins
                            experienceResponse = if ((experience.plugins?.size ?: 0) > 1) {
                                // Keeps the entries whose id matches the chosen plugin; for
                                // example, plugins A, B and C with only B inline give an encoded
                                // experience that holds just B.
                                val filteredPlugins = experience.plugins?.filter {
                                    it.plugin.id == this@handleSuccessResponseBody.plugin?.id
                                }
                                val experienceWithSinglePlugin = experience.copy(plugins = filteredPlugins)
                                json.encodeToString(
                                    Experience.serializer(),
                                    experienceWithSinglePlugin,
                                )
                            } else {
                                json.encodeToString(Experience.serializer(), experience)
                            }
                            // Any cached view state for this plugin is converted and sent along
                            // with the encoded JSON.
                            pluginViewState = viewStateRepository.getCachedViewState(
                                partnerInfo.viewName,
                                partnerInfo.attributes,
                                partnerInfo.partnerCacheConfig,
                                plugin.plugin.id,
                            )
                            setSuccessState(
                                RoktSdkContract.SdkViewState(
                                    experienceResponse,
                                    pluginViewState?.toRoktViewState(),
                                ),
                            )
                            isRenderSuccessful = true
                        }
                    }
                }
            if (isRenderSuccessful) {
                experienceRepository.cacheExperienceResponse(
                    partnerInfo.viewName,
                    partnerInfo.attributes.orEmpty(),
                    partnerInfo.partnerCacheConfig,
                )
            }
        }
    }
}
