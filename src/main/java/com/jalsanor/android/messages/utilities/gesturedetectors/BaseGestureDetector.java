package com.jalsanor.android.messages.utilities.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Common part of the app's multi-touch detectors: routes each event to the start or the
 * in-progress handler and keeps the previous and current events with their pressures. The
 * subclass decides when the previous event advances.
 */
public abstract class BaseGestureDetector {
    protected final Context mContext;
    protected boolean mGestureInProgress;

    protected MotionEvent mPrevEvent;
    protected MotionEvent mCurrEvent;

    protected float mCurrPressure;
    protected float mPrevPressure;

    public BaseGestureDetector(Context context) {
        mContext = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (mGestureInProgress) {
            return handleInProgressEvent(event, action);
        }
        return handleStartProgressEvent(event, action);
    }

    protected abstract boolean handleStartProgressEvent(MotionEvent event, int action);

    protected abstract boolean handleInProgressEvent(MotionEvent event, int action);

    protected void updateStateByEvent(MotionEvent curr) {
        MotionEvent prev = mPrevEvent;
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
        }
        mCurrEvent = MotionEvent.obtain(curr);
        mCurrPressure = curr.getPressure(curr.getActionIndex());
        mPrevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState() {
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mGestureInProgress = false;
    }

    public boolean isInProgress() {
        return mGestureInProgress;
    }
}
