/*
 * Hosts a horizontally scrolling nested RecyclerView of search tags inside one row of an outer
 * list. The constructor creates a SearchTagsAdapter once per holder with the main color and the
 * searchable callback. setTags then only swaps the items on that same adapter each time the row is
 * rebound.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders;

import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.ui.adapter.SearchTagsAdapter;
import com.jalsanor.android.messages.utilities.SearchPresenter;
import com.lapism.searchview.SearchItem;

import java.util.List;

public class SearchTagsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private SearchTagsAdapter mAdapter;

    public SearchTagsViewHolder(final View itemView,
                                @ColorInt final int mainColor,
                                final SearchPresenter.Searchable searchable) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The adapter is kept for the holder's lifetime, so rebinding a recycled row reuses it
        // instead of creating a new one.
        mAdapter = new SearchTagsAdapter(itemView.getContext(), mainColor, searchable);
        mRecyclerView.setAdapter(mAdapter);
        // Horizontal and not reversed, so tags run left to right in one scrolling line.
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false));
    }

    public void setTags(final List<SearchItem> tags) {
        mAdapter.setItems(tags);
    }
}
