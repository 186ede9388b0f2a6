/*
 * Passes each touch event that the RecyclerView offers to its item-touch listeners first to the
 * optional drag detector and then to the gesture detector. It never claims the event stream
 * itself, so scrolling and child views keep working while the detectors only observe. The
 * recyclerView and listener constructor arguments are not stored.
 */
package com.jalsanor.android.messages.ui.adapter.head.gesture

import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.ui.adapter.head.HeadsAdapterCallback
import com.jalsanor.android.messages.utilities.Log

/**
 * Item touch listener for head recycler view item's
 */
class HeadItemTouchListener(val gestureDetector: GestureDetectorCompat, val headDragGestureDetector: HeadDragGestureDetector?,
                            recyclerView: RecyclerView, listener: HeadsAdapterCallback) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {

        // The drag detector is skipped when null; when present it sees each event before the
        // gesture detector does.
        headDragGestureDetector?.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // SimpleOnItemTouchListener returns false here, so the RecyclerView never hands the
        // gesture over to this listener.
        return super.onInterceptTouchEvent(rv, event)
    }

    companion object {
        private val TAG = Log.getNormalizedTag(HeadItemTouchListener::class.java)
    }
}
