/*
 * Merges several ListAdapter sub-adapters into one RecyclerView adapter for a
 * VirtualLayoutManager. Each sub-adapter gets a contiguous slice of global positions and its own
 * LayoutHelper. setAdapters registers one AdapterDataObserver per sub-adapter, which records that
 * adapter's start position and index; mAdapters keeps the pairs in position order and mIndexAry
 * finds them by index. Binding, item ids, view types and attach, detach and recycle calls locate
 * the owning sub-adapter by binary search and pass it a local position. When a sub-adapter's count
 * changes, its observer resizes that adapter's helper, shifts the start positions of later
 * adapters and forwards notifications offset to global positions.
 */
package com.jalsanor.android.messages.features.home.adapter;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.Cantor;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Given an adapter list, build a new adapter that share the same view pool of RecyclerView
 * to bind different view for different positions.
 */

public class DelegateAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {

    /**
     * Uses the plain int counter for indices, which assumes single-threaded use.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this(layoutManager, hasConsistItemType, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType,
            boolean isMultithread) {
        super(layoutManager);
        // With isMultithread, indices come from incrementAndGet, so the first one is 1; the plain
        // counter starts at 0.
        if (isMultithread) {
            mIndexGen = new AtomicInteger(0);
        }
        mHasConsistItemType = hasConsistItemType;
    }

    /**
     * Maps a view type to the sub-adapter that reported it. It is filled only by getItemViewType
     * in consistent-type mode.
     */
    public final SparseArray<ListAdapter> mItemTypeAry = new SparseArray<>();
    /**
     * Ordered by start position; findAdapterByPosition's binary search depends on that order.
     */
    public final List<Pair<AdapterDataObserver, ListAdapter>> mAdapters = new ArrayList<>();
    public final SparseArray<Pair<AdapterDataObserver, ListAdapter>> mIndexAry = new SparseArray<>();
    /**
     * Scratch buffer reused by onCreateViewHolder: slot 0 receives the type and slot 1 receives
     * the adapter index.
     */
    public final long[] cantorReverse = new long[2];

    public final boolean mHasConsistItemType;
    public int mIndex = 0;
    public AtomicInteger mIndexGen;
    public int mTotal = 0;

    /**
     * The index must be registered in mIndexAry, because the result of get is dereferenced without
     * a check.
     */
    public ListAdapter findAdapterByIndex(int index) {
        return mIndexAry.get(index).second;
    }

    public int findAdapterPositionByIndex(int index) {
        Pair<AdapterDataObserver, ListAdapter> pair = mIndexAry.get(index);

        // Returns -1 for an unknown index, which updateLayoutHelper treats as a stale observer.
        return pair == null ? -1 : mAdapters.indexOf(pair);
    }

    /**
     * Binary search over start positions, returning null when the list is empty or the position
     * lies outside every slice. Example: with counts 3 and 5, the starts are 0 and 3; for position
     * 4, mid 0 ends at 2, so low becomes 1, and mid 1 covers 3..7 and is returned. An empty
     * sub-adapter ends at start-1, so it never matches.
     */
    public Pair<AdapterDataObserver, ListAdapter> findAdapterByPosition(int position) {
        if (mAdapters.size() == 0) return null;
        int low = 0;
        int high = mAdapters.size() - 1;

        while (low <= high) {
            final int mid = (low + high) / 2;

            Pair<AdapterDataObserver, ListAdapter> midVal = mAdapters.get(mid);

            final int endPosition = midVal.first.mStartPosition + midVal.second.getItemCount() - 1;
            if (midVal.first.mStartPosition > position) {
                high = mid - 1;
            } else if (endPosition < position) {
                low = mid + 1;
            } else if (midVal.first.mStartPosition <= position && endPosition >= position) {
                return midVal;
            }
        }

        return null;
    }

    /**
     * @param adapter the adapter to be added
     */
    public void addAdapter(ListAdapter adapter) {
        addAdapters(Collections.singletonList(adapter));
    }

    /**
     * @param adapters the adapter to be added
     */
    public void addAdapters(List<ListAdapter> adapters) {
        addAdapters(mAdapters.size(), adapters);
    }

    /**
     * @param index    the specified position to add all adapters in
     * @param adapters the adapter list in adding order
     */
    public void addAdapters(int index, List<ListAdapter> adapters) {
        // A null or empty list does nothing; the insertion index is then clamped to the range
        // 0..size.
        if (adapters == null || adapters.size() == 0) return;

        if (index < 0) {
            index = 0;
        }

        if (index > mAdapters.size()) {
            index = mAdapters.size();
        }

        // Rebuilds the full list and calls setAdapters, so every adapter gets a new observer,
        // index and start position. Example: inserting [X,Y] at 1 into [A,B] gives [A,X,Y,B].
        List<ListAdapter> adapterList = new ArrayList<>();
        for (Pair<AdapterDataObserver, ListAdapter> pair : mAdapters) {
            adapterList.add(pair.second);
        }

        for (ListAdapter adapter : adapters) {
            adapterList.add(index++, adapter);
        }

        setAdapters(adapterList);
    }

    /**
     * Set Adapters
     *
     * @param adapters the new adapter list, or null for none
     */
    public void setAdapters(List<ListAdapter> adapters) {
        // Old observers are unregistered first so they stop forwarding changes against the new
        // layout.
        clear();

        if (adapters == null) {
            adapters = Collections.emptyList();
        }

        boolean hasStableId = true;
        List<LayoutHelper> helpers = new LinkedList<>();

        mTotal = 0;

        for (ListAdapter adapter : adapters) {
            // Each adapter starts at the running total of the adapters before it.
            int startPosition = mTotal;
            int index = -1;
            if (mIndexGen == null) {
                index = mIndex++;
            } else {
                index = mIndexGen.incrementAndGet();
            }

            AdapterDataObserver adapterDataObserver = new AdapterDataObserver(
                    startPosition, index);
            adapter.registerAdapterDataObserver(adapterDataObserver);

            // Stable ids are reported only if every sub-adapter has them.
            hasStableId = hasStableId && adapter.hasStableIds();

            LayoutHelper helper = adapter.onCreateLayoutHelper();
            helper.setItemCount(adapter.getItemCount());

            mTotal += helper.getItemCount();

            helpers.add(helper);

            final Pair<AdapterDataObserver, ListAdapter> pair = Pair.create(
                    adapterDataObserver, adapter);
            mIndexAry.put(adapterDataObserver.mIndex, pair);
            mAdapters.add(pair);
        }

        // RecyclerView.Adapter refuses setHasStableIds while observers are registered, so the flag
        // changes only before the adapter is attached.
        if (!hasObservers()) {
            super.setHasStableIds(hasStableId);
        }
        // Helpers are in the same order as mAdapters; updateLayoutHelper relies on
        // helpers.get(pos) matching adapter pos.
        super.setLayoutHelpers(helpers);
    }

    /**
     * Resets the counters so indices restart, then unregisters every observer before dropping all
     * three lookups.
     */
    public void clear() {
        mTotal = 0;
        mIndex = 0;

        if (mIndexGen != null) {
            mIndexGen.set(0);
        }

        mLayoutManager.setLayoutHelpers(null);

        for (Pair<AdapterDataObserver, ListAdapter> pair : mAdapters) {
            pair.second.unregisterAdapterDataObserver(pair.first);
        }
        mItemTypeAry.clear();
        mAdapters.clear();
        mIndexAry.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // In consistent mode the type maps back to the adapter recorded in getItemViewType; a type
        // never seen there returns null.
        if (mHasConsistItemType) {
            RecyclerView.Adapter adapter = mItemTypeAry.get(viewType);
            if (adapter != null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        } else {
            // Unpairs the combined type back into the sub-adapter's own type and index.
            Cantor.reverseCantor(viewType, this.cantorReverse);

            int index = (int) this.cantorReverse[1];
            int type = (int) this.cantorReverse[0];

            RecyclerView.Adapter adapter = findAdapterByIndex(index);
            if (adapter != null) {
                return adapter.onCreateViewHolder(parent, type);
            }
        }

        return null;
    }

    /**
     * Left empty because binding happens in the payload overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);

        if (ret == null) return;

        // Example: global position 7 in an adapter starting at 5 binds local position 2 and passes
        // 7 as the offset total.
        ret.second.onBindViewHolder(holder, position - ret.first.mStartPosition, payloads);
        ret.second.onBindViewHolderWithOffset(holder, position - ret.first.mStartPosition,
                position, payloads);
    }

    @Override
    public int getItemCount() {
        return mTotal;
    }

    @Override
    public long getItemId(int position) {
        Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);

        // Returns 0 when no adapter owns the position or the sub-adapter's id is negative.
        if (ret == null) return 0;

        long id = ret.second.getItemId(position - ret.first.mStartPosition);
        if (id < 0) {
            return 0;
        }

        // Pairing the adapter index with the id keeps equal local ids from different sub-adapters
        // distinct.
        return Cantor.getCantor(ret.first.mIndex, id);
    }

    @Override
    public int getItemViewType(int position) {
        Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);
        // Returns -1 when no adapter owns the position; negative sub-adapter types pass through
        // unencoded.
        if (ret == null) return -1;

        int type = ret.second.getItemViewType(position - ret.first.mStartPosition);

        if (type < 0) {
            return type;
        }

        if (mHasConsistItemType) {
            // cache it
            mItemTypeAry.put(type, ret.second);
            return type;
        } else {
            // The pairing order is (type, index), which matches onCreateViewHolder reading slot 0
            // as the type and slot 1 as the index.
            return (int) Cantor.getCantor(type, ret.first.mIndex);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getPosition();
        // A negative position means the holder is not placed, so no sub-adapter is notified.
        if (position >= 0) {
            Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);
            if (ret != null) {
                ret.second.onViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        int position = holder.getPosition();
        if (position >= 0) {
            Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);
            if (ret != null) {
                ret.second.onViewDetachedFromWindow(holder);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        int position = holder.getPosition();
        if (position >= 0) {
            Pair<AdapterDataObserver, ListAdapter> ret = findAdapterByPosition(position);
            if (ret != null) {
                ret.second.onViewRecycled(holder);
            }
        }
    }

    public class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Mutable because an earlier adapter's count change rewrites the start of every later
         * adapter.
         */
        public int mStartPosition;
        public int mIndex;

        public AdapterDataObserver(int startPosition, int index) {
            mStartPosition = startPosition;
            mIndex = index;
        }

        /**
         * Returns false for an observer whose index is no longer registered, which makes the
         * caller drop the notification. Example: counts [3,5,2] with the first growing to 4 give a
         * total of 4, then the second starts at 4 (total 9) and the third starts at 9 (total 11).
         */
        public final boolean updateLayoutHelper() {
            if (mIndex < 0) return false;
            int pos = findAdapterPositionByIndex(mIndex);
            if (pos < 0) return false;
            Pair<AdapterDataObserver, ListAdapter> ret = mAdapters.get(pos);
            // Copies the current helpers so a modified list can be handed back to
            // setLayoutHelpers.
            List<LayoutHelper> helpers = new LinkedList<>(getLayoutHelpers());

            LayoutHelper helper = helpers.get(pos);
            if (helper.getItemCount() != ret.second.getItemCount()) {
                helper.setItemCount(ret.second.getItemCount());

                // The total is rebuilt from this adapter's start, which assumes the adapters
                // before it have not changed.
                mTotal = mStartPosition + ret.second.getItemCount();

                for (int i = pos + 1; i < mAdapters.size(); i++) {
                    Pair<AdapterDataObserver, ListAdapter> rr = mAdapters.get(i);
                    rr.first.mStartPosition = mTotal;
                    mTotal += rr.second.getItemCount();
                }

                // Calls the VirtualLayoutAdapter method from this inner class rather than a method
                // of the observer.
                DelegateAdapter.super.setLayoutHelpers(helpers);
            }

            return true;
        }

        @Override
        public void onChanged() {
            if (!updateLayoutHelper()) {
                return;
            }

            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (!updateLayoutHelper()) {
                return;
            }

            // Shifts the local start by this adapter's start: local 2 in an adapter starting at 5
            // becomes 7.
            notifyItemRangeChanged(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       Object payload) {
            if (!updateLayoutHelper()) {
                return;
            }

            notifyItemRangeChanged(mStartPosition + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (!updateLayoutHelper()) {
                return;
            }

            notifyItemRangeInserted(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (!updateLayoutHelper()) {
                return;
            }

            notifyItemRangeRemoved(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (!updateLayoutHelper()) {
                return;
            }

            notifyItemMoved(mStartPosition + fromPosition, mStartPosition + toPosition);
        }
    }

    /**
     * Base class for sub-adapters, which must supply a LayoutHelper and can receive the global
     * position through the offset hooks.
     */
    public abstract static class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends
            androidx.recyclerview.widget.ListAdapter<T, VH> {
        public ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
            super(diffCallback);
        }

        public ListAdapter(AsyncDifferConfig<T> config) {
            super(config);
        }

        /**
         * Empty by default; subclasses override it to use the global position.
         */
        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {

        }

        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal, List<Object> payloads) {
            // The payload variant falls back to the plain one, so a subclass can override either.
            onBindViewHolderWithOffset(holder, position, offsetTotal);
        }

        /**
         * Called once per sub-adapter each time setAdapters rebuilds the layout.
         */
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
