/*
 * Holds the touch state for head drags: down and last focus points, retained down and up event
 * copies, a tap-region flag and the scaled touch slop. HeadItemTouchListener reads and updates
 * these fields directly.
 */
package com.jalsanor.android.messages.ui.adapters.head.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalsanor.android.messages.utilities.JJLog;

public final class HeadDragGestureDetector {
    public static final String TAG = JJLog.getNormalizedTag("HeadDragGestureDetector");
    public float mDownFocusX;
    public float mDownFocusY;
    public MotionEvent mCurrentDownEvent;
    public MotionEvent mPreviousUpEvent;
    public boolean mAlwaysInTapRegion;
    public float mLastFocusX;
    public float mLastFocusY;
    public final int mTouchSlop;
    public final int mTouchSlopSquare;
    public final HeadOnGestureListener mListener;

    public HeadDragGestureDetector(Context context, HeadOnGestureListener listener) {
        mListener = listener;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Squared so move distances can be compared without a square root, e.g. a slop of 8 gives
        // 64.
        mTouchSlopSquare = touchSlop * touchSlop;
        mTouchSlop = touchSlop;
    }
}
