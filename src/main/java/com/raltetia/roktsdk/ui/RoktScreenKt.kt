/*
 * Renders a Rokt placement in Compose, but only once the SDK reports it is initialised. It builds
 * a per-placement dependency component, obtains a RoktViewModel scoped to the placement, sends the
 * initial load event, and turns the view model's effects into URL launches, modal activity starts
 * or closing the layout. When pluginId is null (the composable path), it registers the placement's
 * attributes and the caller's event listener with the shared ApplicationStateRepository under a
 * time-stamped view name, and removes that listener when the name changes or leaves composition.
 * The view state flow drives RoktLayout, whose view-state, UX and platform callbacks are fed back
 * to the view model as events.
 */
package com.raltetia.roktsdk.ui

import android.content.ActivityNotFoundException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.findActivity
import com.raltetia.core.utilities.getTimeStampedViewName
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.PlacementOptions
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.RoktSdkContract.Event.ParentActivityNotFound
import com.raltetia.roktsdk.RoktSdkContract.Event.ViewStateChanged
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * A null pluginId selects the composable path, with repository registration and
 * ComposableInitialLoad. A non-null pluginId selects the XML path, which uses XmlInitialLoad and
 * registers nothing with the repository here. sdkTriggered false skips sending the initial load
 * from this function.
 */
@Composable
internal fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    placementName: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    mode: PartnerAppConfigMode? = null,
    cacheConfig: PartnerCacheConfig? = null,
    placementOptions: PlacementOptions? = null,
    onEvent: (RoktEvent) -> Unit = {},
) {
    // Read once per composition with no key, so the SDK initialising later does not change this
    // value until RoktScreen leaves and re-enters composition.
    val isInitialised = remember {
       Rokt.roktImplementation.isSdkInitialised()
    }
    // When the SDK is not initialised, nothing is rendered, no listener is registered and no view
    // model is created.
    if (isInitialised) {
        // creating new listener for each placement
        val currentOnEvent = rememberUpdatedState(onEvent)
        val exposedRoktEventListener = remember {
            // The remember has no key, but this listener reads the latest onEvent lambda
            // passed to RoktScreen on each event.
            object : RoktEventListener {
                override fun onEvent(event: RoktEvent) {
                    currentOnEvent.value.invoke(event)
                }
            }
        }

        // Set only by the CloseLayout effect and never reset here, so the layout stays hidden for
        // this composition even if a later Success state arrives.
        val closeLayout = remember { mutableStateOf(false) }
        val repository = remember {
            Rokt.roktImplementation.appComponent.get(ApplicationStateRepository::class.java)
        }
        // Recomputed when placementName, viewName or pluginId changes; on the plugin path it is
        // null, so no per-view listener key exists.
        val timeStampedViewName = remember(placementName, viewName, pluginId) {
            if (pluginId == null) {
                getTimeStampedViewName(
                    prefixedViewName = viewName,
                )
            } else {
                null
            }
        }
        // Registration happens inside this remember, so it runs again each time a key changes.
        // attributes, mode, cacheConfig and placementOptions are not keys, so changing only those
        // keeps the old component and its old PartnerDataInfo. On the composable path,
        // pluginId.orEmpty() passes an empty plugin id.
        val sdkComponent = remember(placementName, pluginId, timeStampedViewName) {
            if (pluginId == null) {
                repository.addExecuteStateBag(placementName, viewName, attributes)
                repository.addEventListener(timeStampedViewName.orEmpty(), exposedRoktEventListener)
            }
            RoktSdkComponent(
                parent = Rokt.roktImplementation.appComponent,
                pluginId = pluginId.orEmpty(),
                partnerDataInfo = PartnerDataInfo(
                    placementName = placementName,
                    viewName = viewName,
                    attributes = attributes,
                    timeStampedViewName = timeStampedViewName,
                    partnerMode = mode,
                    partnerCacheConfig = cacheConfig,
                    placementOptions = placementOptions,
                ),
                shoppableAdsPrerequisiteValidator = Rokt.roktImplementation.shoppableAdsPrerequisiteValidator
            )
        }

        if (pluginId == null) {
            // Pairs with addEventListener above: when timeStampedViewName changes or RoktScreen
            // leaves composition, listeners under the old name are removed, so events for a stale
            // view name stop reaching onEvent.
            DisposableEffect(timeStampedViewName) {
                onDispose {
                    repository.removeEventListeners(timeStampedViewName.orEmpty())
                }
            }
        }

        // Here, we represent the launch scope of our screen
        WithComposableScopedViewModelStoreOwner("$pluginId$placementName") {
            // Captured for opening URLs, finding the host activity and loading fonts inside the
            // effect collector below.
            val context = LocalContext.current
            // Let's wrap our screen in a nullable-check on [LocalViewModelStoreOwner]
            LocalViewModelStoreOwner.current?.let { viewModelStoreOwner ->
                // Resolve the view model factory from the SDK component.
                val viewModelFactory =
                    sdkComponent.get(RoktViewModel.RoktViewModelFactory::class.java)

                // Keyed to the scoped owner, so the view model lives as long as the
                // "$pluginId$placementName" scope. With a null pluginId, Kotlin interpolation
                // writes "null", e.g. "nullcheckout". Default creation extras are used only when
                // the owner supplies them.
                val viewModel: RoktViewModel = viewModel(
                    viewModelStoreOwner = viewModelStoreOwner,
                    factory = viewModelFactory,
                    extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                        viewModelStoreOwner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                )

                // Created during composition because the launcher must be registered before any
                // OpenUrlInternal effect can call launch on it.
                val launcher = launcherForCustomTabActivityResult()

                if (sdkTriggered) {
                    // The Unit key runs this once each time the scope enters composition, not on
                    // recomposition, so the load event is not resent when state changes.
                    LaunchedEffect(Unit) {
                        viewModel.setEvent(
                            if (pluginId == null) {
                                Event.ComposableInitialLoad
                            } else {
                                Event.XmlInitialLoad
                            }
                        )
                    }
                }

                val effects = viewModel.effect
                // Collection restarts only if the view model hands back a different flow instance.
                // It runs for as long as this scope stays composed, handling each effect in
                // arrival order.
                LaunchedEffect(effects) {
                    effects
                        .onEach { effect ->
                            when (effect) {
                                is Effect.OpenUrlExternal -> {
                                    val openLink = effect.openLink
                                    // The link id is passed back on close and on error, so the
                                    // view model can match each callback to the link that opened
                                    // it.
                                    openUrl(
                                        context = context,
                                        url = openLink.url,
                                        onClose = {
                                            openLink.onClose.invoke(openLink.id)
                                        },
                                        onError = { error ->
                                            openLink.onError.invoke(
                                                openLink.id,
                                                error,
                                            )
                                        }
                                    )
                                }
                                is Effect.OpenUrlInternal -> {
                                    // If no activity can handle the custom tab, onError is
                                    // invoked for that link with the exception.
                                    try {
                                        val openLink = effect.openLink
                                        launcher.launch(
                                            InternalUrlV2(
                                                openLink.url,
                                                onClose = {
                                                    openLink.onClose.invoke(openLink.id)
                                                },
                                                onError = { error ->
                                                    openLink.onError.invoke(
                                                        openLink.id,
                                                        error,
                                                    )
                                                }
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        effect.openLink.onError.invoke(effect.openLink.id, e)
                                    }
                                }
                                is Effect.CloseLayout -> {
                                    // Writing this state triggers recomposition, and the check at
                                    // the RoktLayout call then drops the layout.
                                    closeLayout.value = true
                                }
                                is Effect.StartModalActivity -> {
                                    // The activity held by the effect's weak reference is
                                    // preferred. If it has been cleared, the activity is found
                                    // from the composition context and stored in the repository as
                                    // the current activity.
                                    val activity = effect.activity.get()
                                        ?: context.findActivity()?.also {
                                            repository.setCurrentActivity(WeakReference(it))
                                        }
                                    if (activity != null) {
                                        RoktModalActivity.startActivity(
                                            activity = activity,
                                            partnerDataInfo = effect.partnerDataInfo,
                                            pluginId = effect.pluginId,
                                        )
                                    } else {
                                        // Neither source produced an activity, so the view model
                                        // is told, with the effect's plugin id, instead of the
                                        // modal being started.
                                        viewModel.setEvent(ParentActivityNotFound(effect.pluginId))
                                    }
                                }
                            }
                        }
                        .collect()
                }

                // Collected with lifecycle awareness, so updates stop while the owner is below the
                // started state and resume afterwards.
                val viewState = viewModel.viewState.collectAsStateWithLifecycle().value

                // Font families are loaded once per composition of this scope and are not reloaded
                // when the context changes.
                val fontMap = remember {
                    Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java).getAllFontFamilies(context)
                }

                // Loading and error states render nothing; only Success with the layout not closed
                // shows the placement.
                if (viewState is BaseViewState.Success && !closeLayout.value) {
                    // Callbacks are remembered per view model so RoktLayout receives the same
                    // lambda instances across recompositions. Edge-to-edge display defaults to
                    // true when mode or its flag is null, and location falls back to an empty
                    // string.
                    RoktLayout(
                        experienceResponse = viewState.model.experienceResponse,
                        location = location.orEmpty(),
                        modifier = modifier,
                        config = RoktUxConfig.builder()
                            .colorMode(
                                transformColorMode(mode?.colorMode)
                            )
                            .viewStateConfig(
                                ViewStateConfig(
                                    viewState = viewState.model.viewState,
                                    onViewStateChanged = remember(viewModel) { { newViewState -> viewModel.setEvent(ViewStateChanged(newViewState)) } }
                                )
                            )
                            .composeFontMap(fontMap)
                            .edgeToEdgeDisplay(mode?.edgeToEdgeDisplay ?: true)
                            .build(),
                        onEvent = remember(viewModel) { { uxEvent -> viewModel.setEvent(Event.UxEventSelected(uxEvent)) } },
                        onPlatformEvent = remember(viewModel) { { platformEvent -> viewModel.setEvent(Event.PlatformEventSelected(platformEvent.events)) } }
                    )
                }
            }
        }
    }
}
