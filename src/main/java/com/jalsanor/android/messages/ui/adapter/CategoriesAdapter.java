/*
 * Shows a fixed header row at adapter position 0 followed by one row per category, so each
 * category's index is its adapter position minus one. View type 0 builds the header and type 1
 * builds a data-bound category row. A click on a category row reports the bound category to an
 * optional listener. setCategories diffs the old list against the new one, stores a copy, and
 * dispatches the changes through an update callback so they land below the header.
 */
package com.jalsanor.android.messages.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.databinding.ListItemCategoryBinding;
import com.jalsanor.android.messages.databinding.WidgetMemberExclusiveHeaderBinding;
import com.jalsanor.android.messages.ui.adapter.viewholders.MemberExclusiveHeaderViewHolder;
import com.jalsanor.android.messages.utilities.diff.CategoriesDiffCallback;
import com.jalsanor.android.messages.utilities.diff.RecyclerUpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CategoryClickListener mCategoryClickListener;
    private List<Category> mCategories;
    private final LayoutInflater mInflater;
    /**
     * The 1 matches the single header row ahead of the categories, used as the offset for diff
     * positions.
     */
    private ListUpdateCallback mListUpdateCallback = new RecyclerUpdateCallback(this, 1);

    public CategoriesAdapter(
            @NonNull Context context,
            @NonNull List<Category> categories,
            CategoryClickListener listener) {
        mCategories = categories;
        mInflater = LayoutInflater.from(context);
        mCategoryClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates with the adapter's own inflater and type 0 with one from the parent's
        // context. Any other type throws.
        if ((viewType == 1)) {
            final ListItemCategoryBinding binding = ListItemCategoryBinding.inflate(mInflater, parent, false);
            return new CategoryViewHolder(binding);
        } else if (viewType == 0) {
            final WidgetMemberExclusiveHeaderBinding binding =
                    WidgetMemberExclusiveHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MemberExclusiveHeaderViewHolder(binding.getRoot());
        } else {
            throw new IllegalArgumentException("Unsupported viewType " + viewType);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind. For a category row, position 3 binds
        // mCategories.get(2).
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            int itemPosition = position - 1;
            viewHolder.bind(mCategories.get(itemPosition));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still yields one row.
        return mCategories.size() + 1;
    }

    public void setCategories(@NonNull List<Category> categories) {
        final DiffUtil.Callback diffCallback = new CategoriesDiffCallback(mCategories, categories);
        // Move detection is off, so a reordered category arrives as a removal plus an insertion.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);

        // The diff is computed against the old list before it is replaced. The new list is copied
        // so later changes by the caller don't alter the adapter's data without a notification.
        mCategories = new ArrayList<>(categories);
        diffResult.dispatchUpdatesTo(mListUpdateCallback);
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    public interface CategoryClickListener {
        void onCategoryClick(Category category, View view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ListItemCategoryBinding mBinding;

        CategoryViewHolder(ListItemCategoryBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener field is read at click time, so a null listener makes clicks do
            // nothing.
            itemView.setOnClickListener(v -> {
                if (mCategoryClickListener != null)
                    mCategoryClickListener.onCategoryClick(mBinding.getCategory(), v);
            });
        }

        void bind(Category category) {
            mBinding.imageView.setRatio(category.getThumbnail().getRatio());
            mBinding.setCategory(category);
        }
    }

}
