/*
 * Renders one pager page by handing the matching gallery image to the component's factory, along
 * with the press, offer, theme and breakpoint values captured at construction.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogImageGalleryPageItem(
    private val component: CatalogImageGalleryComponent,
    private val galleryImages: List<LayoutSchemaUiModel.ImageUiModel>,
    private val isPressed: Boolean,
    private val offerState: OfferUiState,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val onEventSent: (LayoutEvent) -> Unit,
) {
    /**
     * The page index must lie within galleryImages; a page outside that range makes the list
     * lookup throw.
     */
    @Composable
    @Suppress("FunctionNaming")
    fun PagerScope.Item(page: Int) {
        // Every page is given the full available width, and all pages share the same remaining
        // arguments.
        component.factory.CreateComposable(
            layoutSchemaModel = galleryImages[page],
            modifier = Modifier.fillMaxWidth(),
            isPressed = isPressed,
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEventSent = onEventSent,
        )
    }
}
