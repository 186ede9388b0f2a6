/*
 * Connects one placement's layout to the SDK. The top-level functions map layout event types and
 * UX events to server and partner events, and convert view state between the layout form and the
 * cacheable form. The view model receives everything through setEvent, and each event runs inside
 * safeLaunch, which posts any non-cancellation failure as a diagnostic and switches viewState to
 * Error. Later paths read layoutModel, plugin and selectionId: dismissal, timings and payments all
 * use them. Effects such as CloseLayout or opening a URL reach the screen through a buffered
 * channel. The instance registers itself as closable when created and unregisters in onCleared.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseViewState
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktExperienceRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.api.RoktViewStateRepository
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.network.model.txn.Experience
import com.raltetia.network.model.txn.ExperiencePlugin
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.PluginViewState
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventType
import androidx.activity.ComponentActivity
import com.raltetia.roktux.event.DevicePayResult
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Each layout event type maps to the event model of the same name. SignalSdkDiagnostic has no
 * counterpart here and throws IllegalArgumentException, so callers must not pass it.
 */
internal fun EventType.toEventTypeModel(): EventTypeModel = when (this) {
    EventType.SignalLoadComplete -> EventTypeModel.SignalLoadComplete
    EventType.SignalImpression -> EventTypeModel.SignalImpression
    EventType.SignalViewed -> EventTypeModel.SignalViewed
    EventType.SignalInitialize -> EventTypeModel.SignalInitialize
    EventType.SignalGatedResponse -> EventTypeModel.SignalGatedResponse
    EventType.SignalResponse -> EventTypeModel.SignalResponse
    EventType.SignalDismissal -> EventTypeModel.SignalDismissal
    EventType.SignalActivation -> EventTypeModel.SignalActivation
    EventType.SignalCartItemInstantPurchaseInitiated -> EventTypeModel.SignalCartItemInstantPurchaseInitiated
    EventType.SignalCartItemInstantPurchase -> EventTypeModel.SignalCartItemInstantPurchase
    EventType.SignalCartItemInstantPurchaseFailure -> EventTypeModel.SignalCartItemInstantPurchaseFailure
    EventType.SignalInstantPurchaseDismissal -> EventTypeModel.SignalInstantPurchaseDismissal
    EventType.SignalUserInteraction -> EventTypeModel.SignalUserInteraction
    EventType.SignalSdkDiagnostic -> throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
}

/**
 * The suppression is needed because the function is inline but takes no lambda. Every result
 * copies layoutId into identifier. The two payment events fail with IllegalStateException through
 * error(), and any type not listed throws IllegalArgumentException, so callers must route those
 * events elsewhere first.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun RoktUxEvent.toEvent(): RoktEvent = when (this) {
    is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(identifier = this.layoutId)
    is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(identifier = this.layoutId)

    is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(identifier = this.layoutId)
    is RoktUxEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(identifier = this.layoutId)
    is RoktUxEvent.LayoutReady -> RoktEvent.PlacementReady(identifier = this.layoutId)

    is RoktUxEvent.OfferEngagement -> RoktEvent.OfferEngagement(identifier = this.layoutId)
    is RoktUxEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(identifier = this.layoutId)
    is RoktUxEvent.OpenUrl -> RoktEvent.OpenUrl(identifier = this.layoutId, url = this.url)

    is RoktUxEvent.CartItemInstantPurchase -> RoktEvent.CartItemInstantPurchase(
        identifier = this.layoutId,
        catalogItemId = this.catalogItemId,
        cartItemId = this.cartItemId,
        currency = this.currency,
        description = this.description,
        linkedProductId = this.linkedProductId,
        totalPrice = this.totalPrice,
        quantity = this.quantity,
        unitPrice = this.unitPrice
    )

    is RoktUxEvent.CartItemDevicePay,
    is RoktUxEvent.CartItemForwardPayment -> {
        // Handled explicitly in handleUxEvent(); should never reach toEvent().
        error(
            "${this::class.simpleName} is routed through handleUxEvent and should not reach toEvent(); listener dispatch happens via dedicated handlers."
        )
    }

    else -> throw IllegalArgumentException("Unsupported event type")
}

/**
 * The model's four fields are read positionally from the keys durationMs, isSupported, trigger and
 * browserType. A missing key gives an empty string rather than null, so mapOf("trigger" to "tap")
 * fills only the third field.
 */
internal inline fun Map<String, String>.toObjectDataModel(): ObjectDataModel {
    return ObjectDataModel(
        this["durationMs"] ?: "",
        this["isSupported"] ?: "",
        this["trigger"] ?: "",
        this["browserType"] ?: ""
    )
}

/**
 * The view state is copied field by field into the form that the view-state repository caches.
 * toRoktViewState below reverses it, so a round trip keeps all five fields.
 */
internal fun RoktViewState.toPluginViewState(): PluginViewState =
    PluginViewState(
        this.pluginId,
        this.offerIndex,
        this.customStates,
        this.offerCustomStates,
        this.pluginDismissed
    )

/**
 * Named arguments keep this mapping independent of the constructor's parameter order.
 */
internal fun PluginViewState.toRoktViewState(): RoktViewState =
    RoktViewState(
        pluginId = this.pluginId,
        customStates = this.customStates,
        offerCustomStates = this.offerCustomStates,
        offerIndex = this.offerIndex,
        pluginDismissed = this.pluginDismissed
    )


/**
 * Runs one placement for the screens that draw it: loads the experience (fetched, or the one
 * execute already fetched for a plugin), hands its JSON to the layout as the success state, turns
 * the layout's UX events into partner events and effects, and posts its platform events to the
 * server with the tokens of the experience.
 */
internal class RoktViewModel(
    internal val experienceRepository: RoktExperienceRepository,
    internal val viewStateRepository: RoktViewStateRepository,
    internal val eventRepository: RoktEventRepository,
    internal val roktDiagnosticRepository: RoktDiagnosticRepository,
    internal val timingsRepository: RoktTimingsRepository,
    internal val roktSdkConfig: RoktSdkConfig,
    internal val deviceConfigurationProvider: DeviceConfigurationProvider,
    internal val applicationStateRepository: ApplicationStateRepository,
    internal val partnerInfo: PartnerDataInfo,
    internal val pluginId: String,
    executeLifeCycleObserver: ExecuteLifeCycleObserver,
    internal val shoppableAdsPrerequisiteValidator: ShoppableAdsPrerequisiteValidator,
    internal val executeIOCoroutineDispatcher: CoroutineDispatcher,
) : ViewModel(), LayoutCloseHandler {

    // The state starts as Empty, setSuccessState moves it to Success and handleResponseFailure
    // moves it to Error. Only this class writes it; screens observe the read-only viewState.
    private val _viewState =
        MutableStateFlow<BaseViewState<RoktSdkContract.SdkViewState>>(BaseViewState.Empty)
    val viewState: StateFlow<BaseViewState<RoktSdkContract.SdkViewState>> = _viewState.asStateFlow()

    // setEffect can queue effects before the screen collects them. receiveAsFlow hands each effect
    // to a single collector and never replays an old one.
    private val effectChannel = Channel<RoktSdkContract.Effect>(Channel.BUFFERED)
    val effect: Flow<RoktSdkContract.Effect> = effectChannel.receiveAsFlow()

    // The value starts as the partner's selection id. The fetch path replaces a null or empty id
    // with a random UUID, and onLayoutReady does nothing while the id is null.
    internal var selectionId: String? = partnerInfo.selectionId
    // The fetch path sets this from the experience. Its sessionId tags diagnostics and payment
    // checkouts, and sendDismissEvent returns early while it is null.
    internal var layoutModel: Experience? = null
    internal var plugin: ExperiencePlugin? = null
    internal var experienceResponse: String = ""
    internal var pluginViewState: PluginViewState? = null

    // The token of each experience element by its instanceGuid; events are signed with them.
    internal val tokenMap: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    internal val sentDiagnosticsMessages: MutableSet<String?> = mutableSetOf()
    // ignoreUnknownKeys lets JSON carry fields the models lack. encodeDefaults writes properties
    // even when they hold their default value.
    internal val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /** The partner's listeners of this placement's view. */
    internal val roktEventListeners: List<RoktEventListener>
        get() = applicationStateRepository.getAllEventListener(partnerInfo.timeStampedViewName ?: partnerInfo.viewName)

    // These calls run once per instance: they start the execute lifecycle observer and register
    // this view model as a closable reference. onCleared removes that reference.
    init {
        executeLifeCycleObserver.observe()
        applicationStateRepository.addClosableReference(this)
    }

    // Every branch runs inside safeLaunch. XmlInitialLoad draws the saved experience only when one
    // exists and pluginId is non-empty; otherwise it fetches the experience.
    fun setEvent(event: RoktSdkContract.Event) {
        safeLaunch {
            when (event) {
                RoktSdkContract.Event.ComposableInitialLoad -> loadLayoutExperienceBody()
                // A plugin shown by execute draws the experience execute fetched.
                RoktSdkContract.Event.XmlInitialLoad ->
                    experienceRepository.getSavedExperience()?.takeIf { pluginId.isNotEmpty() }
                        ?.let { launchSavedExperience(it) }
                        ?: loadLayoutExperienceBody()
                is RoktSdkContract.Event.ParentActivityNotFound -> notifyPlacementFailure(event.pluginId)
                is RoktSdkContract.Event.UxEventSelected -> handleUxEvent(event.uxEvent)
                is RoktSdkContract.Event.PlatformEventSelected -> handlePlatformEvents(event.events)
                is RoktSdkContract.Event.ViewStateChanged -> {
                    // The state is kept in memory and also cached under the view name, attributes
                    // and cache config. restoreEvents later reads from the cache with the same
                    // three keys.
                    pluginViewState = event.viewState.toPluginViewState()
                    viewStateRepository.cacheViewState(
                        partnerInfo.viewName,
                        partnerInfo.attributes,
                        partnerInfo.partnerCacheConfig,
                        event.viewState.toPluginViewState(),
                    )
                }
            }
        }
    }

    // A URL is opened through an effect unless it is passthrough. Ready also completes timings,
    // and closed or completed also closes the layout. Payment events go to the payment
    // orchestrator, whose callback reports through onCartItemPaid. Every other event only reaches
    // the partner listeners.
    private suspend fun handleUxEvent(uxEvent: RoktUxEvent) {
        when (uxEvent) {
            is RoktUxEvent.OpenUrl -> when (uxEvent.type) {
                OpenLinks.Internally -> setEffect { RoktSdkContract.Effect.OpenUrlInternal(uxEvent) }
                OpenLinks.Externally -> setEffect { RoktSdkContract.Effect.OpenUrlExternal(uxEvent) }
                // Passthrough leaves opening the link to the partner, who receives an OpenUrl
                // event carrying the URL.
                OpenLinks.Passthrough -> dispatchPartnerEvent(uxEvent.toEvent())
            }
            is RoktUxEvent.LayoutReady -> {
                dispatchPartnerEvent(uxEvent.toEvent())
                // Listeners hear PlacementReady before the timings are completed and posted.
                onLayoutReady()
            }
            is RoktUxEvent.LayoutClosed, is RoktUxEvent.LayoutCompleted -> {
                dispatchPartnerEvent(uxEvent.toEvent())
                setEffect { RoktSdkContract.Effect.CloseLayout }
            }
            // Shoppable-ads purchases go through the payment orchestrator, not the partner listeners.
            is RoktUxEvent.CartItemForwardPayment ->
                Rokt.roktImplementation.paymentOrchestrator.processForwardPaymentCheckout(
                    uxEvent,
                    applicationStateRepository.currentActivity.get() as? ComponentActivity,
                    layoutModel?.sessionId,
                    RoktViewModelCartItemForwardPayment(this),
                ) { result -> onCartItemPaid(uxEvent.layoutId, uxEvent.catalogItemId, result) }
            is RoktUxEvent.CartItemDevicePay -> {
                val activity = applicationStateRepository.currentActivity.get() as? ComponentActivity
                // With no current ComponentActivity, checkout is never started and the purchase is
                // reported as failed at once.
                if (activity == null) {
                    onCartItemPaid(uxEvent.layoutId, uxEvent.catalogItemId, DevicePayResult.Failure)
                } else {
                    Rokt.roktImplementation.paymentOrchestrator.processDevicePayCheckout(
                        uxEvent,
                        partnerInfo.attributes.orEmpty(),
                        activity,
                        layoutModel?.sessionId,
                        RoktViewModelCartItemForwardPayment(this),
                    ) { result -> onCartItemPaid(uxEvent.layoutId, uxEvent.catalogItemId, result) }
                }
            }
            else -> dispatchPartnerEvent(uxEvent.toEvent())
        }
    }

    /**
     * A paid or failed purchase is reported to the server; a retryable failure waits for the retry,
     * a pending one for its confirmation.
     */
    private fun onCartItemPaid(layoutId: String, catalogItemId: String, result: DevicePayResult) {
        // A PayPal checkout waits for the user's confirmation and PayPal's return.
        if (result == DevicePayResult.Retry || result is DevicePayResult.PendingConfirmation) return
        // Only Success counts as paid. Any other result that reaches this line is posted as
        // unpaid, for example the Failure sent when no activity exists.
        safeLaunch { eventRepository.postPurchaseEvent(layoutId, catalogItemId, result == DevicePayResult.Success) }
    }

    /** The placement is on screen: its timings are complete and are posted. */
    internal suspend fun onLayoutReady() {
        // Timings are recorded per selection id, so without an id there is nothing to complete.
        val id = selectionId ?: return
        timingsRepository.setPlacementInteractiveTime(id)
        plugin?.let { timingsRepository.setPluginAttributes(id, it.id, it.name) }
        timingsRepository.postTimings(id)
    }

    // The listener list is read fresh from the application state on each call. Listeners
    // registered for this view after creation therefore also receive the event.
    internal fun dispatchPartnerEvent(event: RoktEvent) {
        roktEventListeners.forEach { it.onEvent(event) }
    }

    internal fun notifyPlacementFailure(pluginId: String) {
        dispatchPartnerEvent(RoktEvent.PlacementFailure(pluginId))
    }

    // The error names the view, so a viewName of checkout gives "No layout for checkout".
    internal fun handleResponseFailure() {
        _viewState.value = BaseViewState.Error(IllegalStateException("No layout for ${partnerInfo.viewName}"))
    }

    internal fun setSuccessState(state: RoktSdkContract.SdkViewState) {
        _viewState.value = BaseViewState.Success(state)
    }

    // The builder runs immediately, and the effect waits in the channel until the screen collects
    // it.
    internal fun setEffect(builder: () -> RoktSdkContract.Effect) {
        effectChannel.trySend(builder())
    }

    // The block runs in viewModelScope, so clearing the view model cancels it. Cancellation is
    // rethrown so it is never reported as a failure. Any other throwable is posted as a VIEW
    // diagnostic with its stack trace and the current session id, and then the view state turns to
    // Error.
    internal fun safeLaunch(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                roktDiagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.VIEW,
                    throwable.stackTraceToString(),
                    sessionId = layoutModel?.sessionId,
                )
                handleResponseFailure()
            }
        }
    }

    /** Collects the flow once: a failure goes to [onFailure], each value to [onSuccess]. */
    internal suspend fun <T> Flow<T>.call(onFailure: suspend (Throwable) -> Unit, onSuccess: suspend (T) -> Unit) {
        catch { onFailure(it) }.collect { onSuccess(it) }
    }

    internal suspend fun handleSuccessResponse(experience: Experience) = handleSuccessResponseBody(experience)

    /** Restores the events already sent for a cached experience, so they are not sent again. */
    internal suspend fun restoreEvents() {
        // Nothing is restored when no view state is cached for this view. Null real-time events
        // are restored as an empty list.
        viewStateRepository.getExperiencesViewState(
            partnerInfo.viewName,
            partnerInfo.attributes,
            partnerInfo.partnerCacheConfig,
        )?.let { viewState ->
            eventRepository.updateSentEventHashes(viewState.sentEventHashes)
            eventRepository.restoreRealTimeEvents(viewState.realTimeEvents.orEmpty())
        }
    }

    // The diagnostic is posted at INFO severity; for a viewName of checkout the message is "Cache
    // hit for view - checkout".
    internal suspend fun reportCacheHit() {
        roktDiagnosticRepository.postDiagnostics(
            message = DiagnosticErrorTypeModel.CACHE_HIT,
            callStack = "Cache hit for view - %s".format(partnerInfo.viewName),
            severity = SeverityModel.INFO,
        )
    }

    // Request and selection end times, session id and page identifiers are all stored under one
    // selection id, so a later postTimings for that id sends them together.
    internal fun captureEventTimeStamps(experience: Experience, selectionId: String) {
        timingsRepository.setExperiencesRequestEndTime(selectionId)
        timingsRepository.setSelectionEndTime(selectionId)
        timingsRepository.setSessionAttributes(
            selectionId,
            experience.sessionId,
            experience.pageContext.pageId,
            experience.pageContext.pageInstanceGuid,
        )
    }

    /** Tells the server each plugin of the experience has loaded. */
    internal fun sendLoadEvents(experience: Experience) {
        // Each plugin gets one SignalLoadComplete, signed with that plugin's own instanceGuid and
        // token, and a null plugin list posts nothing. All the posts share one coroutine, so a
        // throw stops the rest and ends in the Error state.
        safeLaunch {
            experience.plugins.orEmpty().forEach { container ->
                eventRepository.postEvent(
                    EventTypeModel.SignalLoadComplete,
                    experience.sessionId,
                    container.plugin.config.instanceGuid,
                    container.plugin.config.token,
                    pageInstanceGuid = experience.pageContext.pageInstanceGuid,
                )
            }
        }
    }

    /** The plugin cannot be shown where it was put: the partner hears of it and it is closed. */
    internal fun sendUnload() {
        // When no plugin has been loaded, the failure names the constructor's pluginId instead.
        notifyPlacementFailure(plugin?.id ?: pluginId)
        setEffect { RoktSdkContract.Effect.CloseLayout }
    }

    // Nothing is posted until both the experience and the plugin are known. The initiator is sent
    // as extra metadata named initiator.
    internal suspend fun sendDismissEvent(initiator: String) {
        val experience = layoutModel ?: return
        val current = plugin ?: return
        eventRepository.postEvent(
            EventTypeModel.SignalDismissal,
            experience.sessionId,
            current.config.instanceGuid,
            current.config.token,
            pageInstanceGuid = experience.pageContext.pageInstanceGuid,
            extraMetadata = listOf(EventNameValueModel("initiator", initiator)),
        )
    }

    /** Closed by the partner ([Rokt.close]). */
    override fun closeLayout() {
        safeLaunch { closeLayoutBody() }
    }

    // This removes the closable reference added in init.
    override fun onCleared() {
        applicationStateRepository.removeClosableReference(this)
    }

    // The constructor arguments pass unchanged to RoktViewModel, so ViewModelProvider can build
    // the view model with its dependencies.
    class RoktViewModelFactory(
        private val experienceRepository: RoktExperienceRepository,
        private val viewStateRepository: RoktViewStateRepository,
        private val eventRepository: RoktEventRepository,
        private val diagnosticRepository: RoktDiagnosticRepository,
        private val timingsRepository: RoktTimingsRepository,
        private val roktSdkConfig: RoktSdkConfig,
        private val deviceConfigurationProvider: DeviceConfigurationProvider,
        private val applicationStateRepository: ApplicationStateRepository,
        private val partnerDataInfo: PartnerDataInfo,
        private val pluginId: String,
        private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
        private val shoppableAdsPrerequisiteValidator: ShoppableAdsPrerequisiteValidator,
        private val executeIOCoroutineDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * A RoktViewModel is returned whatever modelClass asks for, hence the unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RoktViewModel(
                experienceRepository,
                viewStateRepository,
                eventRepository,
                diagnosticRepository,
                timingsRepository,
                roktSdkConfig,
                deviceConfigurationProvider,
                applicationStateRepository,
                partnerDataInfo,
                pluginId,
                executeLifeCycleObserver,
                shoppableAdsPrerequisiteValidator,
                executeIOCoroutineDispatcher,
            ) as T
    }
}
