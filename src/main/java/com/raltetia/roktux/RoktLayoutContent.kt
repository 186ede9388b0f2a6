/*
 * Builds the component view model from the experience response and config, then renders it through
 * DIComponentInjector. Selection state lives in MutableStates owned by the caller. Their current
 * values seed the view model factory, and the onItemSelected callback writes the new index, custom
 * states and domain states back into them. Platform events are wrapped with the integration config
 * before they reach the caller.
 */
package com.raltetia.roktux

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.ImageLoader

import com.raltetia.modelmapper.model.NetworkExperienceResponse
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel

import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Handles the layout content rendering logic.
 */
@Composable
internal fun RoktLayoutContent(
    roktUxConfig: RoktUxConfig,
    experienceResponse: String,
    parsedExperienceResponse: NetworkExperienceResponse,
    location: String,
    startTimeStamp: Long,
    onUxEvent: (RoktUxEvent) -> Unit,
    onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
    context: Context,
    imageLoader: ImageLoader,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    modifier: Modifier,
    currentOffer: MutableIntState,
    customState: MutableState<Map<String, Any>>,
    domainStates: MutableState<Map<String, Any>>,
    offerCustomStates: MutableState<Map<String, Any>>,
) {
    // The viewModel helper uses this factory only when no view model exists yet for this owner.
    // Later changes to the state values passed here do not reach an existing instance.
    val viewModel: DIComponentViewModel = viewModel(
        factory = DIComponentViewModel.DIComponentViewModelFactory(
            experienceResponse,
            parsedExperienceResponse,
            location,
            startTimeStamp,
            onUxEvent,
            remember(onPlatformEvent, context) {
                { events ->
                    onPlatformEvent(RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), events))
                }
            },
            remember(roktUxConfig) {
                { state ->
                    roktUxConfig.viewStateConfig?.viewStateChange?.invoke(state)
                }
            },
            imageLoader,
            currentOffer.intValue,
            customState.value,
            offerCustomStates.value,
            domainStates.value,
            roktUxConfig.handleUrlByApp,
            roktUxConfig.edgeToEdgeDisplay,
            roktUxConfig.completedDevicePayCartItemIds,
            mainDispatcher,
            ioDispatcher,
        ),
    )
    // With no font map configured, an empty persistent map is used. The selection callback is
    // remembered on the three state holders, so it is rebuilt only when one of those holders
    // changes.
    DIComponentInjector(
        viewModel = viewModel,
        typeFaceMap = roktUxConfig.composeFontMap?.toImmutableMap() ?: persistentMapOf(),
        modifier = modifier,
        colorMode = roktUxConfig.colorMode,
        onItemSelected = remember(currentOffer, customState, domainStates) {
            { index, customStates, states ->
                currentOffer.intValue = index
                customState.value = customStates
                domainStates.value = states
            }
        },
    )
}
