/*
 * Shows a plugin's offers one at a time by cross-fading the current offer's variant. The variant
 * is drawn through the factory as a MarketingUiModel, inside an AnimatedContent keyed on the
 * current offer index.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.OneByOneDistributionUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Shows the plugin's offers one at a time: the current offer's layout variant, cross-faded over
 * the model's transition time when the current offer changes.
 */
internal class OneByOneDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<OneByOneDistributionUiModel> {

    @Composable
    override fun Render(
        model: OneByOneDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // Keyed on Unit, so one viewable item is reported once each time this enters composition,
        // not on recompositions.
        LaunchedEffect(Unit) {
            onEvent(LayoutEvent.ViewableItemsChanged(1))
        }
        // The content lambda gets its own index, so during the fade the outgoing offer keeps
        // drawing with its old index. Each variant sees an offer state pinned to that index, with
        // dataLoadedCount set to 1.
        AnimatedContent(
            targetState = offerState.currentOfferIndex,
            modifier = modifier,
            transitionSpec = {
                fadeIn(tween(model.transitionDurationMs)) togetherWith fadeOut(tween(model.transitionDurationMs))
            },
            label = "oneByOne",
        ) { offerIndex ->
            factory.CreateComposable(
                MarketingUiModel(),
                Modifier,
                isPressed,
                offerState.copy(currentOfferIndex = offerIndex, dataLoadedCount = 1),
                isDarkModeEnabled,
                breakpointIndex,
                onEvent,
            )
        }
    }
}
