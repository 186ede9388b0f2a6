/*
 * Draws a row of identical indicator texts, one for each offer from the model's start position
 * through the last offer index, but only once the current offer has reached that start position.
 * The row's modifier chains the caller's modifier, then the style modifiers the modifier factory
 * builds for the breakpoint, press and dark-mode state and offer state, then accessibility
 * semantics.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressIndicatorUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/** Where the user is among the offers: the indicator once for each offer from the start position on. */
internal class ProgressIndicatorComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<ProgressIndicatorUiModel> {

    @Composable
    override fun Render(
        model: ProgressIndicatorUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // Nothing shows before the start position is reached.
        if (offerState.currentOfferIndex < model.startPosition) return
        // Read before the row is built so the semantics block below can use it; it is taken even
        // when the node is hidden from accessibility.
        val description = offerState.getAccessibilityDescription()
        // With accessibilityHidden, the row and its texts get cleared semantics and screen readers
        // skip them; otherwise the whole row is read as this one description.
        Row(
            modifier
                .then(
                    modifierFactory.createModifier(
                        model.ownModifiers,
                        model.conditionalTransitionModifiers,
                        breakpointIndex,
                        isPressed,
                        isDarkModeEnabled,
                        offerState,
                    ),
                ).then(
                    if (model.accessibilityHidden) Modifier.clearAndSetSemantics {} else Modifier.semantics { contentDescription = description },
                ),
        ) {
            // With a start position of 1 and a last offer index of 3, the row holds three
            // indicators; if the last index is below the start position, the range is empty and
            // the row is drawn with no children.
            for (i in model.startPosition..offerState.lastOfferIndex) {
                BasicText(model.indicator)
            }
        }
    }
}
