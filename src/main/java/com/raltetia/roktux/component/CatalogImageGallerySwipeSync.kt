/*
 * Forwards a swipe-derived interaction to sendUserInteraction when the swipe tracker reports one
 * for the latest scroll state.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal fun syncSwipeOnScroll(
    swipeTracker: CatalogImageGallerySwipeTracker,
    isScrollInProgress: Boolean,
    pagerState: PagerState,
    onEventSent: (LayoutEvent) -> Unit,
    offerState: OfferUiState,
) {
    // If onPagerScrollChanged returns null, the elvis return leaves the function before
    // sendUserInteraction runs, so no event is sent.
    CatalogImageGalleryComponent.Companion
        .sendUserInteraction(
            onEventSent,
            offerState,
            swipeTracker.onPagerScrollChanged(
                isScrollInProgress = isScrollInProgress,
                settledPage = pagerState.settledPage,
                currentPage = pagerState.currentPage,
            ) ?: return,
        )
}
