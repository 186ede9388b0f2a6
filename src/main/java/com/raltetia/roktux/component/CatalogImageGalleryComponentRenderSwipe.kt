/*
 * Suspending block that reports pager scroll changes to the swipe tracker; when the tracker
 * returns a non-null action, it is sent as a user interaction through sendUserInteraction along
 * with the offer state.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlinx.coroutines.CoroutineScope

@Suppress("LambdaLast")
internal class CatalogImageGalleryComponentRenderSwipe(
    private val swipeTracker: CatalogImageGallerySwipeTracker,
    private val isScrollInProgress: Boolean,
    private val pagerState: PagerState,
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val offerState: OfferUiState
) : suspend (CoroutineScope) -> Unit {
    /**
     * isScrollInProgress is the value captured at construction, whereas settledPage and
     * currentPage are read from pagerState when the block runs.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        swipeTracker.onPagerScrollChanged(
            isScrollInProgress,
            pagerState.settledPage,
            pagerState.currentPage
        )?.let { action ->
            CatalogImageGalleryComponent.sendUserInteraction(onEventSent, offerState, action)
        }
    }
}
