/*
 * Builds a header row of search tags and keeps it in step with the current tag list. In a
 * staggered grid the row spans every column. setSearchTags stores the list and pushes it straight
 * to the header if one exists. Before any header is created, the list is only stored, and each
 * bind pushes the stored list to the header again.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.viewholders.SearchTagsViewHolder;
import com.jalsanor.android.messages.utilities.SearchPresenter;
import com.lapism.searchview.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsHeaderCreator implements ExtraViewHolderDelegate{

    private int mTagColor;
    private List<SearchItem> mSearchTags = new ArrayList<>();
    private SearchPresenter.Searchable mSearchable;
    /**
     * Holds the most recently created header. onBindExtraViewHolder updates this holder rather
     * than the one it is passed, so if several headers exist, only the newest follows tag changes.
     */
    private SearchTagsViewHolder mHeader;

    public SearchTagsHeaderCreator(@ColorInt int tagColor, SearchPresenter.Searchable searchable) {
        mTagColor = tagColor;
        mSearchable = searchable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateExtraViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_search_tags, parent, false);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
        mHeader = new SearchTagsViewHolder(view, mTagColor, mSearchable);
        return mHeader;
    }

    @Override
    public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {
        bindTags(mSearchTags);
    }

    public List<SearchItem> getSearchTags() {
        // Returns the stored list itself, so changes made through it show up here but reach the
        // header only on the next bind or setSearchTags.
        return mSearchTags;
    }

    public void setSearchTags(List<SearchItem> tags) {
        mSearchTags = tags;

        bindTags(tags);
    }

    private void bindTags(final List<SearchItem> tags) {
        if (null != mHeader) {
            mHeader.setTags(tags);
        }
    }
}
