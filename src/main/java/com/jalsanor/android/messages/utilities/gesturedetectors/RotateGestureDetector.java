/*
 * Turns a two-finger twist into rotation for one of two hosts. Action 5 starts tracking unless a
 * finger lies within the edge slop of the screen, and later action 2 events re-check until both
 * fingers are clear. Once in progress, each action 2 event refreshes the finger vectors and
 * midpoint. When the pressure check passes, it applies the negated getRotationDegreesDelta to the
 * share screen's text field or to the head position matrix, as the listener's kind picks.
 */
package com.jalsanor.android.messages.utilities.gesturedetectors;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadGestureHelper;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView$OnTransformListener;
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView$RotateListener;
import com.jalsanor.android.messages.utilities.JJLog;

public final class RotateGestureDetector extends BaseGestureDetector {

    public final TransformationByGestureView$RotateListener mListener;
    /**
     * Set while a start touches a screen edge, which holds the gesture from starting.
     */
    public boolean mSloppyGesture;

    public float mCurrAnchorX;
    public float mCurrAnchorY;
    public float mCurrFingerDiffX;
    public float mCurrFingerDiffY;
    public float mPrevFingerDiffX;
    public float mPrevFingerDiffY;

    /**
     * Edge slop in pixels, read once; a finger closer than this to any screen edge makes a start
     * sloppy.
     */
    public final float mEdgeSlop;

    public RotateGestureDetector(Context context, TransformationByGestureView$RotateListener listener) {
        super(context);
        mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        mListener = listener;
    }

    /**
     * Previous angle minus current angle, in degrees, which callers negate. Example: previous
     * vector (1,0) at 0 and current (0,1) at 90 give -90, so callers rotate by +90.
     */
    public float getRotationDegreesDelta() {
        double diffRadians = Math.atan2(mPrevFingerDiffY, mPrevFingerDiffX)
                - Math.atan2(mCurrFingerDiffY, mCurrFingerDiffX);
        return (float) (diffRadians * 180 / Math.PI);
    }

    @Override
    public boolean handleInProgressEvent(MotionEvent event, int action) {
        TransformationByGestureView$RotateListener listener = mListener;

        switch (action) {
            case 2:
                updateStateByEvent(event);

                // Only accept the event if our relative pressure is within a certain limit.
                if (mCurrPressure / mPrevPressure > 0.67f) {
                    // Kind 0 treats the host's transform listener as ShareMessageActivity; other
                    // kinds treat the host as PositionHeadGestureHelper, and a mismatch throws
                    // ClassCastException.
                    switch (listener.kind) {
                        case 0: {
                            JJLog.d(TransformationByGestureView.TAG,
                                    "Rotate by " + -getRotationDegreesDelta() + " around " + mCurrAnchorX + ", "
                                            + mCurrAnchorY);
                            TransformationByGestureView$OnTransformListener transformListener = ((TransformationByGestureView) listener.host).mListener;
                            if (transformListener != null) {
                                ShareMessageActivity activity = (ShareMessageActivity) transformListener;
                                float dtheta = -getRotationDegreesDelta();
                                // Rotation accumulates on the text field and is mirrored into
                                // mTextRotation: a rotation of 10 plus a delta of 5 stores 15.
                                activity.binding.editText.setRotation(activity.binding.editText.getRotation() + dtheta);
                                activity.binding.textureView.setShouldRewritePrevious(true);
                                activity.mTextRotation = activity.binding.editText.getRotation();
                            }
                            break;
                        }
                        default: {
                            PositionHeadGestureHelper helper = (PositionHeadGestureHelper) listener.host;
                            Matrix matrix = helper.matrix;
                            // The pivot is the fingers' midpoint in view coordinates, and the
                            // matrix is changed in place before being passed on.
                            matrix.postRotate(
                                    -getRotationDegreesDelta(),
                                    mCurrAnchorX,
                                    mCurrAnchorY);
                            helper.positionChangeListener.onHeadMatrixChanged(matrix);
                            break;
                        }
                    }

                    // The baseline is replaced only on accepted moves. A rejected move, such as
                    // pressure 0.5 after 0.8 (ratio 0.625), keeps the old previous event, so its
                    // turn joins the next accepted move.
                    mPrevEvent.recycle();
                    mPrevEvent = MotionEvent.obtain(event);
                }

                return true;


            // Actions 3 and 6 both end the gesture through resetState; action 6 updates state
            // first.
            case 3:
                if (!mSloppyGesture) {
                    listener.getClass();
                }
                resetState();
                return true;

            case 4:

                return false;

            case 6:
                updateStateByEvent(event);

                if (!mSloppyGesture) {
                    listener.getClass();
                }
                resetState();
                return true;
        }
        return true;
    }

    @Override
    public boolean handleStartProgressEvent(MotionEvent event, int action) {
        TransformationByGestureView$RotateListener listener = mListener;
        switch (action) {
            case 5:
                resetState();
                // mPrevEvent must exist before updateStateByEvent reads its pointers; because it
                // is a copy of this event, both vector pairs start equal.
                mPrevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                mSloppyGesture = isSloppyGesture(event);
                if (!mSloppyGesture) {
                    listener.getClass();
                    mGestureInProgress = true;
                }
                break;

            // After a sloppy start, each move re-checks the edges and starts the gesture once both
            // fingers are clear; otherwise nothing happens here.
            case 2:
                if (!mSloppyGesture) {
                    break;
                }
                mSloppyGesture = isSloppyGesture(event);
                if (mSloppyGesture) {
                    return true;
                }
                listener.getClass();
                mGestureInProgress = true;
                break;

            case 4:
                return false;
        }
        return true;
    }

    /**
     * True when either finger is within mEdgeSlop of any edge, in raw screen pixels. For example,
     * a width of 1080 and a slop of 24 put the right limit at 1056, so x 1060 is sloppy.
     */
    public boolean isSloppyGesture(MotionEvent event) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final float edgeSlop = mEdgeSlop;
        float rightSlopEdge = metrics.widthPixels - edgeSlop;
        float bottomSlopEdge = metrics.heightPixels - edgeSlop;

        float x0 = event.getRawX();
        float y0 = event.getRawY();

        // Pointer 1 is shifted by the view's offset, raw minus local of pointer 0: raw 300, local
        // 100 and pointer 1 at 150 give 350. With one pointer the second point stays at (0,0),
        // which is sloppy whenever the slop is positive.
        float x1 = 0.0f;
        float left = event.getRawX() - event.getX();
        if (1 < event.getPointerCount()) {
            x1 = event.getX(1) + left;
        }

        float y1 = 0.0f;
        float top = event.getRawY() - event.getY();
        if (1 < event.getPointerCount()) {
            y1 = event.getY(1) + top;
        }

        boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop || x0 > rightSlopEdge || y0 > bottomSlopEdge;

        boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop || x1 > rightSlopEdge || y1 > bottomSlopEdge;

        if (p0sloppy && p1sloppy) return true;
        if (p0sloppy) return true;
        if (p1sloppy) return true;
        return false;
    }

    @Override
    public void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        MotionEvent prev = mPrevEvent;

        // With fewer than two pointers in either event, the vectors and anchor keep their old
        // values.
        if (prev.getPointerCount() < 2 || curr.getPointerCount() < 2) {
            return;
        }

        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);
        // Fingers at (100,200) and (300,400) give the vector (200,200) and the anchor (200,300).
        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        mPrevFingerDiffX = pvx;
        mPrevFingerDiffY = pvy;

        final float cx0 = curr.getX(0);
        final float cy0 = curr.getY(0);
        final float cx1 = curr.getX(1);
        final float cy1 = curr.getY(1);
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;
        mCurrFingerDiffX = cvx;
        mCurrFingerDiffY = cvy;

        mCurrAnchorX = (cx1 + cx0) / 2;
        mCurrAnchorY = (cy1 + cy0) / 2;
    }

    @Override
    public void resetState() {
        super.resetState();
        mSloppyGesture = false;
    }

}
