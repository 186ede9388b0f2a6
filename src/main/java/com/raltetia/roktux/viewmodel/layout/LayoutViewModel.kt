/*
 * Turns an experience response into the state of one layout and keeps that state in step with what
 * the user does. createLayoutState maps the response, picks a plugin and sets Success with an
 * OfferUiState. setEvent acts only while that Success holds: it moves between offers, records
 * answers and purchases, or closes, and each handler both updates the state flow and calls the
 * host's callbacks. Server signals are built by sendPlatformEvent, queued on a shared flow and
 * collected from init. No signal or offer impression goes out until createLayoutState has set the
 * experience and plugin fields, and once close leaves the state Closed, setEvent does nothing.
 */
package com.raltetia.roktux.viewmodel.layout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.raltetia.modelmapper.mappers.ExperienceModelMapperImpl
import com.raltetia.modelmapper.uimodel.CatalogItemModel
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventNameValue
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Runs one drawn layout: picks the plugin for [location] out of the experience, maps it to ui
 * models, and keeps the offer state machine (next on a response, previous / next on navigation,
 * close). What the user does goes out as UX events to the host and as platform events for the
 * server.
 */
class LayoutViewModel(
    experienceResponse: String,
    location: String,
    private val onUxEvent: (RoktUxEvent) -> Unit,
    private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
    private val onViewStateChange: (RoktViewState) -> Unit,
    initialOfferIndex: Int = 0,
) : ViewModel() {

    /**
     * Starts as Loading. createLayoutState sets it to Success or Failure, handleError sets Failure
     * and close sets Closed; setEvent only copies a Success.
     */
    private val _state = MutableStateFlow<LayoutContract.LayoutState>(LayoutContract.LayoutState.Loading)
    val state: StateFlow<LayoutContract.LayoutState> = _state.asStateFlow()

    /**
     * One-off effects such as CloseLayout wait in the buffer until the view collects them, and
     * each effect reaches only one collector.
     */
    private val effectChannel = Channel<LayoutContract.LayoutEffect>(Channel.BUFFERED)
    val effect: Flow<LayoutContract.LayoutEffect> = effectChannel.receiveAsFlow()

    /**
     * Stays null until createLayoutState has mapped the response; sendPlatformEvent drops every
     * signal while it is null, because the session id and page guid come from it.
     */
    private var experience: ExperienceModel? = null
    /**
     * Set only once a plugin with offers is chosen; reportOfferViewed reads it to find an offer's
     * slot.
     */
    private var plugin: PluginModel? = null

    // Offers already reported as seen, so each gets one impression.
    private val viewedOffers = mutableSetOf<Int>()

    // Platform events already handed on; the event collector drops a repeat of one of them.
    internal val _sentEvents = mutableSetOf<RoktPlatformEvent>()
    /**
     * Each emission is a one-element list. If 64 lists are already waiting for the collector,
     * tryEmit returns false and that list is lost.
     */
    private val platformEvents = MutableSharedFlow<List<RoktPlatformEvent>>(extraBufferCapacity = EVENT_BUFFER)

    internal val location: String = location
    internal val initialOfferIndex: Int = initialOfferIndex
    /**
     * Holds the raw response; createLayoutState maps it again on each call.
     */
    internal val modelMapper = ExperienceModelMapperImpl(experienceResponse)

    init {
        // Unconfined runs the launch at once on the calling thread, so the collector is subscribed
        // before init returns, and a shared flow without replay would drop anything emitted before
        // that.
        viewModelScope.launch(Dispatchers.Unconfined) {
            platformEvents.collect(EventCollector(this@LayoutViewModel))
        }
        handleExecuteEventResult()
    }

    /**
     * Shows the plugin aimed at [location] (an overlay has one plugin) from [offerIndex]; a
     * plugin without offers fails the layout.
     */
    internal fun createLayoutState(offerIndex: Int) {
        // A mapping failure is thrown from here to the caller; no Failure state is set in that
        // case.
        val model = modelMapper.transformResponse().getOrThrow()
        experience = model
        val plugins = model.plugins.filterIsInstance<PluginModel>()
        val selected = plugins.firstOrNull { it.targetElementSelector == location }
            ?: plugins.firstOrNull().takeIf { location.isEmpty() }
        if (selected == null || selected.slots.isEmpty()) {
            _state.value = LayoutContract.LayoutState.Failure(
                IllegalStateException("No plugin with offers for location '$location'"),
            )
            // The id is empty when no plugin was found at all.
            onUxEvent(RoktUxEvent.LayoutFailure(selected?.id.orEmpty()))
            return
        }
        plugin = selected
        // lastIndex is at least 0 here, because empty slots returned above; coerceIn would throw
        // on the empty range 0..-1.
        val last = selected.slots.lastIndex
        // With 3 slots (last 2), offerIndex 5 starts at 2 and -1 starts at 0.
        val start = offerIndex.coerceIn(0, last)
        _state.value = LayoutContract.LayoutState.Success(
            selected,
            OfferUiState(currentOfferIndex = start, targetOfferIndex = start, lastOfferIndex = last),
        )
        onUxEvent(RoktUxEvent.LayoutReady(selected.id))
        // The plugin's impression goes out first, then the starting offer's; experience and plugin
        // are already set, so neither call is dropped.
        sendPlatformEvent(EventType.SignalImpression, selected.instanceGuid)
        reportOfferViewed(start)
    }

    /**
     * Reports failure with an empty layout id whatever the plugin.
     */
    internal fun handleError(throwable: Throwable) {
        _state.value = LayoutContract.LayoutState.Failure(throwable)
        onUxEvent(RoktUxEvent.LayoutFailure(""))
    }

    fun setEvent(event: LayoutContract.LayoutEvent) {
        // Any event that arrives while the state is Loading, Failure or Closed is dropped.
        val success = _state.value as? LayoutContract.LayoutState.Success ?: return
        val plugin = success.plugin
        when (event) {
            LayoutContract.LayoutEvent.FirstOfferLoaded -> onUxEvent(RoktUxEvent.LayoutInteractive(plugin.id))
            is LayoutContract.LayoutEvent.SetCurrentOffer -> moveTo(success, event.index)
            is LayoutContract.LayoutEvent.LayoutVariantNavigated -> moveTo(success, event.selectedOfferIndex)
            is LayoutContract.LayoutEvent.ResponseOptionSelected -> responseSelected(success, event)
            is LayoutContract.LayoutEvent.CloseSelected -> {
                // The initiator metadata is sent only when the event carries a dismissal method.
                sendPlatformEvent(
                    EventType.SignalDismissal,
                    plugin.instanceGuid,
                    metadata = listOfNotNull(event.dismissalMethod?.let { EventNameValue("initiator", it) }),
                )
                // close sets the state to Closed before the host hears LayoutClosed, so later
                // events are ignored.
                close(plugin, dismissed = true)
                onUxEvent(RoktUxEvent.LayoutClosed(plugin.id))
            }
            is LayoutContract.LayoutEvent.UrlSelected -> openUrl(plugin, event.src, event.openLinks)
            is LayoutContract.LayoutEvent.SetCustomState -> {
                // Adding the pair replaces an existing key: {"a": 1} with ("a", 2) becomes {"a":
                // 2}.
                val offerState = success.offerState.copy(customState = success.offerState.customState + (event.key to event.value))
                _state.value = success.copy(offerState = offerState)
                onViewStateChange(
                    RoktViewState(plugin.id, offerIndex = offerState.currentOfferIndex, customStates = offerState.customState),
                )
            }
            is LayoutContract.LayoutEvent.CartItemForwardPaymentSelected -> cartItemSelected(plugin, event.cartItemModel) { item ->
                RoktUxEvent.CartItemForwardPayment(
                    plugin.id, item.catalogItemId, item.cartItemId, item.currency, item.description,
                    item.linkedProductId, item.totalPrice, item.quantity, item.unitPrice, event.transactionData,
                )
            }
            is LayoutContract.LayoutEvent.CartItemDevicePaySelected -> cartItemSelected(plugin, event.cartItemModel) { item ->
                RoktUxEvent.CartItemDevicePay(
                    plugin.id, item.catalogItemId, item.cartItemId, item.currency, item.name, item.description,
                    item.linkedProductId, item.totalPrice, item.quantity, item.unitPrice, event.paymentProvider,
                    item.providerData, event.transactionData,
                )
            }
            is LayoutContract.LayoutEvent.CartItemInstantPurchaseSelected -> cartItemSelected(plugin, event.cartItemModel) { item ->
                RoktUxEvent.CartItemInstantPurchase(
                    plugin.id, item.catalogItemId, item.cartItemId, item.currency, item.description,
                    item.linkedProductId, item.totalPrice, item.quantity, item.unitPrice,
                )
            }
            is LayoutContract.LayoutEvent.ViewableItemsChanged ->
                _state.value = success.copy(offerState = success.offerState.copy(viewableItems = event.viewableItems))
            is LayoutContract.LayoutEvent.LayoutVariantSwiped -> moveTo(success, event.index)
            is LayoutContract.LayoutEvent.SetActiveCatalogItem ->
                _state.value = success.copy(offerState = success.offerState.copy(activeCatalogItemIndex = event.index))
            is LayoutContract.LayoutEvent.UiException -> if (event.isCritical) handleError(event.throwable)
            is LayoutContract.LayoutEvent.UserInteractionSelected -> {
                // An index without a slot sends nothing.
                val slot = plugin.slots.getOrNull(event.selectedOfferIndex) ?: return
                sendPlatformEvent(
                    EventType.SignalUserInteraction,
                    slot.offer?.creative?.instanceGuid ?: slot.instanceGuid,
                    metadata = listOfNotNull(
                        EventNameValue("action", event.interactionAction.name),
                        EventNameValue("context", event.interactionContext.name),
                        event.interactionValue?.let { EventNameValue("value", it.toString()) },
                    ),
                )
            }
            // An offer's own marketing view model takes these; the layout has nothing to do.
            is LayoutContract.LayoutEvent.SignalViewed,
            is LayoutContract.LayoutEvent.OfferVisibilityChanged,
            LayoutContract.LayoutEvent.UserInteracted -> Unit
        }
    }

    /** The purchase facts of a catalog item: its pre-selected quantity (at least its minimum) at its price. */
    private class CartItem(item: CatalogItemModel) {
        /**
         * Values of another type than the one cast to fall back to the defaults below.
         */
        private val properties = item.properties.map
        val catalogItemId = properties[ExperienceModelMapperImpl.CATALOG_ITEM_ID] as? String ?: ""
        val cartItemId = properties[ExperienceModelMapperImpl.CART_ITEM_ID] as? String ?: ""
        val currency = properties[ExperienceModelMapperImpl.CURRENCY] as? String ?: ""
        val name = item.copy["title"].orEmpty()
        val description = item.copy["description"].orEmpty()
        /**
         * Null when missing or blank.
         */
        val providerData = (properties[ExperienceModelMapperImpl.PROVIDER_DATA] as? String)?.takeIf { it.isNotBlank() }
        val linkedProductId = properties[ExperienceModelMapperImpl.LINKED_PRODUCT_ID] as? String ?: ""
        val unitPrice = properties[ExperienceModelMapperImpl.PRICE] as? Double ?: 0.0
        /**
         * Uses the pre-selected quantity, otherwise the minimum, otherwise 1, and never less than
         * 1. For example, no pre-selection with minimum 3 gives 3, and pre-selection 0 gives 1.
         */
        val quantity = (properties[ExperienceModelMapperImpl.PRE_SELECTED_QUANTITY] as? Int
            ?: properties[ExperienceModelMapperImpl.MIN_ITEM_COUNT] as? Int ?: 1).coerceAtLeast(1)
        /**
         * For example, 2.5 per item times 3 gives 7.5.
         */
        val totalPrice = unitPrice * quantity
    }

    /** Buying a catalog item is an engagement with its offer; the host runs the purchase. */
    private fun cartItemSelected(plugin: PluginModel, item: CatalogItemModel, event: (CartItem) -> RoktUxEvent) {
        (item.properties.map[ExperienceModelMapperImpl.INSTANCE_GUID] as? String)?.let {
            // The initiated signal needs the item's instance guid; the UX events below go out even
            // without it.
            sendPlatformEvent(EventType.SignalCartItemInstantPurchaseInitiated, it)
        }
        onUxEvent(RoktUxEvent.OfferEngagement(plugin.id))
        onUxEvent(event(CartItem(item)))
    }

    /** Next: answering an offer moves on to the next one; after the last the layout completes. */
    private fun responseSelected(
        success: LayoutContract.LayoutState.Success,
        event: LayoutContract.LayoutEvent.ResponseOptionSelected,
    ) {
        val plugin = success.plugin
        val properties = event.properties.map
        // Without an instance guid the answer is ignored entirely: no signal, no engagement and no
        // move.
        val instanceGuid = properties[ExperienceModelMapperImpl.INSTANCE_GUID] as? String ?: return
        // The signal type is compared with the enum's name as a string.
        val gated = properties[ExperienceModelMapperImpl.SIGNAL_TYPE] == EventType.SignalGatedResponse.name
        sendPlatformEvent(if (gated) EventType.SignalGatedResponse else EventType.SignalResponse, instanceGuid)
        onUxEvent(RoktUxEvent.OfferEngagement(plugin.id))
        // Only a Boolean true counts as positive; an absent or other value does not.
        if (properties[ExperienceModelMapperImpl.IS_POSITIVE] == true) {
            onUxEvent(RoktUxEvent.PositiveEngagement(plugin.id))
            (properties[ExperienceModelMapperImpl.URL] as? String)?.takeIf { it.isNotBlank() }?.let { url ->
                openUrl(plugin, url, event.openLinks)
            }
        }
        // Advances from the answered offer, not the one on screen. With lastOfferIndex 2,
        // answering offer 1 shows offer 2, and answering offer 2 completes the layout.
        if (event.offerIndex < success.offerState.lastOfferIndex) {
            moveTo(success, event.offerIndex + 1)
        } else {
            close(plugin, dismissed = false)
            onUxEvent(RoktUxEvent.LayoutCompleted(plugin.id))
        }
    }

    /** Previous / next: any offer of the plugin may be shown; indexes outside it are ignored. */
    private fun moveTo(success: LayoutContract.LayoutState.Success, index: Int) {
        // A move out of range or to the offer already shown changes no state and reports nothing.
        if (index !in 0..success.offerState.lastOfferIndex || index == success.offerState.currentOfferIndex) return
        val offerState = success.offerState.copy(
            currentOfferIndex = index,
            targetOfferIndex = index,
        )
        _state.value = success.copy(offerState = offerState)
        reportOfferViewed(index)
        onViewStateChange(RoktViewState(success.plugin.id, offerIndex = index, customStates = offerState.customState))
    }

    private fun close(plugin: PluginModel, dismissed: Boolean) {
        // Read before the state becomes Closed, since after that the cast fails and would give 0.
        val offerIndex = (_state.value as? LayoutContract.LayoutState.Success)?.offerState?.currentOfferIndex ?: 0
        _state.value = LayoutContract.LayoutState.Closed
        // trySend does not suspend; the effect waits in the channel's buffer until the view
        // collects it.
        effectChannel.trySend(LayoutContract.LayoutEffect.CloseLayout)
        // dismissed is true for a user close and false when the last offer was answered.
        onViewStateChange(RoktViewState(plugin.id, offerIndex = offerIndex, pluginDismissed = dismissed))
    }

    private fun openUrl(plugin: PluginModel, url: String, openLinks: LinkOpenTarget?) {
        onUxEvent(
            RoktUxEvent.OpenUrl(
                layoutId = plugin.id,
                url = url,
                id = UUID.randomUUID().toString(),
                type = when (openLinks) {
                    // A null target, like Externally, opens externally.
                    LinkOpenTarget.Internally -> OpenLinks.Internally
                    LinkOpenTarget.Passthrough -> OpenLinks.Passthrough
                    else -> OpenLinks.Externally
                },
                onClose = {},
                onError = { _, _ -> },
            ),
        )
    }

    private fun reportOfferViewed(index: Int) {
        // add returns false for an index already reported, so each offer gets at most one
        // impression per view model.
        if (!viewedOffers.add(index)) return
        val slot = plugin?.slots?.getOrNull(index) ?: return
        // Uses the creative's guid when there is one, otherwise the slot's.
        sendPlatformEvent(EventType.SignalImpression, slot.offer?.creative?.instanceGuid ?: slot.instanceGuid)
    }

    /** Hands the events on to the host and remembers them as sent. */
    internal suspend fun processEventQueue(events: List<RoktPlatformEvent>) {
        // Recorded before the host is called.
        _sentEvents += events
        onPlatformEvent(events)
    }

    private fun sendPlatformEvent(
        eventType: EventType,
        parentGuid: String,
        metadata: List<EventNameValue> = emptyList(),
    ) {
        // Signals sent before the experience is mapped are dropped.
        val model = experience ?: return
        platformEvents.tryEmit(
            listOf(
                RoktPlatformEvent(
                    eventType = eventType,
                    sessionId = model.sessionId,
                    parentGuid = parentGuid,
                    pageInstanceGuid = model.placementContext.pageInstanceGuid,
                    metadata = metadata,
                ),
            ),
        )
    }

    /**
     * Builds a LayoutViewModel with its stored arguments whatever modelClass is asked for.
     */
    class LayoutViewModelFactory(
        private val experienceResponse: String,
        private val location: String,
        private val onUxEvent: (RoktUxEvent) -> Unit,
        private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
        private val onViewStateChange: (RoktViewState) -> Unit,
        private val initialOfferIndex: Int,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LayoutViewModel(experienceResponse, location, onUxEvent, onPlatformEvent, onViewStateChange, initialOfferIndex) as T
    }

    private companion object {
        const val EVENT_BUFFER = 64
    }
}
