package com.moengage.inapp.internal.engine.movablenudges

import com.moengage.inapp.internal.engine.movablenudges.utils.ResolvedBarInsets
import com.moengage.inapp.internal.engine.movablenudges.utils.SystemBarSnapshot
import com.moengage.inapp.internal.model.ViewCreationMeta

/**
 * The system bars that overlap a parent of [parentWidth] x [parentHeight]: a parent taller than
 * the content area of [snapshot] lies under the status and bottom navigation bars, a wider one
 * under the side navigation bars. With no snapshot nothing overlaps.
 */
internal fun resolveBarInsets(
    viewCreationMeta: ViewCreationMeta?,
    snapshot: SystemBarSnapshot?,
    parentWidth: Int,
    parentHeight: Int
): ResolvedBarInsets {
    if (viewCreationMeta == null || snapshot == null) return ResolvedBarInsets(0, 0, 0, 0)
    val underVerticalBars = parentHeight > snapshot.contentStackHeightPx
    val underSideBars = parentWidth > snapshot.contentStackWidthPx
    return ResolvedBarInsets(
        if (underVerticalBars && snapshot.statusBarVisible) viewCreationMeta.statusBarHeight else 0,
        if (underSideBars) snapshot.navBarLeftPx else 0,
        if (underSideBars) snapshot.navBarRightPx else 0,
        if (underVerticalBars) snapshot.navBarBottomPx else 0
    )
}
