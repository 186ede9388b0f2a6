/*
 * A list row holder for a sent card in user activity, built on the video holder. The constructor
 * finds five head image views and the cast count text, then wires a long press and a castings-area
 * tap. Both actions read the public `item` field, which the binding code assigns; until then it is
 * null and taps do nothing. getCardVariation picks the card layout from how many castings the
 * bound item has.
 */
package com.jalsanor.android.messages.features.useractivity;

import com.jalsanor.android.messages.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.video.VideoViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function1;

public final class SentCardViewHolder extends VideoViewHolder {
    /**
     * Read once in the constructor from resources; getCustomRatio returns this stored value.
     */
    public final float customRatio;
    /**
     * Holds headImageView1 to headImageView5 in that order, so index 0 is the first head.
     */
    public final List headImageViews;
    public final Function1 onClick;
    public final Function1 onLongClick;
    /**
     * Assigned from outside when the row is bound; the click and long-press handlers re-read it on
     * every event.
     */
    public CardActivityItemViewItem item;
    public final TextView castCountView;

    public SentCardViewHolder(View view, PublishSubject clickObserver, Function1 onClick, Function1 onLongClick) {
        super(view, clickObserver, "");
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        ImageView[] imageViewArr = new ImageView[5];
        imageViewArr[0] = (ImageView) view.findViewById(R.id.headImageView1);
        imageViewArr[1] = (ImageView) view.findViewById(R.id.headImageView2);
        imageViewArr[2] = (ImageView) view.findViewById(R.id.headImageView3);
        imageViewArr[3] = (ImageView) view.findViewById(R.id.headImageView4);
        imageViewArr[4] = (ImageView) view.findViewById(R.id.headImageView5);
        // Arrays.asList gives a fixed-size list backed by the array: elements can be replaced but
        // not added or removed.
        this.headImageViews = Arrays.asList(imageViewArr);
        this.castCountView = (TextView) view.findViewById(R.id.castCountTextView);
        ViewGroup castingsContainer = (ViewGroup) view.findViewById(R.id.castingsContainer);
        view.findViewById(R.id.container).setPadding(0, 0, 0, 0);
        // Long press hands the bound activity item to the long-click callback
        view.setOnLongClickListener(v -> {
            CardActivityItemViewItem it = this.item;
            if (it != null) {
                this.onLongClick.invoke(it.activityItem);
            }
            // Returning true marks the long press as consumed, even when no item is bound.
            return true;
        });
        // A tap on the castings area goes out as a ContentClickEvent on the shared click stream;
        // running it opens the item through onClick.
        castingsContainer.setOnClickListener(v ->
                clickObserver.onNext(new ContentClickEvent(mainClickBehavior())));
        this.customRatio = ResourcesCompat.getFloat(getContext().getResources(), R.integer.videos_revamped_ratio);
    }

    @Override
    public final Activity getActivity() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final float getCustomRatio() {
        return this.customRatio;
    }

    @Override
    public final Runnable mainClickBehavior() {
        // Reads the item when clicked, not when created, so a rebound holder opens its new item.
        return () -> {
            CardActivityItemViewItem it = this.item;
            if (it != null) {
                this.onClick.invoke(it.activityItem);
            }
        };
    }

    @Override
    public final CardVariation getCardVariation() {
        // `item` must be bound before this is called, since its castings are read without a null
        // check.
        Card card = this.mCard;
        CardActivityItemViewItem cardActivityItemViewItem = this.item;
        HashMap<Integer, Long> castings = cardActivityItemViewItem.activityItem.getCastings();
        // Only the number of castings matters here: an item with 3 castings yields
        // card.getCardVariation(3).
        CardVariation cardVariation = card.getCardVariation(castings.size());
        return cardVariation;
    }
}
