/*
 * Renders a button that pages through offers, moving a full page of viewableItems at a time in the
 * direction set on the model. It works out the current page and the last page from the offer
 * state. On click it shifts currentOfferIndex by one page and reports the new index through
 * onStateChange as a LayoutVariantNavigated event. A click on the last page going forward, or on
 * the first page going back, sends nothing.
 */
package com.raltetia.roktux.component.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.ProgressUiDirection
import com.raltetia.roktux.component.ComposableComponent
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlin.math.floor

/**
 * Keeps no state of its own. It passes both factories to ButtonComponent and supplies only the
 * click handler.
 */
internal class ProgressControlComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.ProgressControlUiModel> {

    @Suppress("CyclomaticComplexMethod")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ProgressControlUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onStateChange: (event: LayoutContract.LayoutEvent) -> Unit
    ) {
        val currentPage = remember(
            offerState.currentOfferIndex,
            offerState.viewableItems
        ) {
            // Page of the current offer, rounded down, e.g. offer index 3 with 2 viewable items
            // gives floor(1.5) = 1. Recomputed only when the index or viewableItems changes.
            floor(offerState.currentOfferIndex.toDouble() / offerState.viewableItems)
                .toInt()
        }
        val maxPageIndex = remember(
            offerState.lastOfferIndex,
            offerState.viewableItems
        ) {
            // Last page, found the same way as currentPage, e.g. last index 5 with 2 viewable
            // items gives floor(2.5) = 2.
            floor(offerState.lastOfferIndex.toDouble() / offerState.viewableItems)
                .toInt()
        }

        ButtonComponent(
            model = model,
            factory = factory,
            modifierFactory = modifierFactory,
            modifier = modifier,
            state = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEvent = onStateChange,
            onClick = {
                val newPage = if (model.progressionDirection == ProgressUiDirection.Forward) {
                    // Forward adds one page to the index. For example, index 2 with 2 viewable
                    // items goes to 4. Once currentPage equals maxPageIndex, the result is null.
                    if (currentPage < maxPageIndex) offerState.currentOfferIndex + offerState.viewableItems
                    else null // Reached the end
                } else {
                    // Backward subtracts one page. For example, index 3 with 2 viewable items goes
                    // to 1. currentPage > 0 means the index is at least viewableItems, so the
                    // result is never negative. Index 1 with 2 viewable items is page 0 and yields
                    // null.
                    if (currentPage > 0) offerState.currentOfferIndex - offerState.viewableItems
                    else null // Reached the beginning
                }

                newPage?.let {
                    // The event carries the new offer index, not a page number. A null result
                    // means no event is sent.
                    onStateChange(
                        LayoutContract.LayoutEvent.LayoutVariantNavigated(
                            selectedOfferIndex = newPage
                        )
                    )
                }
            }
        )
    }
}
