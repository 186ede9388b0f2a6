/*
 * Suspending block that, when run, sends one SetCustomState event for the model's customStateKey;
 * the coroutine scope argument is ignored.
 */
package com.raltetia.roktux.component

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract

import kotlinx.coroutines.CoroutineScope

@Suppress("LambdaLast")
internal class CatalogImageGalleryComponentRenderCustomState(
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel
) : suspend (CoroutineScope) -> Unit {
    // Resets the gallery's custom state to "no page selected"
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The value -1 lies outside the 1-based page numbers written by the sync-state block, so
        // it cannot match any page.
        onEventSent(
            LayoutContract.LayoutEvent.SetCustomState(
                model.customStateKey,
                -1
            )
        )
    }
}
