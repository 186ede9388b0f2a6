/*
 * Draws a dragged head view as a drag shadow enlarged 1.2 times and held at its centre.
 */
package com.jalsanor.android.messages.features.cvp.card.cast.drag

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class HeadDragShadowBuilder(private val mHeadView: View) : View.DragShadowBuilder() {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // A 100x50 view gives a 120x60 shadow touched at (60, 30); toInt drops any fraction.
        val scaledWidth = (mHeadView.width * 1.2f).toInt()
        val scaledHeight = (mHeadView.height * 1.2f).toInt()
        outShadowSize.set(scaledWidth, scaledHeight)
        outShadowTouchPoint.set(scaledWidth / 2, scaledHeight / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        canvas.save()
        canvas.scale(1.2f, 1.2f)
        mHeadView.draw(canvas)
        canvas.restore()
    }
}
