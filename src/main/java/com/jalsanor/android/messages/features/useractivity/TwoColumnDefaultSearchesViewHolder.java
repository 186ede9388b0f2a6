package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import com.jalsanor.android.messages.managers.AccountManager$$ExternalSyntheticLambda0;
import com.jalsanor.android.messages.ui.adapters.useractivity.SearchDefaultTermsAdapter;
import com.jalsanor.app.features.search.categories.SearchCategoriesAdapter$$ExternalSyntheticLambda3;

/**
 * Shows the default search terms as a grid with two columns.
 */
public final class TwoColumnDefaultSearchesViewHolder extends SearchTermsViewHolder {
    public final SearchCategoriesAdapter$$ExternalSyntheticLambda3 onClick;

    public TwoColumnDefaultSearchesViewHolder(View view, SearchCategoriesAdapter$$ExternalSyntheticLambda3 onClick) {
        super(view);
        this.onClick = onClick;
        // With the default span size each term fills one cell, so five terms take three rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
    }

    @Override
    public final ListAdapter createAdapter() {
        // The false flag matches this grid layout; the single-row holder passes true.
        SearchDefaultTermsAdapter searchDefaultTermsAdapter = new SearchDefaultTermsAdapter(this.itemView.getContext(), false);
        searchDefaultTermsAdapter.onItemClickListener = new AccountManager$$ExternalSyntheticLambda0(this, 24);
        return searchDefaultTermsAdapter;
    }
}
