/*
 * Gesture listener that maps a touch point to the RecyclerView child under it. Only
 * onSingleTapConfirmed calls the outer object's mListener, passing the child and its adapter
 * position. Each handler with a return value returns true, so GestureDetector treats those
 * gestures as handled.
 */
package com.jalsanor.android.messages.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * For mask changes
 * */
public final class RecyclerItemClickListener$1
        extends GestureDetector.SimpleOnGestureListener {

    /**
     * The listener is read from this object on each tap, so replacing mListener there takes effect
     * at once.
     */
    public final RecyclerItemClickListener outerListener;
    public final RecyclerView recyclerView;

    public RecyclerItemClickListener$1(RecyclerItemClickListener outerListener, RecyclerView recycler) {
        super();
        this.outerListener = outerListener;
        this.recyclerView = recycler;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        View view = recyclerView
                .findChildViewUnder(event.getX(), event.getY());
        if(view != null) {
            recyclerView
                    .getChildAdapterPosition(view);
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        View view = recyclerView
                .findChildViewUnder(event.getX(), event.getY());
        if(view != null) {
            recyclerView
                    .getChildAdapterPosition(view);
        }

    }

    /**
     * Fires only after GestureDetector has ruled out a double tap, so the click comes after a
     * short delay and a double tap yields no click.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        View view = recyclerView
                .findChildViewUnder(event.getX(), event.getY());
        // mListener is called without a null check, so it must be set; the position may be
        // RecyclerView.NO_POSITION (-1) for a child being removed.
        if(view != null) {
            View child = view;
            RecyclerItemClickListener.OnItemClickListener listener = outerListener
                    .mListener;
            int position = recyclerView
                    .getChildAdapterPosition(child);
            listener.onItemClick(child, position);
        }

        return true;
    }

    /**
     * Returning true marks the up event handled; the click itself waits for onSingleTapConfirmed.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
