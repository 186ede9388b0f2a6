/*
 * Turns two-finger touch movement into rotation steps. The base detector routes events to the
 * start handler until a gesture is in progress and to the in-progress handler afterwards. Each
 * accepted move compares the angle between the two fingers with the stored previous event, then
 * rotates either a text overlay or a head matrix depending on the listener's classId. Gestures
 * that begin with a finger inside the screen edge slop do not start until both fingers are clear
 * of it.
 */
package com.jalsanor.android.messages.utilities.gesturedetectors

import android.content.Context
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadGestureHelper
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView.OnTransformListener
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView.RotateListener
import com.jalsanor.android.messages.utilities.JJLog

class RotateGestureDetector(context: Context, val mListener: RotateListener) :
    BaseGestureDetector(context) {
    var mSloppyGesture = false
    var mCurrAnchorX = 0f
    var mCurrAnchorY = 0f
    /**
     * Previous finger-to-finger angle minus current angle, in degrees; for example, a previous
     * difference of (1, 0) (0°) and a current one of (0, 1) (90°) give -90, which the callers
     * negate to +90.
     */
    val rotationDegreesDelta: Float
        get() = ((Math.atan2(mPrevFingerDiffY.toDouble(), mPrevFingerDiffX.toDouble()) -
                Math.atan2(mCurrFingerDiffY.toDouble(), mCurrFingerDiffX.toDouble())) * 180.0 / Math.PI)
            .toFloat()
    var mCurrFingerDiffX = 0f
    var mCurrFingerDiffY = 0f
    var mPrevFingerDiffX = 0f
    var mPrevFingerDiffY = 0f
    /**
     * System edge slop in pixels, already scaled for screen density.
     */
    val mEdgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()
    override fun handleStartProgressEvent(event: MotionEvent, action: Int): Boolean {
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger going down starts over: stale state is cleared and the event is
                // kept as the baseline that later moves are measured against.
                resetState()
                // Start a new gesture
                mPrevEvent = MotionEvent.obtain(event)
                updateStateByEvent(event)
                mSloppyGesture = isSloppyGesture(event)
                if (!mSloppyGesture) {
                    mGestureInProgress = true
                }
                return true
            }

            // A gesture rejected as sloppy is rechecked on each move, so it starts once both
            // fingers leave the edge slop.
            MotionEvent.ACTION_MOVE -> {
                // Wait for a valid gesture
                if (!mSloppyGesture) {
                    return true
                }
                mSloppyGesture = isSloppyGesture(event)
                if (!mSloppyGesture) {
                    mGestureInProgress = true
                }
                return true
            }

            MotionEvent.ACTION_OUTSIDE -> return false
        }
        return true
    }

    /**
     * Return `true` if the event is a sloppy gesture, i.e. the first or the second
     * pointer lies within the edge slop of the screen.
     *
     * @param event MotionEvent given to the onTouch method
     * @return true if the event is a sloppy gesture.
     */
    fun isSloppyGesture(event: MotionEvent): Boolean {
        val metrics: DisplayMetrics = mContext.resources.displayMetrics
        val edgeSlop = mEdgeSlop
        val rightSlop = metrics.widthPixels - edgeSlop
        val bottomSlop = metrics.heightPixels - edgeSlop
        val x0 = event.rawX
        val y0 = event.rawY
        // Adds pointer 0's view-to-screen offset to convert the second pointer into screen
        // coordinates; a view at screen x 50 with pointer 1 at local x 20 gives 70.
        val x1 = if (event.pointerCount > 1) event.getX(1) + (event.rawX - event.x) else 0f
        val y1 = if (event.pointerCount > 1) event.getY(1) + (event.rawY - event.y) else 0f
        val p0sloppy =
            x0 < edgeSlop || y0 < edgeSlop || x0 > rightSlop || y0 > bottomSlop
        val p1sloppy =
            x1 < edgeSlop || y1 < edgeSlop || x1 > rightSlop || y1 > bottomSlop
        // Either pointer inside the slop band marks the whole gesture as sloppy.
        if (p0sloppy && p1sloppy) {
            return true
        } else if (p0sloppy) {
            return true
        } else if (p1sloppy) {
            return true
        }
        return false
    }

    override fun handleInProgressEvent(event: MotionEvent, action: Int): Boolean {
        when (action) {
            MotionEvent.ACTION_POINTER_UP -> {
                // The state is refreshed once more before being cleared when a finger lifts.
                updateStateByEvent(event)
                resetState()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                resetState()
                return true
            }

            MotionEvent.ACTION_OUTSIDE -> return false
            MotionEvent.ACTION_MOVE -> {
                updateStateByEvent(event)

                // Only accept the event if our relative pressure is within
                // a certain limit.
                if (mCurrPressure / mPrevPressure > 0.67f) {
                    // Moves whose pressure falls below two-thirds of the previous one are skipped
                    // and keep the old baseline; for example, 0.5 after 0.9 gives a ratio of about
                    // 0.56 and is ignored.
                    when (mListener.classId) {
                        0 -> {
                            JJLog.d(
                                TransformationByGestureView.TAG,
                                "Rotate by ${-rotationDegreesDelta} around $mCurrAnchorX, $mCurrAnchorY"
                            )
                            // For classId 0, the owner is a TransformationByGestureView whose
                            // transform listener is the share activity; the edit text is rotated
                            // in place, and the new rotation is recorded on the activity.
                            val transformListener: OnTransformListener? =
                                (mListener.owner as TransformationByGestureView).mListener
                            if (transformListener != null) {
                                val angle = -rotationDegreesDelta
                                val activity = transformListener as ShareMessageActivity
                                val editText: View = activity.binding.editText
                                editText.rotation = editText.rotation + angle
                                activity.binding.textureView.setShouldRewritePrevious(true)
                                activity.mTextRotation = activity.binding.editText.rotation
                            }
                        }

                        else -> {
                            val helper = mListener.owner as PositionHeadGestureHelper
                            val matrix: Matrix = helper.matrix
                            // The head matrix is rotated around the midpoint between the fingers
                            // and then pushed to the position listener.
                            matrix.postRotate(-rotationDegreesDelta, mCurrAnchorX, mCurrAnchorY)
                            helper.positionChangeListener.onHeadMatrixChanged(matrix)
                        }
                    }
                    // The accepted event replaces the recycled baseline, so each step measures
                    // only the rotation since the last applied move.
                    mPrevEvent.recycle()
                    mPrevEvent = MotionEvent.obtain(event)
                }
            }
        }
        return true
    }

    override fun resetState() {
        super.resetState()
        mSloppyGesture = false
    }

    override fun updateStateByEvent(curr: MotionEvent) {
        super.updateStateByEvent(curr)
        val prev = mPrevEvent

        // Differences are only updated when both events carry two pointers; otherwise the previous
        // values stay in place.
        if (prev.pointerCount >= 2 && curr.pointerCount >= 2) {
            // Previous
            val px0 = prev.getX(0)
            val py0 = prev.getY(0)
            val px1 = prev.getX(1)
            val py1 = prev.getY(1)
            mPrevFingerDiffX = px1 - px0
            mPrevFingerDiffY = py1 - py0

            // Current
            val cx0 = curr.getX(0)
            val cy0 = curr.getY(0)
            val cx1 = curr.getX(1)
            val cy1 = curr.getY(1)
            mCurrFingerDiffX = cx1 - cx0
            mCurrFingerDiffY = cy1 - cy0
            // The anchor is the midpoint of the two fingers; fingers at (100, 200) and (300, 400)
            // give (200, 300).
            mCurrAnchorX = (cx1 + cx0) * 0.5f
            mCurrAnchorY = (cy1 + cy0) * 0.5f
        }
    }
}
