/*
 * Decides how many grid columns each item covers in four kinds of face and category lists. It
 * picks the host fragment type from kind and asks that fragment's adapter for the item's view type
 * or full-span flag. The grid calls getSpanSize for each adapter position while laying out.
 */
package com.jalsanor.android.messages.features.head.casting

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.jalsanor.android.messages.features.cvp.card.cast.PersonHeadsBottomSheetFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.FacePickerToCastSheetDialogFragment
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment

/**
 * kind picks the cast applied to fragment. Values 1, 2 and 3 expect the three head-list fragments,
 * and any other value expects SearchCategoriesFragment. A mismatch throws ClassCastException the
 * first time the grid asks for a span.
 */
class FaceSpanSizeLookup(private val kind: Int, private val fragment: Fragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when(kind) {
            1 -> {
                // While the fragment has no head adapter yet, the lookup answers -1 instead of a
                // span count.
                val adapter = (fragment as PersonHeadsBottomSheetFragment).mHeadAdapter ?: return -1
                when (adapter.getItemViewType(position)) {
                    6 -> {
                        // items of view type 6 take three spans
                        3
                    }
                    else -> 1
                }
            }
            2 -> {
                val adapter = (fragment as FacesPickerFragment).mHeadAdapter
                if (adapter == null) {
                    -1
                } else {
                    when (adapter.getItemViewType(position)) {
                        6 -> {
                            // items of view type 6 take three spans
                            3
                        }
                        else -> 1
                    }
                }
            }
            3 -> {
                val adapter = (fragment as FacePickerToCastSheetDialogFragment).mHeadAdapter
                if (adapter == null) {
                    -1
                } else {
                    when (adapter.getItemViewType(position)) {
                        6 -> {
                            // items of view type 6 take three spans
                            3
                        }
                        else -> 1
                    }
                }
            }
            else -> {
                // The item is read straight from the adapter's current list, so position must lie
                // inside that list. For example, a full-span item at position 0 gives 2, and an
                // ordinary tile gives 1.
                val item = (fragment as SearchCategoriesFragment).adapter.currentList[position] as UserActivityItemViewItem
                return if (item.isFullSpan) {
                    2
                } else {
                    1
                }
            }
        }
    }
}
