/*
 * Shows a group of offers inside a navigation host whose one destination renders a run of
 * consecutive offers, and swaps to a new run when the target offer changes. A change of target
 * starts a fade-out. The block given to the fade modifier then replaces the back stack with a
 * screen for the target offer, reports it as the current offer and fades the content back in. The
 * number of offers shown at once is derived from the breakpoint and reported upward whenever it
 * changes.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.roktux.component.LayoutVariants.MarketingScreen
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent.FirstOfferLoaded
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent.ResponseOptionSelected
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent.SetCurrentOffer
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent.UiException
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent.ViewableItemsChanged
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class GroupedDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) :
    ComposableComponent<GroupedDistributionUiModel> {
    @Composable
    override fun Render(
        model: GroupedDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        val navController = rememberNavController()
        // Rebuilt only when the current offer index changes, so the start destination follows the
        // offer that was last committed through SetCurrentOffer.
        val startScreen = remember(offerState.currentOfferIndex) {
            MarketingScreen(
                offerIndex = offerState.currentOfferIndex,
            )
        }

        // Cycles Show, then Hide (set by the effect below), then Show again (set in the fade
        // block), so each target change gives one fade-out and one fade-in.
        var animationState by remember { mutableStateOf(AnimationState.Show) }
        val focusRequester = remember { FocusRequester() }

        var firstRender by remember { mutableStateOf(true) }
        // Keyed on the target offer, so this runs once on entry and again whenever the target
        // changes. The flag skips only the first run after entering composition, including after
        // recreation, so a restored screen doesn't start fading out. Later runs begin the fade-out
        // and move focus to the container.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (firstRender.not()) {
                animationState = AnimationState.Hide
                focusRequester.requestFocus()
            } else {
                firstRender = false
            }
        }

        // Offers shown side by side in one screen, computed from the breakpoint, the model's
        // per-breakpoint setting and the last offer index; it drives both the loop below and
        // dataLoadedCount.
        val viewableItems = getViewableItems(breakpointIndex, model.viewableItems, offerState.lastOfferIndex)
        // Keyed on the count, so the event is sent on entry and again each time the count changes,
        // for example when a new breakpoint shows a different number of items.
        LaunchedEffect(viewableItems) {
            onEventSent(ViewableItemsChanged(viewableItems))
        }

        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // The nav controller needs the view model store before NavHost is composed.
        try {
            checkNotNull(viewModelStoreOwner) { "NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner" }
                .apply {
                    navController.setViewModelStore(viewModelStore)
                }
        } catch (e: Exception) {
            // The error is reported and the method returns early, so no content is drawn and
            // FirstOfferLoaded is not sent on this pass.
            onEventSent(UiException(e, true))
            return
        }

        val baseModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState,
        )
        // Half of the fade transition's duration is used for each of fading out and in
        val fadeDuration = (model.transition as? TransitionUiModel.FadeInOutTransition)?.let { it.duration / 2 } ?: 0
        // A fade transition with duration 600 gives 300 to fade out and 300 to fade in; any other
        // transition gives 0.
        val mod = baseModifier.fadeInOutAnimationModifier(
            animationState,
            fadeDuration,
        ) {
            // Popping before navigating keeps a single screen on the back stack, so offers never
            // pile up as history.
            navController.popBackStack()
            navController.navigate(MarketingScreen(offerIndex = offerState.targetOfferIndex))
            onEventSent(SetCurrentOffer(offerState.targetOfferIndex))
            // Setting Show last starts the fade-in only after the new screen and current offer are
            // in place.
            animationState = AnimationState.Show
        }.animateContentSize()
            .then(modifier)
            .semantics {
                // Read from the offer state on each recomposition, so the description follows the
                // shown offer.
                contentDescription = offerState.getAccessibilityDescription()
            }
            .focusRequester(focusRequester)
            .focusable()

        NavHost(
            navController = navController,
            startDestination = startScreen,
            modifier = mod,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            composable<MarketingScreen> { backStackEntry ->
                val screen: MarketingScreen = backStackEntry.toRoute()

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each child gets the screen's offer index plus its position: with offerIndex
                    // 4 and three viewable items, the children show offers 4, 5 and 6, each told
                    // that 3 are loaded.
                    repeat(viewableItems) { i ->
                        factory.CreateComposable(
                            MarketingUiModel(),
                            Modifier,
                            isPressed,
                            offerState.copy(
                                currentOfferIndex = screen.offerIndex + i,
                                dataLoadedCount = viewableItems,
                            ),
                            isDarkModeEnabled,
                            breakpointIndex,
                            // With a single viewable item, a selected response option is flagged before it is forwarded
                            remember(viewableItems, onEventSent) {
                                { layoutEvent: LayoutEvent ->
                                    when (layoutEvent) {
                                        is ResponseOptionSelected ->
                                            if (viewableItems == 1) {
                                                onEventSent(layoutEvent.copy(isSingleItem = true))
                                            } else {
                                                onEventSent(layoutEvent)
                                            }

                                        else -> onEventSent(layoutEvent)
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }

        // Keyed on Unit, so it fires once each time this component enters composition, and only
        // after the view model store check has passed.
        LaunchedEffect(key1 = Unit) {
            onEventSent(FirstOfferLoaded)
        }
    }
}
