/*
 * Creates a header row for the member-exclusive notice from a data-binding layout, inflated
 * without attaching it to the parent. When the list uses a staggered grid, the row is marked full
 * span so it covers every column. The holder is built only from the root view, and
 * onBindExtraViewHolder leaves it unchanged.
 */
package com.jalsanor.android.messages.ui.adapter.delegates;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalsanor.android.messages.databinding.WidgetMemberExclusiveHeaderBinding;
import com.jalsanor.android.messages.ui.adapter.viewholders.MemberExclusiveHeaderViewHolder;

public class MemberExclusiveHolderDelegate implements ExtraViewHolderDelegate {

    @Override
    public RecyclerView.ViewHolder onCreateExtraViewHolder(ViewGroup root) {
        final WidgetMemberExclusiveHeaderBinding binding = WidgetMemberExclusiveHeaderBinding.inflate(LayoutInflater.from(root.getContext()), root, false);
        final ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
        return new MemberExclusiveHeaderViewHolder(binding.getRoot());
    }

    @Override
    public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {

    }
}
