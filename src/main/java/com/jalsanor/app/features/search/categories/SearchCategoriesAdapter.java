/*
 * Feeds the search landing screen's RecyclerView from a list of UserActivityItemViewItem objects,
 * which the shared DiffCallback diffs. getItemViewType turns each item's class into a view type
 * number, and onCreateViewHolder inflates the layout and builds the holder for that number.
 * onBindViewHolder picks its binding path by holder class and casts the item to match, so the
 * three mappings must stay in step. Holders get SearchCategoriesClickAction instances that carry
 * this adapter and a selector, and header clear buttons get SearchCategoriesClearAction, so every
 * user action ends up on eventListener. useStaticContent switches gif and card items to their
 * static layouts.
 */
package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.R;
import static java.util.Objects.requireNonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.useractivity.CardActivityItem;
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewItem;
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewHolder;
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewItem;
import com.jalsanor.android.messages.features.useractivity.GifActivityItemViewItem;
import com.jalsanor.android.messages.features.useractivity.GifSentActivityItemViewItem;
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder;
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewHolder;
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewItem;
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewHolder;
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem;
import com.jalsanor.android.messages.features.useractivity.SentCardViewHolder;
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewHolder;
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewItem;
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewHolder;
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.useractivity.DraftActivityItemsAdapter;
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem;
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem$Companion;

import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;



/**
 * The list is raw-typed and each read casts items to UserActivityItemViewItem, so an item of any
 * other type fails with a ClassCastException when its view type is asked for.
 */
public final class SearchCategoriesAdapter extends ListAdapter {
    /**
     * Fixed for the adapter's life. It makes gif and card items use view types 6 and 8 instead of
     * 5 and 7, and it is handed to each draft holder.
     */
    public final boolean useStaticContent;
    /**
     * Receives every search, confirmation, item click and share request; the click and clear
     * action objects reach it through this field.
     */
    @NonNull
    public final SearchCategoriesEventListener eventListener;
    /**
     * Handed unchanged to each draft, gif and card holder created here.
     */
    @NonNull
    public final PublishSubject itemClickSubject;

    /**
     * All three arguments are only stored; nothing is inflated or subscribed until RecyclerView
     * asks for holders.
     */
    public SearchCategoriesAdapter(
            final boolean useStaticContent,
            @NonNull final SearchCategoriesEventListener eventListener,
            @NonNull final PublishSubject itemClickSubject
    ) {
        // ListAdapter uses this callback to diff each submitted list against the previous one, so
        // only changed rows are rebound.
        super(UserActivityItemViewItem$Companion.DiffCallback);
        this.useStaticContent = useStaticContent;
        this.eventListener = eventListener;
        this.itemClickSubject = itemClickSubject;
    }

    /**
     * RecyclerView calls this with a number from getItemViewType. The cases that use the shared
     * section layout differ only in holder class and in the selectors handed to their actions.
     * Example: a card item with useStaticContent set yields 8, which gives
     * user_activity_sent_card_static with selectors 10 and 11.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflating with the parent's context keeps its theme, and passing false for attach leaves
        // RecyclerView to add the view itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Ordinal of the SearchCategoryViewType, as returned by getItemViewType
        final int type = SearchCategoryViewType.values()[viewType].ordinal();
        switch (type) {
            case 0: {
                final View item = inflater.inflate(R.layout.user_activity_section_header, parent, false);
                return new SectionHeaderViewHolder(requireNonNull(item));
            }
            case 1: {
                final View item = inflater.inflate(R.layout.user_activity_section_recycler_view, parent, false);
                requireNonNull(item);
                // Selector 0 makes a tap on a default term start a search tagged DEFAULT_TERM.
                return new SingleLineDefaultSearchesViewHolder(
                        item,
                        new SearchCategoriesClickAction(this, 0)
                );
            }
            case 2: {
                final View item = inflater.inflate(R.layout.user_activity_section_recycler_view, parent, false);
                requireNonNull(item);
                // Selector 12 sends taps on two-column terms to search with RECENT_SEARCH as the
                // source.
                return new TwoColumnDefaultSearchesViewHolder(
                        item,
                        new SearchCategoriesClickAction(this, 12)
                );
            }
            case 3: {
                final View item = inflater.inflate(R.layout.user_activity_section_recycler_view, parent, false);
                requireNonNull(item);
                // Selector 13 falls to the default branch of SearchCategoriesClickAction, which is
                // a RECENT_SEARCH search. Selector 1 asks for confirmation before removing the
                // term.
                return new RecentSearchesViewHolder(
                        item,
                        new SearchCategoriesClickAction(this, 13),
                        new SearchCategoriesClickAction(this, 1)
                );
            }
            case 4: {
                final View item = inflater.inflate(R.layout.user_activity_section_recycler_view, parent, false);
                requireNonNull(item);
                // Selector 2 opens an item with Source.Draft, and selector 3 asks to confirm
                // removing it from the viewed section.
                final DraftActivityItemsViewHolder viewHolder = new DraftActivityItemsViewHolder(
                        item,
                        useStaticContent,
                        itemClickSubject,
                        new SearchCategoriesClickAction(this, 2),
                        new SearchCategoriesClickAction(this, 3)
                );
                return viewHolder;
            }
            case 5: {
                final View item = inflater.inflate(R.layout.user_activity_sent_gif, parent, false);
                requireNonNull(item);
                // The animated and static gif holders share a class and differ only in layout and
                // selectors, 4/5 here and 6/7 below. In each pair the first opens the item with
                // Source.Sent and the second calls onShareLongClick.
                return new GifUserActivityViewHolder(
                        item,
                        itemClickSubject,
                        new SearchCategoriesClickAction(this, 4),
                        new SearchCategoriesClickAction(this, 5)
                );
            }
            case 6: {
                final View item = inflater.inflate(R.layout.user_activity_sent_gif_static, parent, false);
                requireNonNull(item);
                return new GifUserActivityViewHolder(
                        item,
                        itemClickSubject,
                        new SearchCategoriesClickAction(this, 6),
                        new SearchCategoriesClickAction(this, 7)
                );
            }
            case 7: {
                final View item = inflater.inflate(R.layout.user_activity_sent_card, parent, false);
                requireNonNull(item);
                // Card holders follow the gif pattern, with selectors 8/9 here and 10/11 for the
                // static layout.
                return new SentCardViewHolder(
                        item,
                        itemClickSubject,
                        new SearchCategoriesClickAction(this, 8),
                        new SearchCategoriesClickAction(this, 9)
                );
            }
            case 8: {
                final View item = inflater.inflate(R.layout.user_activity_sent_card_static, parent, false);
                requireNonNull(item);
                return new SentCardViewHolder(
                        item,
                        itemClickSubject,
                        new SearchCategoriesClickAction(this, 10),
                        new SearchCategoriesClickAction(this, 11)
                );
            }
            default:
                // Reached when the enum has a value with no matching holder in this switch.
                throw new IllegalArgumentException("Unsupported view type " + viewType);
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type, and casts the item at the same
     * position to the class that getItemViewType paired with that holder. Each branch returns, so
     * only one binding runs.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UserActivityItemViewItem item = (UserActivityItemViewItem) getItem(position);
        if (holder instanceof SingleLineDefaultSearchesViewHolder) {
            final SingleLineDefaultSearchesViewHolder viewHolder = (SingleLineDefaultSearchesViewHolder) holder;
            final SingleLineDefaultSearchesViewItem viewItem = (SingleLineDefaultSearchesViewItem) item;
            viewHolder.setTerms(viewItem.getDefaultSearches());
            return;
        }
        if (holder instanceof TwoColumnDefaultSearchesViewHolder) {
            final TwoColumnDefaultSearchesViewHolder viewHolder = (TwoColumnDefaultSearchesViewHolder) holder;
            final TwoColumnDefaultSearchesViewItem viewItem = (TwoColumnDefaultSearchesViewItem) item;
            viewHolder.setTerms(viewItem.getDefaultSearches());
            return;
        }
        if (holder instanceof RecentSearchesViewHolder) {
            final RecentSearchesViewHolder viewHolder = (RecentSearchesViewHolder) holder;
            final RecentSearchesViewItem viewItem = (RecentSearchesViewItem) item;
            viewHolder.setTerms(viewItem.getRecentSearches());
            return;
        }
        // The clear listener is set again on every bind because a recycled header may have shown
        // another kind before; a stale listener would clear the wrong section.
        if (holder instanceof SectionHeaderViewHolder) {
            final SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
            final SectionHeaderViewItem viewItem = (SectionHeaderViewItem) item;
            // Kind ordinals: recent searches, recent views, recent shares
            switch (viewItem.getKind().ordinal()) {
                case 0:
                    // Each lambda builds its action only when clicked, with the selector equal to
                    // the kind ordinal, so ordinal 1 leads to the recent views confirmation.
                    viewHolder.clearButton.setOnClickListener(v -> new SearchCategoriesClearAction(this, 0).invoke());
                    break;
                case 1:
                    viewHolder.clearButton.setOnClickListener(v -> new SearchCategoriesClearAction(this, 1).invoke());
                    break;
                case 2:
                    viewHolder.clearButton.setOnClickListener(v -> new SearchCategoriesClearAction(this, 2).invoke());
                    break;
                default:
                    // Thrown if the kind enum gains a value with no clear action here.
                    throw new NoWhenBranchMatchedException();
            }
            // The header text comes from the kind itself, so headers of the same kind always share
            // a title.
            viewHolder.titleView.setText(viewItem.getKind().getTitle());
            return;
        }
        if (holder instanceof DraftActivityItemsViewHolder) {
            final DraftActivityItemsViewHolder viewHolder = (DraftActivityItemsViewHolder) holder;
            // adapter$delegate is a Lazy, so the nested DraftActivityItemsAdapter is created on
            // the first getValue and the same instance is returned after that.
            final Lazy adapterLazy = viewHolder.adapter$delegate;
            final DraftActivityItemsViewItem viewItem = (DraftActivityItemsViewItem) item;
            final ArrayList items = viewItem.items;
            final RecyclerView recyclerView = viewHolder.recyclerView;
            // The nested adapter is attached only once per holder. Rebinding a recycled holder
            // reuses that adapter and just submits the new items, which it diffs itself.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter((DraftActivityItemsAdapter) adapterLazy.getValue());
            }
            ((DraftActivityItemsAdapter) adapterLazy.getValue()).submitList(items);
            return;
        }
        if (holder instanceof GifUserActivityViewHolder) {
            final GifUserActivityViewHolder viewHolder = (GifUserActivityViewHolder) holder;
            final int marginHuge = viewHolder.sideMarginDefault;
            final int marginLess = viewHolder.sideMarginLess;
            final GifSentActivityItemViewItem viewItem = (GifSentActivityItemViewItem) item;
            // The holder keeps the item it shows, set before bind fills the views from the message
            // view model and the date text.
            viewHolder.item = viewItem;
            viewHolder.bind(
                    viewItem.messageViewModel,
                    viewItem.activityItem.getDate().toString()
            );
            // Margins are rewritten on every bind because recycled views keep the previous item's
            // layout params. Example: a gif with a neighbour only on its left gets sideMarginLess
            // on the left and sideMarginDefault on the right.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.leftMargin = viewItem.hasGifItemOnTheLeft ? marginLess : marginHuge;
            lp.rightMargin = viewItem.hasGifItemOnTheRight ? marginLess : marginHuge;
            return;
        }
        if (holder instanceof SentCardViewHolder) {
            SentCardViewHolder viewHolder = (SentCardViewHolder) holder;
            final CardActivityItemViewItem viewItem = (CardActivityItemViewItem) item;
            final View itemView = viewHolder.itemView;
            viewHolder.item = viewItem;
            final CardActivityItem activityItem = viewItem.activityItem;
            viewHolder.bind(viewItem, activityItem.getDate().toString());
            // The card's cast count string is inserted into cast_person_count_format before it is
            // shown.
            viewHolder.castCountView.setText(
                    itemView.getResources()
                            .getString(
                                    R.string.cast_person_count_format,
                                    activityItem.getCard().getCastCountString()
                            ));
            // The index counts image views, so the i-th image view shows the i-th head of a
            // HeadsByRole actor list. Any other actor kind leaves head null, which hides every
            // image.
            int index = 0;
            for (final Object headView : viewHolder.headImageViews) {
                final int idx = index++;
                final ImageView imageView = (ImageView) headView;
                final Head head;
                final BaseContentViewItem.Actors actors = viewHolder.mActors;
                if (actors instanceof BaseContentViewItem.Actors.HeadsByRole) {
                    head = (Head) ((BaseContentViewItem.Actors.HeadsByRole) actors).getHeads().get(idx);
                }
                else {
                    head = null;
                }
                // Glide loads the head image as a bitmap, shows the placeholder until it is ready,
                // and caches both the source and the transformed data on disk through
                // DiskCacheStrategy.ALL.
                if (head != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext())
                            .asBitmap()
                            .load(head.getImageUrl())
                            .placeholder(R.drawable.head_peanut_state_normal))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(imageView);
                    // Visibility is set on both paths because a recycled image view may have been
                    // hidden for an earlier card.
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            return;
        }
        // A holder class not matched above throws here, so a new holder type needs its own branch.
        throw new IllegalStateException("Unsupported viewholder type: " + holder);
    }

    /**
     * Checks item classes in order and returns the first match. Gif and card items get the higher
     * number of their pair when useStaticContent is set; for example, a gif gives 6 rather than 5.
     */
    @Override
    public int getItemViewType(final int position) {
        // Values are SearchCategoryViewType ordinals
        final UserActivityItemViewItem item = (UserActivityItemViewItem) getItem(position);
        if (item instanceof SectionHeaderViewItem) {
            return 0;
        } else if (item instanceof SingleLineDefaultSearchesViewItem) {
            return 1;
        } else if (item instanceof TwoColumnDefaultSearchesViewItem) {
            return 2;
        } else if (item instanceof RecentSearchesViewItem) {
            return 3;
        } else if (item instanceof DraftActivityItemsViewItem) {
            return 4;
        } else if (item instanceof GifActivityItemViewItem) {
            final int type;
            if (this.useStaticContent) {
                type = 6;
            } else {
                type = 5;
            }
            return type;
        } else if (item instanceof CardActivityItemViewItem) {
            final int type;
            if (this.useStaticContent) {
                type = 8;
            } else {
                type = 7;
            }
            return type;
        } else {
            // Any other item class fails here, before a holder is created.
            throw new IllegalStateException("Unsupported ViewModel type: " + getItem(position));
        }
    }
}
