/*
 * Defers startDragHead for one head and role until the view has a non-zero measured size, then
 * unregisters itself so the drag starts only once.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.view.View
import android.view.ViewTreeObserver

import com.jalsanor.android.messages.data.domain.Head

class CastCardHeadTakenListener(
    private val view: View,
    private val activity: CastCardActivity,
    private val head: Head,
    private val role: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight

        if (viewWidth == 0 || viewHeight == 0) {
            return
        }

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // The head id as a string is what startDragHead puts into the clip data.
        val headShortId = head.id.toString()

        activity.startDragHead(headShortId, view, role,"Head")
    }
}
