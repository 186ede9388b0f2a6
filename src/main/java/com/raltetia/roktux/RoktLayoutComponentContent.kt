/*
 * Builds the component-level view model for a Rokt layout inside Compose and hands it to
 * DIComponentInjector. invoke reads the offer index and state maps from the mutable states, wraps
 * the platform-event and view-state callbacks, and passes everything to a
 * DIComponentViewModelFactory used through the current ViewModelStoreOwner. updateSavedState
 * writes back into those same state objects, so anyone holding them sees the offer position and
 * maps the layout reports.
 */
package com.raltetia.roktux

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.ImageLoader

import com.raltetia.modelmapper.model.NetworkExperienceResponse
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel

import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher

/**
 * currentOffer, customState and domainStates are written by updateSavedState, so whoever holds the
 * same state objects sees the new values.
 */
internal class RoktLayoutComponentContent(
    private val roktUxConfig: RoktUxConfig,
    private val experienceResponse: String,
    private val parsedExperienceResponse: NetworkExperienceResponse,
    private val location: String,
    private val startTimeStamp: Long,
    private val onUxEvent: (Any?) -> Unit,
    private val onPlatformEvent: (Any?) -> Unit,
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val modifier: Modifier,
    private val currentOffer: MutableIntState,
    private val customState: MutableState<Map<String, Any?>>,
    private val domainStates: MutableState<Map<String, Any?>>,
    private val offerCustomStates: MutableState<Map<String, Any?>>,
) {
    internal companion object {
        /**
         * Wraps the events with the integration config looked up for this context, and passes the
         * wrapper, not the bare list, to the handler.
         */
        fun onPlatformEvent(handler: (Any?) -> Unit, context: Context, achEvents: List<RoktPlatformEvent>) {
            val wrapper = RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), achEvents)
            handler.invoke(wrapper)
        }

        /**
         * Does nothing when the config has no viewStateConfig or that config has no
         * viewStateChange listener.
         */
        fun viewStateChanged(roktUxConfig: RoktUxConfig, it: RoktViewState) {
            roktUxConfig.viewStateConfig?.viewStateChange?.invoke(it)
        }
    }

    @Suppress("LongMethod")
    @Composable
    operator fun invoke() {
        // Reading these values inside a composable subscribes to them, so a change to any of these
        // states recomposes this function.
        val offerIndex = currentOffer.intValue
        val customState = customState.value
        val offerCustomState = offerCustomStates.value
        val domainStates = domainStates.value
        val handleUrlByApp = roktUxConfig.handleUrlByApp
        val edgeToEdgeDisplay = roktUxConfig.edgeToEdgeDisplay
        val completedDevicePayCartItemIds = roktUxConfig.completedDevicePayCartItemIds

        val experienceResponse = experienceResponse
        val parsedExperienceResponse = parsedExperienceResponse
        val location = location
        val startTimeStamp = startTimeStamp

        val onUxEvent = onUxEvent

        val onPlatformEvent = onPlatformEvent
        val context = context
        // Remembered so the same lambda instance is kept across recompositions until the handler
        // or the context changes.
        val updatedOnPlatformEvent = remember(onPlatformEvent, context) {
            { events: List<RoktPlatformEvent> -> RoktLayoutComponentContent.onPlatformEvent(onPlatformEvent, context, events) }
        }

        val onViewStateChanged = remember(roktUxConfig) {
            { it: RoktViewState -> RoktLayoutComponentContent.viewStateChanged(roktUxConfig = roktUxConfig, it = it) }
        }

        val imageLoader = imageLoader

        val mainDispatcher = mainDispatcher
        val ioDispatcher = ioDispatcher

        // viewModel() returns the DIComponentViewModel already stored for the same owner and key,
        // so this factory, with the offer index and maps read above, only matters when no instance
        // is stored yet.
        val factory: DIComponentViewModel.DIComponentViewModelFactory = DIComponentViewModel.DIComponentViewModelFactory(experienceResponse, parsedExperienceResponse, location, startTimeStamp, onUxEvent,
            updatedOnPlatformEvent, onViewStateChanged, imageLoader, offerIndex,
            customState, offerCustomState, domainStates, handleUrlByApp, edgeToEdgeDisplay, completedDevicePayCartItemIds,
            mainDispatcher, ioDispatcher)

        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        if (viewModelStoreOwner != null) {
            // Owners that supply default creation extras pass them on; all other owners get empty
            // extras.
            val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            val viewModel = viewModel<DIComponentViewModel>(viewModelStoreOwner, null, factory, extras)

            val composeFontMap = roktUxConfig.composeFontMap
            // A missing font map becomes an empty persistent map, so the injector always receives
            // a non-null map.
            val fontMap = composeFontMap?.toImmutableMap() ?: persistentMapOf()
            val colorMode = roktUxConfig.colorMode
            val modifier = modifier
            // Writes the saved offer position and states back so they survive the view model being recreated
            val updateSavedState = remember(currentOffer, this@RoktLayoutComponentContent.customState, this@RoktLayoutComponentContent.domainStates) {
                { offerIndex: Int, offerCustomState: Map<String, Any?>, domainStates: Map<String, Any?> ->
                    currentOffer.intValue = offerIndex
                    this@RoktLayoutComponentContent.customState.value = offerCustomState
                    this@RoktLayoutComponentContent.domainStates.value = domainStates
                }
            }

            DIComponentInjector(
                viewModel = viewModel,
                fontMap = fontMap,
                modifier = modifier,
                colorMode = colorMode,
                updateSavedState = updateSavedState
            )
        } else {
            // error throws IllegalStateException, so this composable cannot run without a
            // ViewModelStoreOwner.
            error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
    }
}
