/*
 * Positions the catalog dropdown popup for Compose and reports the placement it picked. Both the
 * placement and the returned offset are computed from the same anchor bounds, anchor height,
 * window size and popup size, so they agree.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal class CatalogDropdownPopupPositionProvider(
    private val anchorHeight: Int,
    private val measuredAnchorBoundsInParent: IntRect?,
    private val onPlacementCalculated: (CatalogDropdownPopupPlacement) -> Unit,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Measured bounds in the parent, converted to window coordinates, take precedence over the
        // anchorBounds given by Compose when they exist.
        val popupAnchorBounds =
            measuredAnchorBoundsInParent
                ?.toWindowBounds(anchorBounds)
                ?: anchorBounds

        // The placement is reported on every position calculation, before the offset is returned.
        onPlacementCalculated(
            catalogDropdownPopupPlacement(
                anchorBounds = popupAnchorBounds,
                anchorHeight = anchorHeight,
                windowSize = windowSize,
                popupContentSize = popupContentSize,
            ),
        )

        return catalogDropdownPopupOffset(
            anchorBounds = popupAnchorBounds,
            anchorHeight = anchorHeight,
            windowSize = windowSize,
            popupContentSize = popupContentSize,
            layoutDirection = layoutDirection,
        )
    }
}
