/*
 * Draws one placement's layout. It builds or reuses a LayoutViewModel for this location and
 * response, waits for that model to reach Success, and then draws the plugin in a light or dark
 * Material theme. Platform events from the model are wrapped with the app and device integration
 * config before they reach the caller. View-state changes go to the config's listener when one is
 * set, and the restored offer index, or 0, is where the layout starts.
 */
package com.raltetia.roktux

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.roktux.component.LayoutComponent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

/**
 * Draws the experience in [response] (its JSON) for the placement at [location]; an empty
 * location draws the experience's only plugin, as overlays do. UX events go to [onUxEvent], the
 * events for the server to [onPlatformEvents].
 */
@Composable
fun RoktLayout(
    response: String,
    location: String,
    modifier: Modifier = Modifier,
    roktUxConfig: RoktUxConfig = RoktUxConfig.builder().build(),
    onUxEvent: (RoktUxEvent) -> Unit = {},
    onPlatformEvents: (RoktPlatformEventsWrapper) -> Unit = {},
) {
    val context = LocalContext.current
    // The key joins the location and the response hash, so a new response or location gets its own
    // view model. For example, an empty location and hash 123 give the key ":123". Recomposing
    // with the same inputs reuses the stored model, whose factory lambdas were captured when it
    // was created.
    val viewModel: LayoutViewModel = viewModel(
        key = "$location:${response.hashCode()}",
        factory = LayoutViewModel.LayoutViewModelFactory(
            experienceResponse = response,
            location = location,
            onUxEvent = onUxEvent,
            onPlatformEvent = { events ->
                onPlatformEvents(RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), events))
            },
            onViewStateChange = { state -> roktUxConfig.viewStateConfig?.onViewStateChange?.invoke(state) },
            initialOfferIndex = roktUxConfig.viewStateConfig?.currentViewState?.offerIndex ?: 0,
        ),
    )
    val state by viewModel.state.collectAsState()
    // Until the state is Success nothing is drawn and no effect is launched; the composable draws
    // again when the collected state changes.
    val success = state as? LayoutContract.LayoutState.Success ?: return
    // Keyed on the view model, so FirstOfferLoaded is sent once per model reaching Success, not on
    // every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.setEvent(LayoutContract.LayoutEvent.FirstOfferLoaded)
    }
    // SYSTEM reads the device setting at composition time, so the result follows theme changes on
    // recomposition.
    val dark = when (roktUxConfig.colorMode) {
        ColorMode.LIGHT -> false
        ColorMode.DARK -> true
        ColorMode.SYSTEM -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        // One dark flag drives both the Material colour scheme and the components. Component
        // events go straight back to the view model through setEvent.
        LayoutComponent(success.plugin, success.offerState, modifier, dark, viewModel.modelMapper, viewModel::setEvent)
    }
}
