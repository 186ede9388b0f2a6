/*
 * Renders the marketing variant of a layout by giving the current offer its own view model and
 * passing the drawing to a shared factory. Render builds a scoped dependency component, gets the
 * view model keyed by offer index and, on Success, draws the resolved UI model with visibility and
 * interaction tracking. Events from children go to the view model. Its effects are collected and
 * forwarded to the parent through onEventSent, so child events pass through the view model before
 * reaching the parent. Empty and Error states draw nothing.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.localLayoutComponent
import com.raltetia.roktux.di.variants.marketing.MarketingComponent
import com.raltetia.roktux.extensions.transformHeightForAllMatching
import com.raltetia.roktux.utils.componentVisibilityChange
import com.raltetia.roktux.utils.onUserInteractionDetected
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import com.raltetia.roktux.viewmodel.variants.MarketingVariantContract
import com.raltetia.roktux.viewmodel.variants.MarketingVariantUiState
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel

import kotlinx.collections.immutable.toImmutableMap

internal class LayoutVariantMarketingComponent(
    private val factory: LayoutUiModelFactory,
) : ComposableComponent<LayoutSchemaUiModel.MarketingUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.MarketingUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val diComponent = localLayoutComponent.current
        // remember has no keys, so this component is built once with the offer index and custom
        // state from the first composition. The custom state is looked up by the index as a string
        // and falls back to an empty map.
        val marketingComponent =
            remember { MarketingComponent(diComponent, state.currentOfferIndex, state.offerCustomStates[state.currentOfferIndex.toString()] ?: emptyMap()) }

        val factory = marketingComponent.get<MarketingViewModel.MarketingViewModelFactory>()
        // Keying by the offer index as a string, for example "2", gives each offer index its own
        // view model in the owning store.
        val marketingViewModel =
            viewModel<MarketingViewModel>(
                key = state.currentOfferIndex.toString(),
                factory = factory,
            )
        // Reading the collected State's value here makes this composable recompose whenever the
        // view model emits a new state.
        when (val baseViewState = marketingViewModel.viewState.collectAsStateWithLifecycle().toViewState()) {
            BaseContract.BaseViewState.Empty,
            is BaseContract.BaseViewState.Error,
            -> Unit

            is BaseContract.BaseViewState.Success -> {
                // semantics(false) keeps child semantics separate, while isTraversalGroup makes
                // accessibility traversal visit the children as one group.
                Column(
                    modifier = modifier.semantics(false) { isTraversalGroup = true },
                ) {
                    val resolvedUiModel =
                        resolveVariableModel(baseViewState.value, model)

                    // The qualified receiver is needed because the local val factory above shadows
                    // the constructor property.
                    this@LayoutVariantMarketingComponent.factory.CreateComposable(
                        resolvedUiModel,
                        Modifier
                            .componentVisibilityChange(
                                { offerId, visibility ->
                                    marketingViewModel.setEvent(
                                        LayoutContract.LayoutEvent.OfferVisibilityChanged(
                                            offerId,
                                            visibility.visible && !visibility.obscured && !visibility.incorrectlySized,
                                        ),
                                    )
                                },
                                marketingViewModel.currentOffer,
                            ).onUserInteractionDetected { onUserInteraction(marketingViewModel) },
                        isPressed,
                        state.copy(
                            creativeCopy = baseViewState.value.creativeCopy,
                            offer = baseViewState.value.offer,
                            customState = (state.customState + baseViewState.value.customState).toImmutableMap(),
                        ),
                        isDarkModeEnabled,
                        breakpointIndex,
                        { event ->
                            propagateEvent(marketingViewModel, event)
                        },
                    )
                }
            }
        }
        // The effect collection is keyed on the flow instance and restarts only if that instance
        // changes. collect suspends until the effect leaves composition.
        LaunchedEffect(marketingViewModel.effect) {
            marketingViewModel.effect.collect { layoutVariantEffect ->
                when (layoutVariantEffect) {
                    is MarketingVariantContract.LayoutVariantEffect.PropagateEvent -> {
                        onEventSent(layoutVariantEffect.event)
                    }

                    is MarketingVariantContract.LayoutVariantEffect.SetSignalViewed -> {
                        // A SetSignalViewed effect is turned into a SignalViewed event carrying
                        // the same offer id before it reaches the parent.
                        onEventSent(LayoutContract.LayoutEvent.SignalViewed(layoutVariantEffect.offerId))
                    }
                }
            }
        }
    }

    private fun onUserInteraction(marketingViewModel: MarketingViewModel) {
        marketingViewModel.setEvent(LayoutContract.LayoutEvent.UserInteracted)
    }

    private fun propagateEvent(
        marketingViewModel: MarketingViewModel,
        event: LayoutContract.LayoutEvent,
    ) {
        marketingViewModel.setEvent(event)
    }

    // When measuring before render, match-parent heights are measured as wrap-content instead.
    private fun resolveVariableModel(
        baseViewState: MarketingVariantUiState,
        model: LayoutSchemaUiModel.MarketingUiModel,
    ): LayoutSchemaUiModel =
        if (model.preRenderMeasure &&
            baseViewState.uiModel.ownModifiers?.any { stateBlock ->
                stateBlock
                    .default
                    ?.height == HeightUiModel.MatchParent
            } == true
        ) {
            // The rewrite runs only when preRenderMeasure is true and some own modifier's default
            // height is MatchParent. For example, a default of MatchParent becomes WrapContent,
            // while a model with preRenderMeasure false is returned unchanged. The guard checks
            // only the top model's ownModifiers.
            baseViewState.copy(
                uiModel = baseViewState.uiModel.transformHeightForAllMatching(
                    { stateBlock -> stateBlock.default?.height == HeightUiModel.MatchParent },
                    HeightUiModel.WrapContent,
                ),
            ).uiModel
        } else {
            baseViewState.uiModel
        }

    /**
     * Returns the State's current value, so callers read it during composition.
     */
    private fun State<BaseContract.BaseViewState<MarketingVariantUiState>>.toViewState(): BaseContract.BaseViewState<MarketingVariantUiState> =
        this.value
}
