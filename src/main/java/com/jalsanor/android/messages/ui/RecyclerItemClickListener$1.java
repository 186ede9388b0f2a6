package com.jalsanor.android.messages.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadControlsFragment;
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel;

import org.slf4j.helpers.BasicMDCAdapter;

/**
 * For mask changes
 * */
public final class RecyclerItemClickListener$1
        extends GestureDetector.SimpleOnGestureListener {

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

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        View view = recyclerView
                .findChildViewUnder(event.getX(), event.getY());
        if(view != null) {
            View child = view;
            BasicMDCAdapter listener = outerListener
                    .mListener;
            int position = recyclerView
                    .getChildAdapterPosition(child);
            // The listener holds the PositionHeadControlsFragment, which supplies the view model
            // and the head template id.
            PositionHeadControlsFragment fragment = (PositionHeadControlsFragment) listener.inheritableThreadLocalMap;
            MaskViewModel model = (MaskViewModel) fragment.maskViewModel$delegate
                    .getValue();
            Mask masks = Mask.values()[position];
            long id = ((Number) fragment.headTemplateId$delegate
                    .getValue()).longValue();
            model.updateHeadMask(masks, id);
        }

        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
