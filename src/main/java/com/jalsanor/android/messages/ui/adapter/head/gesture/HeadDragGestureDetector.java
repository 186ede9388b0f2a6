/*
 * Tracks a single touch stream and reports mostly vertical drags to a listener once the focus
 * leaves a tall tap region. Each event's focal point is the mean of its active pointers; down
 * events reset the anchor, and move events compare against it until the drag is recognized. After
 * that, each vertical step feeds onMoveUp. Cancel notifies the listener with the stored down event
 * and then asks it to reset.
 */
package com.jalsanor.android.messages.ui.adapter.head.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalsanor.android.messages.utilities.Log;

public class HeadDragGestureDetector
{
	public final static String TAG = Log.getNormalizedTag( HeadDragGestureDetector.class );

	public interface Listener
	{
		void onMoveUp( MotionEvent e );

		void reset();
	}

	public final Listener mListener;

	/**
	 * Square of the scaled touch slop, so distance checks avoid a square root.
	 */
	public int mTouchSlopSquare;

	public MotionEvent mCurrentDownEvent;

	public MotionEvent mPreviousUpEvent;

	public boolean mIgnoreNextUpEvent;

	public float mDownFocusX;
	public float mDownFocusY;
	public float mLastFocusX;
	public float mLastFocusY;
	public int mTouchSlop;
	public boolean mAlwaysInTapRegion;

	public HeadDragGestureDetector( Context context , Listener listener ) {
		mListener = listener;

		init( context );
	}

	public final void init( Context context ) {
		final ViewConfiguration configuration = ViewConfiguration.get( context );

		int touchSlop = configuration.getScaledTouchSlop();

		// With a slop of 8 px this is 64, compared against squared pixel distances.
		mTouchSlopSquare = touchSlop * touchSlop;

		mTouchSlop = touchSlop;
	}

	public boolean onTouchEvent( MotionEvent ev ) {
		Log.d( TAG , "onTouchEvent " + ev );

		final int action = ev.getAction();

		final int actionMask = action & MotionEvent.ACTION_MASK;
		final boolean pointerUp =
				actionMask == MotionEvent.ACTION_POINTER_UP;

		// On pointer-up the lifting pointer is skipped, so the focus reflects only the pointers
		// that remain.
		final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

		// Determine focal point
		float sumX = 0, sumY = 0;
		final int count = ev.getPointerCount();

		for ( int i = 0; i < count; i++ ) {
			if ( skipIndex == i ) continue;

			sumX += ev.getX( i );
			sumY += ev.getY( i );
		}

		// Example: pointers at x=100 and x=300, second lifting: sum is 100, div is 1, focus is
		// 100.
		final int div = pointerUp ? count - 1 : count;

		final float focusX = sumX / div;
		final float focusY = sumY / div;

		boolean handled = false;

		switch ( actionMask ) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				mLastFocusX = focusX;
				mDownFocusX = focusX;
				mLastFocusY = focusY;
				mDownFocusY = focusY;

				handled = true;
				break;

			case MotionEvent.ACTION_DOWN:
				Log.d( TAG , "onTouchEvent ACTION_DOWN" );

				mLastFocusX = focusX;
				mDownFocusX = focusX;
				mLastFocusY = focusY;
				mDownFocusY = focusY;

				if ( mCurrentDownEvent != null ) {
					mCurrentDownEvent.recycle();
				}

				mCurrentDownEvent = MotionEvent.obtain( ev );

				mAlwaysInTapRegion = true;
				handled = true;

				break;

			case MotionEvent.ACTION_MOVE:
				final float scrollX = mLastFocusX - focusX;
				final float scrollY = mLastFocusY - focusY;

				// Until the drag leaves the tap region, motion is measured from the down focus,
				// not from the last event.
				if ( mAlwaysInTapRegion ) {
					final int deltaX = (int) ( focusX - mDownFocusX );
					final int deltaY = (int) ( focusY - mDownFocusY );

					int distance = ( deltaX * deltaX ) + ( deltaY *
					                                       deltaY );

					// Needs both a distance past the slop and a vertical offset over twice the
					// slop; with slop 8, a move of (5, -20) gives 425 > 64 and 20 > 16, ending tap
					// mode.
					if ( distance > mTouchSlopSquare && Math.abs( deltaY ) > mTouchSlop * 2 ) {
						mLastFocusX = focusX;
						mLastFocusY = focusY;
						mAlwaysInTapRegion = false;
					}
				} else if ( Math.abs( scrollY ) >= 1 ) {
					// Counts as vertical when horizontal travel is under 1.3 times the vertical
					// travel; scroll (10, 10) gives 1.0 and fires, (20, 10) gives 2.0 and does
					// not.
					if ( Math.abs( scrollX ) / Math.abs( scrollY ) < 1.3f ) {
						mListener.onMoveUp( ev );
					}

					// Anchor advances after every step of at least 1 px vertically, so each call
					// sees only the newest increment.
					mLastFocusX = focusX;
					mLastFocusY = focusY;
				}

				handled = true;
				break;

			case MotionEvent.ACTION_UP:
				// Up events are copied before storing, since the original event belongs to the
				// caller and is reused by the system.
				MotionEvent currentUpEvent = MotionEvent.obtain( ev );

				if ( mPreviousUpEvent != null ) {
					mPreviousUpEvent.recycle();
				}

				mPreviousUpEvent = currentUpEvent;

				mIgnoreNextUpEvent = false;
				handled = true;
				break;

			case MotionEvent.ACTION_CANCEL:
				// Listener receives the saved down event rather than the cancel event itself, then
				// reset, and tap tracking stops.
				mListener.onMoveUp( mCurrentDownEvent );
				mListener.reset();
				mAlwaysInTapRegion = false;
				mIgnoreNextUpEvent = false;

				handled = true;
				break;
		}

		return handled;
	}
}
