package com.raltetia.roktux.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PageSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.PeekThroughSizeUiModel
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/** What a screen reader announces for a distribution: which offer of how many is shown. */
fun OfferUiState.getAccessibilityDescription(): String = "Offer ${currentOfferIndex + 1} of ${lastOfferIndex + 1}"

/** Pages of a carousel that shows [viewableItems] offers side by side share the width, less the gaps. */
fun carouselPageSize(viewableItems: Int): PageSize =
    if (viewableItems <= 1) {
        PageSize.Fill
    } else {
        object : PageSize {
            override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
                (availableSpace - pageSpacing * (viewableItems - 1)) / viewableItems
        }
    }

/**
 * The padding that lets the next page show at the carousel's end: the peek-through size of
 * [currentBreakpoint] (the last one's beyond the list), fixed or a percentage of [width] px. A
 * carousel that shows several offers at once shows whole pages, with no peek.
 */
@Composable
fun getPeekThroughDimension(
    currentBreakpoint: Int,
    width: Int,
    peekThroughSizeUiModel: List<PeekThroughSizeUiModel>,
    viewableItems: Int,
): PaddingValues {
    val size = peekThroughSizeUiModel.getOrNull(currentBreakpoint) ?: peekThroughSizeUiModel.lastOrNull()
    if (size == null || viewableItems > 1) return PaddingValues(0.dp)
    val peek = when (size) {
        is PeekThroughSizeUiModel.Fixed -> size.value.dp
        is PeekThroughSizeUiModel.Percentage -> with(LocalDensity.current) { (width * size.value / 100f).toDp() }
    }
    return PaddingValues(end = peek)
}
