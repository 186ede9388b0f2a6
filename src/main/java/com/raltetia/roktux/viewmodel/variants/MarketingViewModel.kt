/*
 * Maps one offer of an experience into the ui state its layout variant draws and passes that
 * offer's events on to the layout. init runs the mapper on ioDispatcher, takes the slot at
 * offerIndex of the first plugin and publishes Success, or Error when mapping fails or the slot
 * has no layout variant schema. setEvent turns events into effects: the first visible
 * OfferVisibilityChanged becomes SetSignalViewed, other visibility changes are dropped, and every
 * other event is wrapped as PropagateEvent.
 */
package com.raltetia.roktux.viewmodel.variants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One offer of a layout ([offerIndex]): its layout variant, mapped off the main thread, and its
 * events, which go on to the layout; the offer counts as seen the first time it is fully visible.
 */
class MarketingViewModel(
    private val offerIndex: Int,
    private val modelMapper: ModelMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val customState: Map<String, Int>,
) : ViewModel() {

    /**
     * Empty until init's mapping finishes, then Success or Error.
     */
    private val _viewState = MutableStateFlow<BaseContract.BaseViewState<MarketingVariantUiState>>(BaseContract.BaseViewState.Empty)
    val viewState: StateFlow<BaseContract.BaseViewState<MarketingVariantUiState>> = _viewState.asStateFlow()

    private val effectChannel = Channel<MarketingVariantContract.LayoutVariantEffect>(Channel.BUFFERED)
    val effect: Flow<MarketingVariantContract.LayoutVariantEffect> = effectChannel.receiveAsFlow()

    /** The id of the offer shown, its campaign; empty until mapped. */
    var currentOffer: String = ""
        private set

    /**
     * Set by the first visible report and never reset, so SetSignalViewed is sent at most once per
     * view model.
     */
    private var signalledViewed = false

    init {
        viewModelScope.launch {
            // The mapping runs on ioDispatcher; the result is applied back on the view model
            // scope's dispatcher.
            val result = withContext(ioDispatcher) {
                modelMapper.transformResponse().mapCatching { experience ->
                    val slot = experience.plugins.filterIsInstance<PluginModel>().firstOrNull()?.slots?.getOrNull(offerIndex)
                    // The exception thrown here is caught by mapCatching and becomes an Error
                    // state.
                    val schema = checkNotNull(slot?.layoutVariant?.layoutVariantSchema) { "No layout variant for offer $offerIndex" }
                    slot?.offer?.campaignId.orEmpty() to MarketingVariantUiState(schema, slot?.offer?.creative?.copy.orEmpty(), customState, slot?.offer)
                }
            }
            _viewState.value = result.fold(
                { (offerId, state) ->
                    currentOffer = offerId
                    BaseContract.BaseViewState.Success(state)
                },
                { BaseContract.BaseViewState.Error(it) },
            )
        }
    }

    fun setEvent(event: LayoutContract.LayoutEvent) {
        when (event) {
            is LayoutContract.LayoutEvent.OfferVisibilityChanged -> if (event.isVisible && !signalledViewed) {
                signalledViewed = true
                effectChannel.trySend(MarketingVariantContract.LayoutVariantEffect.SetSignalViewed(event.offerId))
            }
            else -> effectChannel.trySend(MarketingVariantContract.LayoutVariantEffect.PropagateEvent(event))
        }
    }

    class MarketingViewModelFactory(
        private val offerIndex: Int,
        private val modelMapper: ModelMapper,
        private val ioDispatcher: CoroutineDispatcher,
        private val customState: Map<String, Int>,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MarketingViewModel(offerIndex, modelMapper, ioDispatcher, customState) as T
    }
}
