/*
 * Turns pager scroll state into swipe interactions. While a scroll runs, onPagerScrollChanged
 * keeps the settled page it first saw. When the scroll stops, it compares the current page with
 * that start page. Pages marked as explicit navigation or state-sync targets are not reported, so
 * a mark must be set before the scroll settles. A mark stays set until the pager stops on its
 * page, and it is cleared then.
 */
package com.raltetia.roktux.component

import com.raltetia.roktux.event.RoktUserInteractionAction

class CatalogImageGallerySwipeTracker {
    private var scrollStartPage: Int? = null
    private var explicitNavigationTargetPage: Int? = null
    private var stateSyncTargetPage: Int? = null

    fun markExplicitNavigationTarget(page: Int) {
        explicitNavigationTargetPage = page
    }

    fun markStateSyncTarget(page: Int) {
        stateSyncTargetPage = page
    }

    fun onPagerScrollChanged(
        isScrollInProgress: Boolean,
        settledPage: Int,
        currentPage: Int
    ): RoktUserInteractionAction? {
        if (isScrollInProgress) {
            if (scrollStartPage == null) scrollStartPage = settledPage
            return null
        }

        val startPage = scrollStartPage
        val action = if (startPage != null && currentPage != startPage) {
            // Page changes caused by explicit navigation or state sync are not reported as swipes
            val isExplicit = explicitNavigationTargetPage == currentPage
            val isStateSync = stateSyncTargetPage == currentPage
            if (isExplicit || isStateSync) {
                null
            } else if (currentPage > startPage) {
                RoktUserInteractionAction.MainImageSwipeLeft
            } else {
                RoktUserInteractionAction.MainImageSwipeRight
            }
        } else {
            null
        }
        // The start page is reset after every stop, including one that stays on the same page, so
        // the next scroll records a fresh start.
        scrollStartPage = null
        clearConsumedTargets(currentPage)
        return action
    }

    private fun clearConsumedTargets(page: Int) {
        if (explicitNavigationTargetPage == page) explicitNavigationTargetPage = null
        if (stateSyncTargetPage == page) stateSyncTargetPage = null
    }
}
