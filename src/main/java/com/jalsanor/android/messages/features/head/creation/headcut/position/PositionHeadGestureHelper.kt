/*
 * Handles touches on the head-positioning view. Each event first reports the start or end of a
 * gesture to the view model's positioning state. It is then fed to the scale, rotate and move
 * detectors, whose listeners are given this helper. Afterwards the shared matrix is compared with
 * a copy taken at construction, and the view model is flagged once the two differ.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.gesturedetectors.MoveGestureDetector
import com.jalsanor.android.messages.utilities.gesturedetectors.RotateGestureDetector

class PositionHeadGestureHelper(
    val context: PositionHeadActivity,
    val matrix: Matrix,
    val positionChangeListener: PositionHeadViewModel
) : View.OnTouchListener {

    companion object {
        private val TAG: String = JJLog.getNormalizedTag("PositionHeadGestureHelper")
    }

    val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, scaleListener)
    }

    val rotateDetector: RotateGestureDetector by lazy {
        RotateGestureDetector(context, rotateListener)
    }

    val moveDetector: MoveGestureDetector by lazy {
        MoveGestureDetector(context, moveListener)
    }

    /**
     * This is a snapshot copied at construction, so later edits to matrix show up as a difference
     * from it.
     */
    val initialMatrix = Matrix(matrix)

    /**
     * These fields are declared after the lazy detectors that use them. That order works because
     * the detectors are only built on first touch, when these fields are already set.
     */
    val scaleListener = TransformationByGestureView.ScaleListener(1, this)
    val rotateListener = TransformationByGestureView.RotateListener(1, this)
    val moveListener = TransformationByGestureView.MoveListener(1, this)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val state = positionChangeListener._headPositioningState
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> state.postValue(HeadPositioningState.Start)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> state.postValue(HeadPositioningState.End)
        }

        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)
        moveDetector.onTouchEvent(event)

        // This helper only ever sets the flag and never resets it, so moving the head back to its
        // starting place still counts as a change.
        if (matrix != initialMatrix && !positionChangeListener.headPositionChanged) {
            positionChangeListener.headPositionChanged = true
        }

        // Returning true consumes every event, so the view keeps getting the rest of each gesture
        // after ACTION_DOWN.
        return true
    }
}
