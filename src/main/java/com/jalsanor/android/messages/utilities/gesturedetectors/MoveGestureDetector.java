package com.jalsanor.android.messages.utilities.gesturedetectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView;

/**
 * Follows the focus point (the mean of all pointers) of a drag and hands each step's shift to the
 * listener. A step where the pointer count changes moves nothing, so adding or lifting a finger
 * does not make the content jump.
 */
public class MoveGestureDetector extends BaseGestureDetector {
    private final TransformationByGestureView.MoveListener mListener;
    private final PointF mFocusDelta = new PointF();

    public MoveGestureDetector(Context context, TransformationByGestureView.MoveListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected boolean handleStartProgressEvent(MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            resetState();
            mPrevEvent = MotionEvent.obtain(event);
            updateStateByEvent(event);
            mGestureInProgress = true;
        }
        return true;
    }

    @Override
    protected boolean handleInProgressEvent(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);
                if (mListener.onMove(mFocusDelta)) {
                    mPrevEvent.recycle();
                    mPrevEvent = MotionEvent.obtain(event);
                }
                break;
        }
        return true;
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        MotionEvent prev = mPrevEvent;
        if (prev.getPointerCount() != curr.getPointerCount()) {
            mFocusDelta.set(0f, 0f);
            return;
        }
        PointF prevFocus = focus(prev);
        PointF currFocus = focus(curr);
        mFocusDelta.set(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);
    }

    /** Shift of the focus point since the last accepted event. */
    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    private static PointF focus(MotionEvent e) {
        int count = e.getPointerCount();
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            x += e.getX(i);
            y += e.getY(i);
        }
        return new PointF(x / count, y / count);
    }
}
