/*
 * Turns touch gestures on the head image into edits of a shared Matrix. Each touch event goes to a
 * scale, a rotate and a move detector in turn, and their listeners post changes onto the same
 * matrix and apply it to the view again. The matrix is passed in and changed in place, so its
 * owner always holds the current transform. attach() must be called before any gesture takes
 * effect, and detach() stops it. A listener hears when positioning starts and ends, and when the
 * matrix differs from its first-touch copy.
 */
package com.jalsanor.android.messages.ui.activities.headcut.position

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

import com.jalsanor.android.messages.gesturedetectors.MoveGestureDetector
import com.jalsanor.android.messages.gesturedetectors.RotateGestureDetector

@SuppressLint("ClickableViewAccessibility")
class PositionHeadGestureHelper(private val headView: ImageView, private val matrix: Matrix) {
    var positionChangeListener: PositionChangeListener? = null
    /**
     * Copy taken on the first touch event and never reset, so once the matrix has changed, every
     * later event reports onHeadPositionChanged.
     */
    private var initialMatrix: Matrix? = null

    /**
     * Lazy because the listener properties are declared further down and would still be null if
     * these detectors were built during construction.
     */
    private val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(headView.context, scaleListener)
    }

    private val rotateDetector: RotateGestureDetector by lazy {
        RotateGestureDetector(headView.context, rotateListener)
    }

    private val moveDetector: MoveGestureDetector by lazy {
        MoveGestureDetector(headView.context, moveListener)
    }

    private val onTouchListener = { _: View, event: MotionEvent ->
        if (initialMatrix == null) {
            initialMatrix = Matrix(matrix)
        }

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> positionChangeListener?.onStartHeadPositioning()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> positionChangeListener?.onEndHeadPositioning()
        }

        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)
        moveDetector.onTouchEvent(event)

        if (matrix != initialMatrix) positionChangeListener?.onHeadPositionChanged()

        true
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            // Scaling about the pinch focus keeps the point under the fingers fixed, and a factor
            // of 1.1 enlarges by 10%.
            matrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    detector.focusX,
                    detector.focusY)
            // Applied to the view again after each change so the view redraws with the new
            // transform.
            headView.imageMatrix = matrix
            return true
        }
    }

    private val rotateListener = object : RotateGestureDetector.SimpleOnRotateGestureListener() {
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            // The detector's delta is negated before it is applied around the gesture focus.
            matrix.postRotate(-detector.rotationDegreesDelta, detector.focusX, detector.focusY)
            headView.imageMatrix = matrix
            return true
        }
    }

    private val moveListener = object : MoveGestureDetector.SimpleOnMoveGestureListener() {
        override fun onMove(detector: MoveGestureDetector): Boolean {
            val delta = detector.focusDelta
            matrix.postTranslate(delta.x, delta.y)
            headView.imageMatrix = matrix
            return true
        }
    }

    fun attach() {
        headView.setOnTouchListener(onTouchListener)
    }

    fun detach() {
        headView.setOnTouchListener(null)
    }

    interface PositionChangeListener {
        fun onStartHeadPositioning()
        fun onEndHeadPositioning()
        fun onHeadPositionChanged()
    }
}
