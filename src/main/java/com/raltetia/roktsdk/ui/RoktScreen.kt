/*
 * Shows a placement when the SDK reports itself initialised. The call parameters go into a
 * PartnerDataInfo inside a per-placement RoktSdkComponent. That component supplies the factory for
 * a RoktViewModel held by a composable-scoped ViewModelStoreOwner. The view model publishes a view
 * state, which is drawn with RoktLayout, and one-off effects, which open links, start the modal
 * activity or hide the layout. Layout callbacks go back to the view model as events. With no
 * pluginId, the call also registers a state bag and an event listener on the shared
 * ApplicationStateRepository under a timestamped view name, and sends ComposableInitialLoad rather
 * than XmlInitialLoad.
 */
package com.raltetia.roktsdk.ui

import android.content.ActivityNotFoundException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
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
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.lang.ref.WeakReference

/**
 * Passing sdkTriggered as false means this function sends no initial-load event, so loading must
 * be started elsewhere. An empty pageId is passed on unchanged.
 */
@Suppress("TooGenericExceptionCaught", "TooGenericExceptionThrown")
@Composable
@SuppressWarnings("LongParameterList")
internal fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    pageId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    partnerAppConfigMode: PartnerAppConfigMode? = null,
    cacheConfig: PartnerCacheConfig? = null,
    options: PlacementOptions? = null,
    onEvent: ((RoktEvent) -> Unit) = { },
) {
    // Remembered without keys, so the flag is read only on first composition. If the SDK is not
    // initialised then, nothing renders until this call leaves and re-enters composition.
    val isInitialised = remember { Rokt.roktImplementation.isSdkInitialised }

    if (isInitialised) {
        // Remembered without keys, but it forwards each event to the latest onEvent passed in.
        val currentOnEvent = rememberUpdatedState(onEvent)
        // Created once, so the same listener instance stays registered with the repository across
        // recompositions.
        val eventListener = remember {
            object : RoktEventListener {
                override fun onEvent(event: RoktEvent) {
                    currentOnEvent.value.invoke(event)
                }
            }
        }

        // Set only by the CloseLayout effect below. Nothing here resets it, so once true the
        // layout stays hidden while this call remains in composition.
        var closeLayout by remember { mutableStateOf(false) }

        val applicationStateRepository = remember {
            Rokt.roktImplementation.appComponent.get(ApplicationStateRepository::class.java)
        }

        // A new timestamped name is made whenever pageId, viewName or pluginId changes. On the
        // plugin path it is null. A changed name also rebuilds the component below, because it is
        // one of that remember's keys.
        val timeStampedViewName = remember(pageId, viewName, pluginId) {
            if (pluginId != null) null else viewName.getTimeStampedViewName()
        }

        // The repository registrations run inside the remember calculation, so they happen once
        // per key change and not on every recomposition. Changes to attributes,
        // location-independent config or options alone do not rebuild the component; the values
        // captured at creation stay in use.
        val roktSdkComponent = remember(pageId, pluginId, timeStampedViewName) {
            if (pluginId == null) {
                applicationStateRepository.addExecuteStateBag(pageId, viewName, attributes)
                applicationStateRepository.addEventListener(
                    timeStampedViewName ?: "",
                    eventListener,
                )
            }
            // On the composable path pluginId is null and is passed as an empty string.
            RoktSdkComponent(
                Rokt.roktImplementation.appComponent,
                pluginId ?: "",
                PartnerDataInfo(
                    pageId,
                    viewName,
                    attributes,
                    timeStampedViewName,
                    partnerAppConfigMode = partnerAppConfigMode,
                    partnerCacheConfig = cacheConfig,
                    placementOptions = options,
                ),
                Rokt.roktImplementation.shoppableAdsPrerequisiteValidator,
            )
        }

        if (pluginId == null) {
            DisposableEffect(timeStampedViewName) {
                onDispose {
                }
            }
        }

        // A null pluginId is written into the template as the text "null". For example, pageId
        // "home" gives "nullhome" without a plugin and "p1home" with pluginId "p1".
        val viewNameKey = "$pluginId$pageId"
        WithComposableScopedViewModelStoreOwner(viewNameKey) {
            // If no owner is available here, nothing below is composed and nothing is shown.
            if (LocalViewModelStoreOwner.current != null) {
                // The factory comes from the component built above, so the view model is created
                // with this placement's PartnerDataInfo.
                val factory = roktSdkComponent.get(RoktViewModel.RoktViewModelFactory::class.java)
                val viewModelOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
                // An owner that does not provide default creation extras gets
                // CreationExtras.Empty.
                val creationExtras = (viewModelOwner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty

                // Returns the view model already stored in this owner if there is one. Otherwise
                // the factory creates it, so recompositions reuse the same instance.
                val viewModel = viewModel<RoktViewModel>(
                    viewModelStoreOwner = viewModelOwner,
                    factory = factory,
                    extras = creationExtras,
                )

                // The launcher is obtained during composition so that the effect collector below
                // can launch custom tabs later from a coroutine.
                val launcherV2 = launcherForCustomTabActivityResult()

                if (sdkTriggered) {
                    // A Unit key means the load event is sent once each time this enters
                    // composition. It is not sent again on recomposition or when pageId changes.
                    LaunchedEffect(Unit) {
                        viewModel.setEvent(
                            if (pluginId == null) {
                                RoktSdkContract.Event.ComposableInitialLoad
                            } else {
                                RoktSdkContract.Event.XmlInitialLoad
                            },
                        )
                    }
                }

                val context = LocalContext.current

                // Collection restarts only if the view model exposes a different effect flow. The
                // lambda keeps the context from the composition in which it started.
                LaunchedEffect(viewModel.effect) {
                    viewModel.effect
                        .onEach { effect ->
                            when (effect) {
                                is RoktSdkContract.Effect.OpenUrlExternal -> {
                                    // Both callbacks report back with the link's id, so the view
                                    // model can match a close or a failure to the link it asked to
                                    // open.
                                    context.openUrl(
                                        effect.openLink.url,
                                        { effect.openLink.onClose(effect.openLink.id) },
                                        { exception ->
                                            effect.openLink.onError(effect.openLink.id, exception)
                                        },
                                    )
                                }

                                is RoktSdkContract.Effect.OpenUrlInternal -> {
                                    // Launching with nothing able to handle the intent throws
                                    // ActivityNotFoundException. It is caught so it does not
                                    // escape the effect collector, and reported to onError.
                                    try {
                                        // The second argument is passed as null.
                                        launcherV2.launch(
                                            InternalUrlV2(
                                                effect.openLink.url,
                                                { effect.openLink.onClose(effect.openLink.id) },
                                                { exception ->
                                                    effect.openLink.onError(
                                                        effect.openLink.id,
                                                        exception,
                                                    )
                                                },
                                            ),
                                            null,
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        effect.openLink.onError(effect.openLink.id, e)
                                    }
                                }

                                is RoktSdkContract.Effect.StartModalActivity -> {
                                    // The activity held weakly by the effect comes first. If it
                                    // has been cleared, the activity is found from the
                                    // composition's context and stored as the repository's current
                                    // activity.
                                    val activity =
                                        effect.activity.get() ?: context.findActivity()?.also {
                                            applicationStateRepository
                                                .currentActivity = WeakReference(it)
                                        }
                                    // If neither source gives an activity, the view model is told
                                    // with ParentActivityNotFound for this pluginId instead of
                                    // starting the modal.
                                    activity?.let {
                                        RoktModalActivity.startActivity(
                                            it,
                                            effect.partnerDataInfo,
                                            effect.pluginId,
                                        )
                                    } ?: viewModel.setEvent(
                                        RoktSdkContract.Event.ParentActivityNotFound(effect.pluginId),
                                    )
                                }

                                is RoktSdkContract.Effect.CloseLayout -> closeLayout = true
                            }
                        }
                        .collect()
                }

                // Collects only while the lifecycle is at least STARTED, so state updates are not
                // applied while the screen is stopped.
                val viewState by viewModel.viewState.collectAsStateWithLifecycle()

                // Font families are loaded once per composition, not on every state change.
                val fontMap = remember {
                    Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java)
                        .getAllFontFamilies(context)
                }

                (viewState as? BaseViewState.Success<RoktSdkContract.SdkViewState>)
                    ?.takeIf { closeLayout.not() }
                    ?.let { success ->
                        val response = success.model.experienceResponse
                        // A null location becomes an empty offer string.
                        val offer = location.orEmpty()
                        // Each view-state change in the layout is sent back as ViewStateChanged.
                        // The next success state then returns it as currentViewState, so the
                        // layout's state lives in the view model. Edge-to-edge display defaults to
                        // true when there is no partner config or it gives no value.
                        val config = RoktUxConfig.builder()
                            .colorMode(
                                transformColorMode(partnerAppConfigMode?.colorMode),
                            )
                            .viewStateConfig(
                                viewStateConfig = ViewStateConfig(
                                    currentViewState = success.model.viewState,
                                    onViewStateChange = { viewState ->
                                        viewModel.setEvent(
                                            RoktSdkContract.Event.ViewStateChanged(viewState),
                                        )
                                    },
                                ),
                            )
                            .composeFontMap(fontMap)
                            .edgeToEdgeDisplay(
                                edgeToEdgeDisplay = partnerAppConfigMode?.edgeToEdgeDisplay ?: true,
                            )
                            .build()
                        // Only a Success state with closeLayout still false reaches this point.
                        // Loading, error and closed states render nothing. Platform events are
                        // passed on as the event list unwrapped from each widget event.
                        RoktLayout(
                            response,
                            offer,
                            modifier,
                            config,
                            onUxEvent = { uxEvent ->
                                viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(uxEvent))
                            },
                            onPlatformEvents = { widgetEvent ->
                                viewModel.setEvent(
                                    RoktSdkContract.Event.PlatformEventSelected(widgetEvent.events),
                                )
                            },
                        )
                    }
            }
        }
    }
}
