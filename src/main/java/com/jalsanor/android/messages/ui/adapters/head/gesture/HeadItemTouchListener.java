/*
 * Watches touches on a RecyclerView without ever taking them over. When a HeadDragGestureDetector
 * is present, each event updates its focus and tap-region fields, and vertical-ish drags are
 * reported through its listener's onLongPress. Every event is then forwarded to the
 * GestureDetectorCompat. Because onInterceptTouchEvent always returns false, onTouchEvent is never
 * called and the list and its children still receive all events.
 */
package com.jalsanor.android.messages.ui.adapters.head.gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.GestureDetectorCompat;

import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback;
import com.jalsanor.android.messages.utilities.JJLog;

public final class HeadItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetectorCompat gestureDetector;
    public final HeadDragGestureDetector headDragGestureDetector;

    static {
        JJLog.getNormalizedTag("HeadItemTouchListener");
    }

    public HeadItemTouchListener(GestureDetectorCompat gestureDetector, HeadDragGestureDetector headDragGestureDetector, RecyclerView recyclerView, HeadsAdapterCallback headsAdapterCallback) {
        // Calling getClass makes a null recyclerView or callback fail here with
        // NullPointerException; neither one is stored.
        recyclerView.getClass();
        headsAdapterCallback.getClass();
        this.gestureDetector = gestureDetector;
        this.headDragGestureDetector = headDragGestureDetector;
    }

    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (headDragGestureDetector != null) {
            HeadDragGestureDetector detector = headDragGestureDetector;
            HeadOnGestureListener listener = headDragGestureDetector.mListener;

            JJLog.d(HeadDragGestureDetector.TAG, "onTouchEvent " + e);
            int action = e.getAction();
            // Masking with ACTION_MASK drops the pointer index bits and keeps the bare action.
            int maskedAction = action & MotionEvent.ACTION_MASK;
            boolean pointerUp = maskedAction == MotionEvent.ACTION_POINTER_UP;
            // A lifted pointer is left out of the focus, e.g. fingers at x=100 and x=300 with the
            // second lifting: the sum is 100 over one pointer, so focus x is 100.
            int skipIndex = pointerUp ? e.getActionIndex() : -1;
            int pointerCount = e.getPointerCount();
            float sumX = 0.0F;
            float sumY = 0.0F;

            // Focus point is the average of all pointers still down
            for (int pointerIdx = 0; pointerIdx < pointerCount; ++pointerIdx) {
                if (skipIndex != pointerIdx) {
                    float x = e.getX(pointerIdx);
                    sumX += x;
                    float y = e.getY(pointerIdx);
                    sumY += y;
                }
            }

            int activePointerCount = pointerUp ? pointerCount - 1 : pointerCount;
            float avgX = sumX / activePointerCount;
            float avgY = sumY / activePointerCount;

            if (maskedAction != MotionEvent.ACTION_DOWN) {
                float deltaX;
                float deltaY;
                if (maskedAction != MotionEvent.ACTION_UP) {
                    if (maskedAction != MotionEvent.ACTION_MOVE) {
                        if (maskedAction != MotionEvent.ACTION_CANCEL) {
                            if (maskedAction != MotionEvent.ACTION_POINTER_DOWN) {
                                // Adding or removing a finger resets both down and last focus to
                                // the new average, so the jump in focus is not read as movement.
                                if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                                    detector.mLastFocusX = avgX;
                                    detector.mDownFocusX = avgX;
                                    detector.mLastFocusY = avgY;
                                    detector.mDownFocusY = avgY;
                                }
                            } else {
                                detector.mLastFocusX = avgX;
                                detector.mDownFocusX = avgX;
                                detector.mLastFocusY = avgY;
                                detector.mDownFocusY = avgY;
                            }
                        } else {
                            // Needs an earlier ACTION_DOWN to have stored the down event;
                            // otherwise getClass throws on null. On cancel, the listener gets
                            // onLongPress with that down event, its long-pressed flag is cleared
                            // and the tap region is left.
                            MotionEvent downEvent = detector.mCurrentDownEvent;
                            downEvent.getClass();
                            listener.onLongPress(downEvent);
                            listener.setMLongPressed(false);
                            detector.mAlwaysInTapRegion = false;
                        }
                    } else {
                        // Last minus current, so a positive deltaY means the focus moved up.
                        deltaX = detector.mLastFocusX - avgX;
                        deltaY = detector.mLastFocusY - avgY;
                        if (detector.mAlwaysInTapRegion) {
                            // Leave the tap region only after a mostly vertical move beyond twice the touch slop
                            int deltaRawX = (int)(avgX - detector.mDownFocusX);
                            int deltaRawY = (int)(avgY - detector.mDownFocusY);
                            int dist = deltaRawX * deltaRawX + deltaRawY * deltaRawY;
                            if (dist > detector.mTouchSlopSquare && Math.abs(deltaRawY) > detector.mTouchSlop * 2) {
                                detector.mLastFocusX = avgX;
                                detector.mLastFocusY = avgY;
                                detector.mAlwaysInTapRegion = false;
                            }
                        } else if (Math.abs(deltaY) >= 1.0F) {
                            if (Math.abs(deltaX) / Math.abs(deltaY) < 1.3F) {
                                listener.onLongPress(e);
                            }

                            detector.mLastFocusX = avgX;
                            detector.mLastFocusY = avgY;
                        }
                    }
                } else {
                    // A copy is kept because the system may reuse e after dispatch; the older copy
                    // is recycled before it is replaced so it returns to the pool.
                    MotionEvent upEvent = MotionEvent.obtain(e);

                    MotionEvent previousUpEvent = detector.mPreviousUpEvent;
                    if (previousUpEvent != null) {
                        previousUpEvent.recycle();
                    }

                    detector.mPreviousUpEvent = upEvent;
                }
            } else {
                JJLog.d(HeadDragGestureDetector.TAG, "onTouchEvent ACTION_DOWN");

                detector.mLastFocusX = avgX;
                detector.mDownFocusX = avgX;
                detector.mLastFocusY = avgY;
                detector.mDownFocusY = avgY;

                MotionEvent previousDownEvent = detector.mCurrentDownEvent;
                if (previousDownEvent != null) {
                    previousDownEvent.recycle();
                }

                // A copy of the down event is kept for the cancel branch, and each new down
                // re-enters the tap region.
                detector.mCurrentDownEvent = MotionEvent.obtain(e);
                detector.mAlwaysInTapRegion = true;

            }
        }
        // Reached whether or not a drag detector exists, so the gesture detector sees every event.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Never reached, because RecyclerView calls this only after onInterceptTouchEvent returns
     * true.
     */
    @Override public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        return;
    }

    /**
     * Disallow requests from children are ignored, so interception checks continue.
     */
    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
