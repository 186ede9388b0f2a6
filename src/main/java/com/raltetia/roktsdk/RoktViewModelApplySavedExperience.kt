/*
 * Validates a saved experience, stores the plugin whose id equals pluginId, and records every
 * guid-to-token pair in that plugin's config, slots, creatives, response options and catalog items
 * in tokenMap. It then serializes the experience and publishes it as the success state. An empty
 * plugin list is reported through handleResponseFailure and PlacementFailure events, while a
 * missing match returns silently.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.applySavedExperience(requestedExperience: Experience) {
    if (requestedExperience.plugins.isNullOrEmpty()) {
        handleResponseFailure()
        roktEventListeners.forEach {
            it.onEvent(RoktEvent.PlacementFailure())
        }
        return
    }

    // layoutModel is assigned before the plugin lookup, so it stays set even if a later step
    // returns early.
    layoutModel = requestedExperience
    if (requestedExperience.plugins.isNullOrEmpty()) {
        roktEventListeners.forEach {
            it.onEvent(RoktEvent.PlacementFailure())
        }
        return
    }
    // firstOrNull yields null if no plugin matches pluginId, and the elvis then returns, as it
    // does for a null list.
    val container = requestedExperience.plugins?.firstOrNull {
        it.plugin.id == pluginId
    } ?: return
    plugin = container.plugin
    // handlePlatformEvents looks up each event's parentGuid in tokenMap, so these entries supply
    // the tokens for later event requests.
    tokenMap[container.plugin.config.instanceGuid] = container.plugin.config.token
    container.plugin.config.slots
        .forEach { slot ->
            tokenMap[slot.instanceGuid] = slot.token
            slot.offer?.creative?.let { creative ->
                tokenMap[creative.instanceGuid] = creative.token
            }
            slot.offer?.creative?.responseOptions?.forEach { (_, responseOption) ->
                tokenMap[responseOption.instanceGuid] = responseOption.token
            }
            slot.offer?.catalogItems?.forEach { catalogItem ->
                tokenMap[catalogItem.instanceGuid] = catalogItem.token
            }
        }

    // A missing displayPreset fails only after tokenMap has already been filled.
    if (container.plugin.config.displayPreset == null) {
        handleResponseFailure()
        return
    }
    experienceResponse =
        if (requestedExperience.plugins.orEmpty().size > 1) {
            json.encodeToString(
                Experience.serializer(),
                requestedExperience.copy(
                    plugins = requestedExperience.plugins?.filter { it.plugin.id == pluginId }
                )
            )
        } else {
            json.encodeToString(Experience.serializer(), requestedExperience)
        }
    setSuccessState(
        RoktSdkContract.SdkViewState(
            layoutState = experienceResponse,
            pluginViewState = pluginViewState?.toRoktViewState()
        )
    )
}
