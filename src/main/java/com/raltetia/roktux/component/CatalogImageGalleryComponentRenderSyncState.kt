/*
 * Suspending block that writes the pager's current page into the model's custom state as a 1-based
 * number, sending SetCustomState only when the stored value differs.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract

import kotlinx.coroutines.CoroutineScope

@Suppress("LambdaLast")
internal class CatalogImageGalleryComponentRenderSyncState(
    private val pagerState: PagerState,
    private val selectedPageStateValue: Int?,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val model: LayoutSchemaUiModel.CatalogImageGalleryUiModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Custom state pages are 1-based
        val page = pagerState.currentPage + 1
        // Example: currentPage 2 gives page 3; a stored 3 sends nothing, while a stored null or -1
        // sends SetCustomState with key and 3.
        if (selectedPageStateValue == null || selectedPageStateValue != page) {
            onEventSent(
                LayoutContract.LayoutEvent.SetCustomState(
                    model.customStateKey,
                    page
                )
            )
        }
    }
}
