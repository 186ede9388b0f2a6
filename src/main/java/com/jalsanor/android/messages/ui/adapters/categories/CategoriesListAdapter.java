/*
 * Feeds a RecyclerView with category rows. ListAdapter diffs each submitted list of
 * JalsaNorViewItem. onCreateViewHolder inflates list_item_category through data binding and hands
 * every holder the same click subject. onBindViewHolder gives the row its view item and a click
 * listener that publishes a ContentClickEvent whose action launches CategoryActivity for that
 * row's category.
 */
package com.jalsanor.android.messages.ui.adapters.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.databinding.ListItemCategoryBindingImpl;
import com.jalsanor.android.messages.ui.adapters.categories.viewholders.CategoriesListItemViewHolder;
import com.jalsanor.android.messages.ui.adapters.categories.viewmodels.CategoriesListItemViewItem;
import com.jalsanor.android.messages.features.content.category.CategoryActivity;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * Adapter for the categories list. Diffing is done by JalsaNorViewItem.Companion.getDiffCallback(), and
 * every item must be a CategoriesListItemViewItem, because binding throws for any other type.
 */
public final class CategoriesListAdapter extends ListAdapter<JalsaNorViewItem, CategoriesListItemViewHolder> {

    /**
     * Used only to get the LayoutInflater when holders are created.
     */
    public final Context context;
    /**
     * One subject shared by every holder this adapter creates, so clicks from all rows arrive on
     * the same stream.
     */
    public final PublishSubject<ContentClickEvent> clickSubject;

    public CategoriesListAdapter(final Context context,
                                 final PublishSubject<ContentClickEvent> clickSubject) {
        // The shared diff callback decides which rows changed when a new list is submitted, so
        // this adapter never calls notify methods itself.
        super(JalsaNorViewItem.Companion.getDiffCallback());
        this.context = context;
        this.clickSubject = clickSubject;
    }

    @Override
    public long getItemId(final int position) {
        final JalsaNorViewItem item = getItem(position);
        // The row id is the hash of the item's id, so two items with equal ids always get the same
        // number.
        return item.getId().hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoriesListItemViewHolder holder, final int position) {
        final JalsaNorViewItem jalsaNorViewItem = getItem(position);

        if (jalsaNorViewItem instanceof CategoriesListItemViewItem) {
            final CategoriesListItemViewItem viewItem = (CategoriesListItemViewItem) jalsaNorViewItem;
            holder.itemBinding.setViewItem(viewItem);
            // The listener is rebuilt on every bind, so a recycled holder always sends the item it
            // currently shows. The published event opens that item's category.
            holder.itemBinding.categoryItemContainer.setOnClickListener(v -> holder.clickSubject.onNext(new ContentClickEvent(
                    () -> CategoryActivity.Companion.launch(v.getContext(), viewItem.getCategory()))));
        } else {
            // Binding stops with an exception as soon as any item is not a category row.
            throw new IllegalStateException("Can not bind holder for " + jalsaNorViewItem);
        }
    }

    @NonNull
    @Override
    public CategoriesListItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the cast
        // to the Impl type matches the holder's field type.
        final ListItemCategoryBindingImpl binding = (ListItemCategoryBindingImpl) DataBindingUtil.inflate(layoutInflater,
                R.layout.list_item_category, parent, false, null);
        return new CategoriesListItemViewHolder(binding, clickSubject);
    }
}
