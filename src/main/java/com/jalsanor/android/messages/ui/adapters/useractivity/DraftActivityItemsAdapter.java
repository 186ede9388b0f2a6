/*
 * A RecyclerView list adapter that shows draft activity entries as either card rows or GIF rows.
 * Each item's class is mapped to a view type in getItemViewType. onCreateViewHolder maps that view
 * type to a layout and holder. onBindViewHolder then branches on the holder's class and casts the
 * item to match, so the two mappings must stay in step. Every holder gets the same click subject
 * and click and long-click callbacks.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView;
import com.jalsanor.android.messages.features.useractivity.CardActivityItem;
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewItem;
import com.jalsanor.android.messages.features.useractivity.GifActivityItemViewItem;
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class DraftActivityItemsAdapter extends ListAdapter<JalsaNorViewItem, RecyclerView.ViewHolder> {
    public final static int VIEW_TYPE_CARD = 2;
    public final static int VIEW_TYPE_GIF_STATIC = 3;
    /**
     * When true, GIF items get view type 3 and the user_activity_draft_gif_static layout instead
     * of view type 1.
     */
    public final boolean useStaticContent;

    public final PublishSubject clickSubject;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final RLDirectorManager rlDirectorManager;


    public DraftActivityItemsAdapter(PublishSubject clickSubject, Function1 onClick, Function1 onLongClick,
                                     RLDirectorManager rlDirectorManager, boolean useStaticContent) {
        // Items are diffed with the shared JalsaNorViewItem callback, so every item must be a
        // JalsaNorViewItem.
        super(JalsaNorViewItem.Companion.getDiffCallback());
        this.useStaticContent = useStaticContent;
        this.clickSubject = clickSubject;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.rlDirectorManager = rlDirectorManager;
    }

    @Override
    public int getItemViewType(int position) {
        JalsaNorViewItem item = getItem(position);

        if (item instanceof GifActivityItemViewItem) {
            // View type 1 is the user_activity_draft_gif layout. For example, with
            // useStaticContent false a GIF item returns 1, and with it true it returns 3.
            return this.useStaticContent ? VIEW_TYPE_GIF_STATIC : 1;
        } else if (item instanceof CardActivityItemViewItem) {
            return VIEW_TYPE_CARD;
        } else {
            // Any item that is neither a GIF nor a card item throws, so the submitted list may
            // hold only those two kinds.
            throw new IllegalStateException("Unsupported item type: " + Reflection.getOrCreateKotlinClass(item.getClass()).getSimpleName());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JalsaNorViewItem item = getItem(position);

        // The holder class decides the branch and the item is cast to match. A card holder bound
        // to a non-card item would throw ClassCastException at the cast.
        if (holder instanceof DraftCardViewHolder) {
            DraftCardViewHolder cardHolder = (DraftCardViewHolder) holder;
            CardActivityItemViewItem cardItem = (CardActivityItemViewItem) item;
            CastingCardView castingCardView = cardHolder.castingCardView;
            // The holder keeps the bound item so its click listeners pass along whatever was bound
            // last.
            cardHolder.item = cardItem;
            CardActivityItem activityItem = cardItem.activityItem;
            castingCardView.setCardBackgroundColor(cardItem.backgroundColor);
            Card card = activityItem.getCard();
            HashMap<Integer, Long> castings = activityItem.getCastings();
            // The variation is picked from the number of castings. For example, three entries in
            // the map call getCardVariation(3), and the same map is then passed along with it.
            castingCardView.setCardVariation(card, activityItem.getCard().getCardVariation(castings.size()), activityItem.getCastings());
        } else if (holder instanceof GifUserActivityViewHolder) {
            GifUserActivityViewHolder gifHolder = (GifUserActivityViewHolder) holder;
            GifActivityItemViewItem gifItem = (GifActivityItemViewItem) item;
            gifHolder.item = gifItem;
            // The activity date is shown through its toString form.
            gifHolder.bind(gifItem.messageViewModel, gifItem.activityItem.getDate().toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These view-type checks must match the values returned by getItemViewType. Types 1 and 3
        // build the same holder class from different layouts.
        if (viewType == VIEW_TYPE_CARD) {
            return new DraftCardViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.user_activity_draft_card, parent, false)), clickSubject, onClick, onLongClick);
        } else if (viewType == 1) {
            return new GifUserActivityViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.user_activity_draft_gif, parent, false)), clickSubject, onClick, onLongClick);
        } else if (viewType == VIEW_TYPE_GIF_STATIC) {
            return new GifUserActivityViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.user_activity_draft_gif_static, parent, false)), clickSubject, onClick, onLongClick);
        } else {
            throw new IllegalArgumentException("Unsupported viewType: " + viewType);
        }
    }

}
