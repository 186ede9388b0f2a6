package com.moengage.inapp.internal

import android.view.View
import com.moengage.core.internal.model.ViewDimension

/**
 * Returns a ViewDimension containing the width and height of a view
 * when measured with unspecified measure specs (WRAP_CONTENT equivalent).
 *
 * @param view The View to measure with unspecified dimensions
 * @return A ViewDimension containing the unspecified measured dimensions
 */
internal fun getUnspecifiedViewDimension(view: View): ViewDimension {
    // With UNSPECIFIED in both directions the parent imposes no limit, so the result is the view's
    // natural size.
    view.measure(
        View.MeasureSpec.UNSPECIFIED,
        View.MeasureSpec.UNSPECIFIED
    )
    return ViewDimension(view.measuredWidth, view.measuredHeight)
}
