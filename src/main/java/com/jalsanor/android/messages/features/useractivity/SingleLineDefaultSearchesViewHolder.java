package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.managers.AccountManager$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.ui.adapters.useractivity.SearchDefaultTermsAdapter;
import com.jalsanor.app.features.search.categories.SearchCategoriesAdapter$$ExternalSyntheticLambda3;

/**
 * Shows the default search terms in a single horizontally scrolling row.
 */
public final class SingleLineDefaultSearchesViewHolder extends SearchTermsViewHolder {
    public final SearchCategoriesAdapter$$ExternalSyntheticLambda3 onClick;

    public SingleLineDefaultSearchesViewHolder(View view, SearchCategoriesAdapter$$ExternalSyntheticLambda3 onClick) {
        super(view);
        this.onClick = onClick;
        // The row runs horizontally in normal, not reversed, order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public final ListAdapter createAdapter() {
        // The true flag matches this single-row layout; the two-column holder passes false.
        SearchDefaultTermsAdapter searchDefaultTermsAdapter = new SearchDefaultTermsAdapter(this.itemView.getContext(), true);
        searchDefaultTermsAdapter.onItemClickListener = new AccountManager$$ExternalSyntheticLambda0(this, 23);
        return searchDefaultTermsAdapter;
    }
}
