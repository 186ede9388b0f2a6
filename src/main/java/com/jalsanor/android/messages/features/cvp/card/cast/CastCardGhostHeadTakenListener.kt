/*
 * Waits until the view has a non-zero measured size, then starts dragging a ghost head out of a
 * role. It unregisters itself before the drag so that it fires once; the clip data holds head id
 * -1 and the role index.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.content.ClipData
import android.content.ClipDescription
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.view.ViewCompat

import com.jalsanor.android.messages.features.cvp.card.cast.drag.HeadDragShadowBuilder

class CastCardGhostHeadTakenListener(private val view: View, private val activity: CastCardActivity, private val role: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight

        // A zero size means layout hasn't finished, so the listener stays registered for the next
        // pass.
        if (viewWidth == 0 || viewHeight == 0) {
            return
        }

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Drag a ghost head (id -1) out of the given role
        val dragData = ClipData(
            ClipDescription("Head", arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)),
            ClipData.Item("-1")
        )
        dragData.addItem(ClipData.Item(role.toString()))
        ViewCompat.startDragAndDrop(view, dragData, HeadDragShadowBuilder(view), null, 0)
    }
}
