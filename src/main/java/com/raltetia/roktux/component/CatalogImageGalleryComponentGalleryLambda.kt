/*
 * Packages the arguments for one gallery item into a callback that takes a Composer and an Int,
 * and renders by calling renderGalleryItem on the owning component. Unlike the box callback it has
 * a single target, and it carries the dark-mode flag and a row index but no column index or tap
 * callbacks.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Anonymous [Composer] callback backing for private lambda stubs in [CatalogImageGalleryComponent].
 */
class CatalogImageGalleryComponentGalleryLambda(
    private val component: CatalogImageGalleryComponent,
    private val scope: BoxScope,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel,
    private val index: Int,
    private val count: Int,
    private val isPressed: Boolean,
    private val offerState: OfferUiState,
    private val isDarkModeEnabled: Boolean,
    private val breakpointIndex: Int,
    private val onEventSent: (LayoutEvent) -> Unit,
    private val rowIndex: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Each invocation passes every captured field plus the given composer and change flags, so the
     * rendered inputs depend only on values fixed at construction.
     */
    override fun invoke(composer: Composer, `$changed`: Int) {
        component.renderGalleryItem(
            scope = scope,
            model = model,
            index = index,
            count = count,
            isPressed = isPressed,
            offerState = offerState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = breakpointIndex,
            onEventSent = onEventSent,
            rowIndex = rowIndex,
            composer = composer,
            changed = `$changed`,
        )
    }
}
