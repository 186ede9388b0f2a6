/*
 * Takes a saved Experience and picks the plugin whose id equals pluginId. It records every token
 * under its instanceGuid in tokenMap, then serializes the experience and passes it to
 * setSuccessState. A null or empty plugin list, or a missing display preset, ends in
 * handleResponseFailure instead.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.txn.Experience

internal suspend fun RoktViewModel.handleSavedExperience(experience: Experience) {
      // Here layoutModel and plugin keep their earlier values, and every listener gets a
      // PlacementFailure.
      if (experience.plugins.isNullOrEmpty()) {
          handleResponseFailure()
          roktEventListeners.forEach { listener ->
              listener.onEvent(RoktEvent.PlacementFailure())
          }
          return
      }

      // layoutModel is set before the plugin lookup, so it holds this experience even when no
      // plugin matches.
      layoutModel = experience
      // firstOrNull leaves plugin null when no entry matches pluginId.
      plugin =
          experience.plugins
              ?.firstOrNull { plugin ->
                  plugin.plugin.id == pluginId
              }?.plugin
      plugin?.let { thisPlugin ->
          tokenMap[thisPlugin.config.instanceGuid] = thisPlugin.config.token
          // Entries share one map, so a repeated instanceGuid keeps the token written last.
          thisPlugin.config.slots.forEach { slot ->
              tokenMap[slot.instanceGuid] = slot.token
              slot.offer?.creative?.let { creative ->
                  tokenMap[creative.instanceGuid] = creative.token
              }
              slot.offer?.creative?.responseOptionsMap?.entries?.forEach { option ->
                  tokenMap[option.value.instanceGuid] = option.value.token
              }
              slot.offer?.catalogItems?.forEach { item ->
                  tokenMap[item.instanceGuid] = item.token
              }
          }

          // The tokens recorded above stay in tokenMap even when this check fails.
          if (thisPlugin.config.displayPreset == null) {
              handleResponseFailure()
              return
          }

          // when the response has more than one plugin, we only need to pass the one the SDK wants to launch
          val experienceResponseData =
              if ((experience.plugins?.size ?: 0) > 1) {
                  // For example, with three plugins of which one matches pluginId, the encoded
                  // copy holds just that one plugin.
                  val plugins = experience.plugins?.filter { it.plugin.id == pluginId }
                  json.encodeToString(Experience.serializer(), experience.copy(plugins = plugins))
              } else {
                  json.encodeToString(Experience.serializer(), experience)
              }

          // viewState is null whenever pluginViewState is null.
          experienceResponse = experienceResponseData
          setSuccessState(
              RoktSdkContract.SdkViewState(
                  experienceResponse = experienceResponse,
                  viewState = pluginViewState?.toRoktViewState(),
              ),
          )
      }
  }
