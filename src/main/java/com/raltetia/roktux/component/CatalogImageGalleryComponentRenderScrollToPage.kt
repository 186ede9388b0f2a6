/*
 * Suspending block that moves the pager to selectedPage only when it is elsewhere, recording that
 * page with the swipe tracker through markStateSyncTarget before requesting the scroll.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

@Suppress("LambdaLast")
internal class CatalogImageGalleryComponentRenderScrollToPage(
    private val pagerState: PagerState,
    private val selectedPage: Int,
    private val swipeTracker: CatalogImageGallerySwipeTracker
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Skipping when already on the page avoids both a redundant scroll and a tracker mark.
        if (pagerState.currentPage != selectedPage) {
            swipeTracker.markStateSyncTarget(selectedPage)
            pagerState.requestScrollToPage(selectedPage)
        }
    }
}
