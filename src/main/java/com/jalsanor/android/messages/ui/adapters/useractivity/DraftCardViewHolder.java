/*
 * Holds the casting card view for one draft card row. Its click and long-click listeners pass the
 * item the adapter stored in item at bind time. recycle gives the card's director back through the
 * card's director manager and clears it, so a recycled card no longer holds one.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.directors.RLDirectorEvent;
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView;
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class DraftCardViewHolder extends RecyclerView.ViewHolder implements RecycleableSceneViewHolder {
    public final CastingCardView castingCardView;
    /**
     * Set by the adapter on each bind. It is null until the first bind, so a click before then
     * passes null.
     */
    public CardActivityItemViewItem item;

    public final PublishSubject clickSubject;
    public final Function1 onClick;
    public final Function1 onLongClick;

    public DraftCardViewHolder(View view,  PublishSubject clickSubject,
                               Function1 onClick,
                               Function1 onLongClick) {
        super(view);
        this.clickSubject = clickSubject;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        View item = view.findViewById(R.id.thumbnailView);
        // Throws NullPointerException if the inflated layout has no thumbnailView.
        castingCardView = (CastingCardView) Objects.requireNonNull(item);

        // Reads the field when clicked, not when the listener is made, so a rebound holder reports
        // its new item.
        view.setOnClickListener(v -> onClick.invoke(this.item));
        view.setOnLongClickListener(v -> {
            onLongClick.invoke(this.item);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public void recycle() {
        CastingCardView castingCardView = this.castingCardView;
        // Ask the director manager to release the card's director, if it has one
        if (castingCardView.mDirector != null) {
            castingCardView.mRLDirectorManager.processEvent(new RLDirectorEvent.OnRecycleRequestedEvent(castingCardView.getContext(),
                    castingCardView.mDirector));
            // Clearing the field means a second recycle sends no further event for the same
            // director.
            castingCardView.mDirector = null;
        }
    }

}
