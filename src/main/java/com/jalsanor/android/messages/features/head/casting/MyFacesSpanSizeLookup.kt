package com.jalsanor.android.messages.features.head.casting

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Span sizes of the faces grids: rows of view type 6 take three spans and every other cell takes
 * [cellSpan]. Before the adapter exists every position reports -1.
 */
class MyFacesSpanSizeLookup(
    private val cellSpan: Int,
    private val adapter: () -> RecyclerView.Adapter<*>?
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val headAdapter = adapter() ?: return -1
        return when (headAdapter.getItemViewType(position)) {
            // items of view type 6 take three spans
            6 -> 3
            else -> cellSpan
        }
    }
}
