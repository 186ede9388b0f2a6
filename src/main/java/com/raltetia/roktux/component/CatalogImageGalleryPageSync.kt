/*
 * Moves the pager to the selected page only when it is not already there.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

internal suspend fun syncSelectedPage(
    pagerState: PagerState,
    selectedPage: Int,
    swipeTracker: CatalogImageGallerySwipeTracker,
) {
    val currentPage = pagerState.currentPage
    if (currentPage != selectedPage) {
        // The tracker is told the target before the jump is requested.
        swipeTracker.markStateSyncTarget(selectedPage)
        pagerState.requestScrollToPage(selectedPage)
    }
}
