/*
 * Pushes the pager's visible page into the layout's custom state when the two are out of step.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent

internal fun syncCustomState(
    pagerState: PagerState,
    selectedPageStateValue: Int?,
    onEventSent: (LayoutEvent) -> Unit,
    model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
) {
    // Converts the zero-based pager page to one-based: page 0 is stored as 1, and no event is sent
    // if 1 is already stored.
    val currentIndex = pagerState.currentPage + 1
    if (selectedPageStateValue == null || selectedPageStateValue != currentIndex) {
        onEventSent(LayoutEvent.SetCustomState(model.customStateKey, currentIndex))
    }
}
