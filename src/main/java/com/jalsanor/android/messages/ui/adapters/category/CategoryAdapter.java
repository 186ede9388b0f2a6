/*
 * Maps a list of JalsaNorViewItem to several kinds of rows: cards, loading rows, person heads and
 * add-person suggestions. getItemViewType picks a view type number from the item's class,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder chooses its bind path
 * from the holder's class and casts the item to match. Person rows open a profile on click,
 * suggestions publish a RelationClickEvent, and cards receive the click subject when they are
 * built. The public items list is filled from outside, and every position-based method reads it
 * directly.
 */
package com.jalsanor.android.messages.ui.adapters.category;

import kotlin.NotImplementedError;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.home.viewHolders.EcardRowViewHolder;
import com.jalsanor.android.messages.features.profile.ui.ProfileActivity;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.EmptyViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.LoadingViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.card.CardViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddPersonSuggestionViewHolder;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonViewHolder;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

import timber.log.Timber;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tags every debug log line and is handed to card and ecard holders.
     */
    public final String fragmentName;
    /**
     * Set once in the constructor and passed only to the ecard holder.
     */
    public final String categoryName;

    public final Activity activity;
    public final Context context;
    public final PublishSubject<ContentClickEvent> clickSubject;
    public final PublishSubject<RelationClickEvent> relationClickSubject;
    /**
     * Public and changed from outside; getItemCount, getItemViewType, getItemId and
     * onBindViewHolder all index into it, so positions must stay in range of its current size.
     */
    public final ArrayList<JalsaNorViewItem> items = new ArrayList<>();

    /**
     * These numbers must agree between getItemViewType and onCreateViewHolder; card rows use 0,
     * which has no named constant.
     */
    public final int VIEW_TYPE_REVAMPED_HOME_CARD = 3;
    public final int VIEW_TYPE_LOADING = 1;
    public final int VIEW_TYPE_ADD_PERSON_SUGGESTION = 2;
    public final int VIEW_TYPE_HUMAN_HEAD = 4;
    public final int VIEW_TYPE_EMPTY = 5;

    /**
     * Always true; passed as the last argument when card holders are created.
     */
    public final boolean useThisAsItem = true;

    public CategoryAdapter(final Context context,
                           final PublishSubject<ContentClickEvent> clickSubject,
                           final PublishSubject<RelationClickEvent> relationClickSubject,
                           final String fragmentName,
                           final Activity activity) {
        this.context = context;
        this.clickSubject = clickSubject;
        this.relationClickSubject = relationClickSubject;
        this.fragmentName = fragmentName;
        this.activity = activity;
        this.categoryName = "";
    }

    @Override
    public long getItemId(final int position) {
        final JalsaNorViewItem item = items.get(position);
        return item.getId().hashCode();
    }

    @Override
    public int getItemViewType(final int i) {
        final JalsaNorViewItem item = items.get(i);

        int viewType;
        // Checks run in order and the first match wins. A null item matches none of them and gets
        // VIEW_TYPE_EMPTY.
        if (item instanceof CardViewItem) {
            // Card items use view type 0
            viewType = 0;
        } else if (item instanceof LoadingViewItem) {
            viewType = VIEW_TYPE_LOADING;
        } else if (item instanceof AddPersonSuggestionViewItem) {
            viewType = VIEW_TYPE_ADD_PERSON_SUGGESTION;
        } else if (item instanceof PersonViewItem) {
            viewType = VIEW_TYPE_HUMAN_HEAD;
        } else {
            // VIEW_TYPE_EMPTY has no branch in onCreateViewHolder, so such an item ends in the
            // error log there and gets a blank EmptyViewHolder.
            viewType = VIEW_TYPE_EMPTY;
        }

        // Logs on every call, which RecyclerView makes for each position it lays out.
        Timber.tag("CategoryAdapter").d("fragment: " + fragmentName + ": viewType: " + viewType + " for position: " + i);
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final JalsaNorViewItem item = items.get(position);
        Timber.tag("CategoryAdapter").d("fragment: " + fragmentName + ": binding view holder for position: " + position);

        // Dispatch goes by holder class, not item class. The item is cast to the type that holder
        // was built for, so an item whose class does not match its holder gives a
        // ClassCastException here.
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).bind((CardViewItem) item, null);
        } else if (holder instanceof EcardRowViewHolder) {
            throw new NotImplementedError("An operation is not implemented.");
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bind((LoadingViewItem) item);
        } else if (holder instanceof PersonViewHolder) {
            ((PersonViewHolder) holder).bind((PersonViewItem) item);

            // A new listener is set on every bind. It reads the person from the holder at click
            // time, so a reused holder opens the person it shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileActivity.launch(activity, ((PersonViewHolder) holder).getPerson());
                }
            });
        } else if (holder instanceof AddPersonSuggestionViewHolder) {
            ((AddPersonSuggestionViewHolder) holder).bind((AddPersonSuggestionViewItem) item);

            // The listener captures this bind's item. Because it is replaced on each bind, a
            // reused holder always sends its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relationClickSubject.onNext(new RelationClickEvent(item));
                }
            });
        } else {
            // Holders that match no branch, such as EmptyViewHolder, only log here and report an
            // IllegalArgumentException through Timber without throwing, so the row stays blank.
            final String message = "item position: " + position + ", fragmentName= " + fragmentName;
            Timber.tag("CategoryAdapter").d(message);

            final String msg = "Can not bind holder for " + item + " with viewHolder " + holder;
            Timber.e(new IllegalArgumentException(msg));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        Timber.tag("CategoryAdapter").d("fragment: " + fragmentName + ": creating view holder for viewType: " + viewType);

        // Card rows receive the click subject, fragment name, activity and useThisAsItem at
        // construction, so their clicks need no listener set here.
        if (viewType == 0) {
            return new CardViewHolder(layoutInflater.inflate(R.layout.list_item_card, parent, false), clickSubject, fragmentName, activity, useThisAsItem);
        } else if (viewType == VIEW_TYPE_REVAMPED_HOME_CARD) {
            final View view = layoutInflater.inflate(R.layout.list_item_card, parent, false);
            // After construction the ecard holder's fields are filled in one by one: watermark
            // view, category name, manager, size, container view, ratio flags and activity.
            final EcardRowViewHolder holder = new EcardRowViewHolder(view, clickSubject, fragmentName);
            holder.mWatermarkNoteView = view.findViewById(R.id.watermark_note_view);
            holder.setCategoryName(categoryName);
            // The manager comes from the application's component, which is looked up through the
            // new view's context.
            holder.mRLDirectorManager = JJApp.Companion.getAppComponent(view.getContext()).rLDirectorManagerProvider.get();
            holder.setHeight(4.15);
            holder.setWidth(2.75);
            holder.viewItem = view.findViewById(R.id.container);
            holder.setNotRatio(true);
            // The artwork ratio is read from an integer resource as a float.
            holder.setArtworkRatio(ResourcesCompat.getFloat(view.getContext().getResources(), R.integer.ecard_thumbnail_ratio));
            holder.activity = activity;
            return holder;
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(layoutInflater.inflate(R.layout.list_item_loading, parent, false));
        } else if (viewType == VIEW_TYPE_ADD_PERSON_SUGGESTION) {
            return new AddPersonSuggestionViewHolder(layoutInflater.inflate(R.layout.list_item_person_head_for_category, parent, false));
        } else if (viewType == VIEW_TYPE_HUMAN_HEAD) {
            return new PersonViewHolder(layoutInflater.inflate(R.layout.ecard_row_active_head, parent, false));
        } else {
            final String message = "Cannot create view holder for " + viewType;
            // An unknown type is logged as an error without throwing and falls through to the
            // blank holder below.
            Timber.e(new IllegalArgumentException(message));
        }

        // Reached only for unknown view types; a bare View keeps the method's non-null contract.
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        Timber.tag("CategoryAdapter").d("fragment: " + fragmentName + ": adapter was recycled");

        // Only scene holders have a recycle step; all other holders are left as they are.
        if (holder instanceof RecycleableSceneViewHolder) {
            ((RecycleableSceneViewHolder) holder).recycle();
        }
    }
}
