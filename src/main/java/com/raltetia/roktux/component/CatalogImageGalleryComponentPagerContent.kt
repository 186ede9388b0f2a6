/*
 * Renders one pager page: each invocation looks up the image at the page index and hands it to the
 * component's factory, together with a full-width modifier and the stored press, offer-state,
 * dark-mode, breakpoint and event-callback values.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Suppress("LambdaLast", "MagicNumber", "LongParameterList")
internal class CatalogImageGalleryComponentPagerContent(
    private val component: CatalogImageGalleryComponent,
    private val galleryImages: List<LayoutSchemaUiModel.ImageUiModel>,
    private val isPressed: Boolean,
    private val offerState: OfferUiState,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        pageIndex: Int,
        composer: Composer,
        changed: Int
    ) {
        // pageIndex is used directly as a list index, so the pager's page count must not exceed
        // galleryImages.size, or the lookup throws IndexOutOfBoundsException; pagerScope and
        // changed are not read.
        component.factory.CreateComposable(
            galleryImages[pageIndex],
            Modifier.fillMaxWidth(),
            isPressed,
            offerState,
            isDarkModeEnabled,
            breakpointIndex,
            onEventSent,
            composer,
            48
        )
    }
}
