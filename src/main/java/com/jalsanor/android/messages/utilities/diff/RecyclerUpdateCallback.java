/*
 * Forwards DiffUtil's insert, remove, move and change events to a RecyclerView adapter, adding a
 * fixed offset to every position. This lets a diffed list sit below rows the diff does not cover,
 * such as headers.
 */
package com.jalsanor.android.messages.utilities.diff;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

public class RecyclerUpdateCallback implements ListUpdateCallback {

    private RecyclerView.Adapter mAdapter;
    /**
     * Added to each reported position; with offset 2, an insertion at list position 0 notifies
     * adapter position 2.
     */
    private int mPositionOffset;

    public RecyclerUpdateCallback(RecyclerView.Adapter adapter, int positionOffset) {
        mAdapter = adapter;
        mPositionOffset = positionOffset;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position + mPositionOffset, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position + mPositionOffset, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition + mPositionOffset, toPosition + mPositionOffset);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        mAdapter.notifyItemRangeChanged(position + mPositionOffset, count, payload);
    }

    /**
     * Affects only events dispatched after this call; notifications already sent keep the old
     * offset.
     */
    public void setPositionOffset(int offset) {
        mPositionOffset = offset;
    }
}
