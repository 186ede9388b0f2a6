package com.jalsanor.android.messages.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.helpers.BasicMDCAdapter;

/**
 * Implementation of the onItemClickListener for a RV
 */

public final class RecyclerItemClickListener
        implements RecyclerView.OnItemTouchListener {

    public GestureDetector mGestureDetector;
    public BasicMDCAdapter mListener;

    /**
     * Each event is fed to the gesture detector, but false is returned so the RecyclerView keeps
     * handling scrolls.
     */
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    public final void onTouchEvent(MotionEvent e) {
    }
}
