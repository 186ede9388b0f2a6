/*
 * Shows default search terms in a two-column grid, mirroring the single-row holder. It differs
 * only in using a GridLayoutManager and in passing `false` to SearchDefaultTermsAdapter. The
 * adapter forwards taps to this holder's onClick.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import com.jalsanor.android.messages.ui.adapters.useractivity.SearchDefaultTermsAdapter;

import kotlin.jvm.functions.Function1;

public final class TwoColumnDefaultSearchesViewHolder extends SearchTermsViewHolder {
    public final Function1 onClick;

    public TwoColumnDefaultSearchesViewHolder(View view, Function1 onClick) {
        super(view);
        this.onClick = onClick;
        // With a span count of 2, terms fill left then right, row by row: 5 terms take 3 rows, the
        // last holding one.
        this.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
    }

    @Override
    public final ListAdapter createAdapter() {
        SearchDefaultTermsAdapter searchDefaultTermsAdapter = new SearchDefaultTermsAdapter(this.itemView.getContext(), false);
        searchDefaultTermsAdapter.onItemClickListener = this.onClick;
        return searchDefaultTermsAdapter;
    }
}
