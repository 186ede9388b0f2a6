/*
 * Lets the user drag one of four control points (top, bottom, left, right) of a jaw cut inside a
 * JawCutView. ACTION_DOWN picks the first point within a 56 dp radius of the finger and records
 * the touch. Each ACTION_MOVE adds the finger's movement to that point, keeps the move only if
 * movePointTo allows it, then has PointsCoordinator recompute the derived points and redraws.
 * ACTION_UP clears the selection and restarts the view's jaw animator. mDraggingPoint is the same
 * PointF object held in mJawCut, so moving it changes the jaw cut directly, and identity checks
 * (==) tell which point is held.
 */
package com.jalsanor.android.messages.ui.widgets.jaw;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final JawCutView mView;
    public final PointsCoordinator mPointsCoordinator;
    public final JawCutInputPoints mJawCut;

    public PointF mOldPosition;
    public PointF mDraggingPoint;
    /**
     * Grab radius in pixels: 56 dp scaled by display density, e.g. 168 px at density 3.
     */
    public final float mPointTouchableArea;

    public DraggingPointListener mDraggingPointListener;


    public TouchListener(
            JawCutView view,
            PointsCoordinator pointsCoordinator,
            JawCutInputPoints jawCut) {
        mPointTouchableArea = view.getResources().getDisplayMetrics().density * 56.0f;

        mView = view;
        mPointsCoordinator = pointsCoordinator;
        mJawCut = jawCut;
    }


    /**
     * Straight-line distance from (x, y) to p, e.g. (3, 4) to the origin gives 5.
     */
    public static float getDistance(float x, float y, PointF p) {
        float dx = x - p.x;
        float dy = y - p.y;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    // Tells whether the dragged point may move to the new position without leaving the view
    // or crossing the other control points.
    private static boolean movePointTo(PointF point, PointF newPosition, int maxX, int maxY,
                                       int bottomOffset,
                                       float bottomPointOffset,
                                       PointF mLeft, PointF mRight, PointF mTop, PointF mBottom) {
        // Left must stay left of top, at x ≥ 0 and above the bottom band; e.g. with a height of
        // 1000 and a bottomOffset of 100, y must be below 900.
        if (point == mLeft && newPosition.x < mTop.x && newPosition.x >= 0
                && newPosition.y < maxY - bottomOffset) {
            return true;
        }
        if (point == mRight && newPosition.x > mTop.x
                && newPosition.x < maxX
                && newPosition.y < maxY - bottomOffset) {
            return true;
        }
        // Top must stay above bottom and horizontally between left and right.
        if (point == mTop && newPosition.y < mBottom.y && newPosition.y >= 0
                && newPosition.y < maxY - bottomOffset
                && newPosition.x > mLeft.x
                && newPosition.x < mRight.x) {
            return true;
        }
        // Bottom is limited only vertically, using bottomPointOffset instead of bottomOffset,
        // because onTouch resets its x afterwards.
        if (point == mBottom
                && newPosition.y > mTop.y
                && newPosition.y < maxY - bottomPointOffset) {
            return true;
        }
        // One of the four points that failed its own check gets false here; any other point is
        // always allowed.
        return point != mLeft && point != mRight && point != mTop && point != mBottom;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent mv) {
        // Down, up and move return true so the view keeps getting the gesture; other actions
        // return false.
        switch (mv.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float tx = mv.getX();
                float ty = mv.getY();

                PointF top = mJawCut.top;
                PointF bottom = mJawCut.bottom;
                PointF left = mJawCut.left;
                PointF right = mJawCut.right;

                PointF old = mDraggingPoint;

                // When grab areas overlap, the order decides: top wins over bottom, then left,
                // then right.
                if (getDistance(tx, ty, top) <= mPointTouchableArea) {
                    mDraggingPoint = mJawCut.top;
                } else if (getDistance(tx, ty, bottom) <= mPointTouchableArea) {
                    mDraggingPoint = bottom;
                } else if (getDistance(tx, ty, left) <= mPointTouchableArea) {
                    mDraggingPoint = left;
                } else if (getDistance(tx, ty, right) <= mPointTouchableArea) {
                    mDraggingPoint = right;
                } else {
                    mDraggingPoint = null;
                }

                // Compares by identity, so touching the same point again, or empty space twice,
                // does not notify the listener.
                boolean changedPoint = old != mDraggingPoint;

                if (mDraggingPointListener != null && changedPoint) {
                    mDraggingPointListener.onDraggingPointChanged(mDraggingPoint);
                }

                // The previous position is recorded only when a point is grabbed, and ACTION_MOVE
                // needs it.
                if (mDraggingPoint != null) {
                    mOldPosition = new PointF(mv.getX(), mv.getY());
                }

                mView.setZoomPoint(mDraggingPoint);
                mView.invalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Records whether a point was held before the state is cleared below.
                int changedPoint = mDraggingPoint != null ? 1 : 0;
                mOldPosition = null;
                PointF changedDraggingPoint = mDraggingPoint != null ? mDraggingPoint : null;
                mDraggingPoint = null;

                if (mDraggingPointListener != null && changedDraggingPoint != null) {
                    // Called only if a point had been held, and it reports null because
                    // mDraggingPoint was already cleared.
                    mDraggingPointListener.onDraggingPointChanged(mDraggingPoint);
                }

                mView.setZoomPoint(null);

                // The animator is restarted only after a point is released, not after a tap on
                // empty space.
                if (changedPoint != 0) {
                    mView.mJawAnimator.cancel();
                    mView.mJawAnimator.start();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mDraggingPoint != null && mOldPosition != null) {
                    mView.setCustomPosition(true);

                    // Adds the finger's movement since the last event to the point's position;
                    // e.g. point (100,200), last touch (110,210), now (115,205) gives (105,195).
                    float movedX = mv.getX() - mOldPosition.x + mDraggingPoint.x;
                    float movedY = mv.getY() - mOldPosition.y + mDraggingPoint.y;
                    PointF tempPointF = new PointF(movedX, movedY);

                    if (movePointTo(mDraggingPoint, tempPointF, mView.getWidth(), mView.getHeight(),
                            mPointsCoordinator.mJawBottomOffset, mPointsCoordinator.mBottomPointOffset,
                            mJawCut.left, mJawCut.right, mJawCut.top, mJawCut.bottom)) {
                        mDraggingPoint.set(tempPointF);
                        mView.setZoomPoint(mDraggingPoint);

                        // Keeps bottom's x at the midpoint of left and right, e.g. 100 and 300
                        // give 200, so a sideways drag of bottom is undone.
                        if (mDraggingPoint == mJawCut.left
                                || mDraggingPoint == mJawCut.right
                                || mDraggingPoint == mJawCut.bottom) {
                            mJawCut.bottom.set((mJawCut.left.x + mJawCut.right.x) / 2, mJawCut.bottom.y);
                        }

                        // Runs after the control points have their final positions and before the
                        // redraw.
                        mPointsCoordinator.recalculateGeneratedPoints(mJawCut);

                        mView.invalidate();
                    }

                    // Updated even when the move is rejected, so movement past a limit is dropped
                    // instead of building up.
                    mOldPosition.set(mv.getX(), mv.getY());
                }
                break;
            }

            default:
                return false;
        }
        return true;
    }
}
