/*
 * Shows default search terms as one horizontally scrolling row. The constructor swaps a horizontal
 * LinearLayoutManager onto the recyclerView from SearchTermsViewHolder. createAdapter builds a
 * SearchDefaultTermsAdapter and gives it this holder's onClick, so a tapped term reaches the
 * caller's callback.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.ui.adapters.useractivity.SearchDefaultTermsAdapter;

import kotlin.jvm.functions.Function1;

public final class SingleLineDefaultSearchesViewHolder extends SearchTermsViewHolder {
    public final Function1 onClick;

    public SingleLineDefaultSearchesViewHolder(View view, Function1 onClick) {
        super(view);
        this.onClick = onClick;
        // The third argument `false` keeps normal order, so the first term sits at the start of
        // the row.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public final ListAdapter createAdapter() {
        // Passes `true`, where the two-column holder passes `false` to the same adapter.
        SearchDefaultTermsAdapter searchDefaultTermsAdapter = new SearchDefaultTermsAdapter(this.itemView.getContext(), true);
        searchDefaultTermsAdapter.onItemClickListener = this.onClick;
        return searchDefaultTermsAdapter;
    }
}
