/*
 * Feeds every touch event that the RecyclerView offers into a GestureDetector but never
 * intercepts, so children and scrolling still get their touches. The detector's anonymous listener
 * turns a single tap over a child into an onItemClick call.
 */
package com.jalsanor.android.messages.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implementation of the onItemClickListener for a RV
 */

public final class RecyclerItemClickListener
        implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adds no behaviour; a concrete subclass still has to implement onItemClick.
     */
    public static abstract class SimpleItemClickListener implements OnItemClickListener {
    }

    public GestureDetector mGestureDetector;
    /**
     * Read on each tap rather than captured, so it can be replaced later; null suppresses clicks.
     */
    public OnItemClickListener mListener;

    /**
     * A single tap that ends over a child reports that child and its adapter position.
     */
    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }
        });
    }

    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the events to children and to the RecyclerView's own handling.
        return false;
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which never happens
     * here.
     */
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
