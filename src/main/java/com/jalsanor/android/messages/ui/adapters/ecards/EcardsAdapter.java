/*
 * Adapts a flat list of view items into four kinds of rows: a categories list, a category with its
 * own nested list, a loading row and an error row. getItemViewType picks the kind from each item's
 * runtime class. onCreateViewHolder inflates the matching layout and hands the shared subjects,
 * activity and view pool to the holder. onBindViewHolder casts the item back and fills the holder,
 * so both mappings must agree for every position. Nothing in this class adds to items; whoever
 * fills it must follow each change with the matching RecyclerView notify call.
 */
package com.jalsanor.android.messages.ui.adapters.ecards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.category.CategoryActivity;
import com.jalsanor.android.messages.ui.adapters.category.CategoryAdapter;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.ErrorViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.LoadingViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class EcardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to the categories-list, category and error holders; a category row's "See all" button
     * emits on the holder's copy.
     */
    public final PublishSubject clickSubject;
    public final PublishSubject relationClickSubject;
    public final PublishSubject loadCategorySubject;
    public final String TAG;
    public final FragmentActivity context;
    public final String fragmentName;

    /**
     * Raw list read through getItem, which casts each element to JalsaNorViewItem, so any other
     * element type fails with ClassCastException when its position is shown.
     */
    public final ArrayList items;
    /**
     * The categories list uses the literal 0, so these three values must stay distinct from 0 and
     * from each other, because getItemViewType and onCreateViewHolder compare against them.
     */
    public final int VIEW_TYPE_CATEGORY;
    public final int VIEW_TYPE_LOADING;
    public final int VIEW_TYPE_ERROR;
    public final FragmentActivity activity;
    /**
     * One pool per adapter, handed to every category holder this adapter creates.
     */
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public EcardsAdapter(FragmentActivity context, @NonNull PublishSubject clickSubject, @NonNull PublishSubject relationClickSubject,
                         @NonNull PublishSubject loadCategorySubject, FragmentActivity activity) {
        this.context = context;
        this.clickSubject = clickSubject;
        this.relationClickSubject = relationClickSubject;
        this.loadCategorySubject = loadCategorySubject;
        this.fragmentName = "ecards";
        this.activity = activity;

        TAG = JJLog.getNormalizedTag("EcardsAdapter");

        items = new ArrayList<>();
        VIEW_TYPE_CATEGORY = 1;
        VIEW_TYPE_LOADING = 2;
        VIEW_TYPE_ERROR = 3;
    }

    /**
     * Positions index straight into items, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public JalsaNorViewItem getItem(int position) {
        return (JalsaNorViewItem) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the hash of the item's string id, so two different ids can map to the same long,
        // and a null id throws NullPointerException.
        String id = this.getItem(position).getId();
        return id.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins; an item of any other class throws
        // instead of falling back to a default row.
        JalsaNorViewItem item = this.getItem(position);
        if (item instanceof CategoriesListViewItem) {
            return 0;
        } else if (item instanceof CategoryViewItem) {
            return VIEW_TYPE_CATEGORY;
        } else if (item instanceof LoadingViewItem) {
            return VIEW_TYPE_LOADING;
        } else if (item instanceof ErrorViewItem) {
            return VIEW_TYPE_ERROR;
        } else {
            throw new IllegalStateException("Cannot get view type for " + item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class rather than the item's; a holder of any other class is
        // left unbound.
        if (viewHolder instanceof CategoriesListViewHolder) {
            JalsaNorViewItem item = this.getItem(position);
            CategoriesListViewItem categoriesListViewItem = (CategoriesListViewItem) item;
            CategoriesListViewHolder holder = (CategoriesListViewHolder) viewHolder;
            holder.adapter.submitList(categoriesListViewItem.categories);
        } else if (viewHolder instanceof CategoryViewHolder) {
            JalsaNorViewItem item = this.getItem(position);
            CategoryViewItem categoryViewItem = (CategoryViewItem) item;
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

            final RecyclerView categoryItemsRecyclerView = holder.categoryItemsRecyclerView;
            // A new nested adapter is built on every bind and replaces whatever the recycled
            // holder's list had, configured from the holder's own fields.
            CategoryAdapter adapter = new CategoryAdapter(Objects.requireNonNull(holder.itemView.getContext()), holder.clickSubject, holder.relationClickSubject, holder.fragmentName, holder.activity);

            categoryItemsRecyclerView.setAdapter(adapter);

            holder.categoryNameTextView.setText(categoryViewItem.category.getName());
            // "See all" sends a content click on the holder's click subject that opens the bound category.
            holder.categorySeeAllButton.setOnClickListener(v -> holder.clickSubject.onNext(new ContentClickEvent(
                    () -> CategoryActivity.Companion.launch(v.getContext(), categoryViewItem.category))));

            String TAG = holder.TAG;
            final String prevName;
            // Previous name and count stay null on a holder's first bind, because
            // categoryViewModel is only set further down.
            if (holder.categoryViewModel != null) {
                Category prevCategory = holder.categoryViewModel.category;
                prevName = prevCategory != null ? prevCategory.getName() : null;
            } else {
                prevName = null;
            }
            Integer prevItemCount;
            if (holder.categoryViewModel != null) {
                CategoryViewItem prevViewModel = holder.categoryViewModel;
                prevItemCount = prevViewModel != null ? prevViewModel.items.size() : null;
            } else {
                prevItemCount = null;
            }
            final String nextName = categoryViewItem.category.getName();
            final int nextItemCount = categoryViewItem.items.size();

            String msg = "bind prev : " + prevName + " " + prevItemCount + "; next : " + nextName + " " + nextItemCount;
            // The message is built either way but logged only when at least one Timber tree is
            // planted.
            if (Timber.treeCount() > 0) {
                Timber.tag(TAG);
                Timber.d(msg);
            }
            // Stored after logging so the next bind of this recycled holder can report what it
            // replaced.
            holder.categoryViewModel = categoryViewItem;

            holder.categoryNameTextView.setText(categoryViewItem.category.getName());

            List ecardsItems = categoryViewItem.items;
            // Fills the new adapter's own list with the category's items and redraws it; since the
            // adapter is new, notifyDataSetChanged is its only change signal.
            List oldItems = adapter.items;
            oldItems.clear();
            oldItems.addAll(ecardsItems);
            adapter.notifyDataSetChanged();
        } else if (viewHolder instanceof LoadingViewHolder) {
            JalsaNorViewItem item = this.getItem(position);
            LoadingViewItem loadingViewItem = (LoadingViewItem) item;
            LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
            holder.bind(loadingViewItem);
        } else if (viewHolder instanceof ErrorViewHolder) {
            JalsaNorViewItem item = this.getItem(position);
            ErrorViewItem errorViewItem = (ErrorViewItem) item;
            ErrorViewHolder holder = (ErrorViewHolder) viewHolder;
            holder.bind(errorViewItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity passed in at construction, not the parent's context.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        final PublishSubject clickSubject = this.clickSubject;
        View view;
        // Each viewType must be one getItemViewType returns; any other value throws.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.list_item_categories_list, parent, false);
            return new CategoriesListViewHolder(Objects.requireNonNull(view), clickSubject);
        } else if (viewType == VIEW_TYPE_CATEGORY) {
            view = inflater.inflate(R.layout.list_item_category_details, parent, false);
            return new CategoryViewHolder(view, this.clickSubject, relationClickSubject, loadCategorySubject, fragmentName, activity, viewPool);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.grid_item_loading, parent, false);
            return new LoadingViewHolder(Objects.requireNonNull(view));
        } else if (viewType == VIEW_TYPE_ERROR) {
            // Error rows inflate the same grid_item_loading layout as loading rows.
            view = inflater.inflate(R.layout.grid_item_loading, parent, false);
            return new ErrorViewHolder(Objects.requireNonNull(view), clickSubject);
        } else {
            throw new IllegalStateException("Cannot create view holder for " + viewType);
        }
    }

    /**
     * Logs the holder's class, then calls recycle() only on holders that implement
     * RecycleableSceneViewHolder; other holders get no call.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        String msg = "Ecards adapter VH onViewRecycled " + holder.getClass().getName();
        if (Timber.treeCount() > 0) {
            Timber.tag(TAG);
            Timber.d(msg);
        }
        if (holder instanceof RecycleableSceneViewHolder) {
            ((RecycleableSceneViewHolder) holder).recycle();
        }
    }
}
