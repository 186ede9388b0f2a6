/*
 * Lists heads behind a leading "add" tile at position 0, so head i sits at adapter position i + 1.
 * Click, long-click and touch listeners are shared instances that find the row's holder through
 * the RecyclerView and forward to the Callback. The add tile keeps only a click listener, and its
 * other listeners are cleared because holders are reused. A scroll listener registered in the
 * constructor suppresses touch handling on head tiles while the list moves. setHeads diffs old
 * against new heads and dispatches through an update callback offset past the add tile.
 * setOrientation only affects holders created after it is called.
 */
package com.jalsanor.android.messages.ui.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.viewholders.HeadViewHolder;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.diff.HeadDiffCallback;
import com.jalsanor.android.messages.utilities.diff.RecyclerUpdateCallback;

import java.util.ArrayList;
import java.util.List;

public class HeadsAdapter extends RecyclerView.Adapter<HeadViewHolder> {
    private static final String TAG = Log.getNormalizedTag(HeadsAdapter.class);

    private final ScrollListener mScrollListener = new ScrollListener();
    private List<Head> mHeads;
    private RecyclerView mRecyclerView;
    private final Context mContext;
    private Callback mCallback;
    private boolean mHighlightDefaultHead;
    private RecyclerUpdateCallback mUpdateCallback;
    private int mOrientation;
    /**
     * Every listener dereferences mCallback without a null check, so the adapter needs a non-null
     * Callback.
     */
    private View.OnClickListener mAddHeadClickListener = view -> mCallback.onAddHeadClick();
    private View.OnClickListener mHeadClickListener = view -> {
        // Looking the holder up from the clicked view lets one listener instance serve every head
        // row.
        HeadViewHolder holder = (HeadViewHolder) mRecyclerView.getChildViewHolder(view);
        mCallback.onHeadClick(holder.getHead());
    };
    private View.OnLongClickListener mHeadLongClickListener = view -> {
        HeadViewHolder holder = (HeadViewHolder) mRecyclerView.getChildViewHolder(view);
        mCallback.onHeadLongClick(holder.getHead(), view);
        return true;
    };
    private View.OnTouchListener mHeadTouchListener = (view, event) -> {
        HeadViewHolder holder = (HeadViewHolder) mRecyclerView.getChildViewHolder(view);
        // Returning false leaves the event unconsumed, so click and long-click still fire. While
        // scrolling, only the holder's own touch handling is skipped.
        if (!mScrollListener.isScrolling) {
            holder.handleTouchEvent(event);
        }
        return false;
    };

    public HeadsAdapter(RecyclerView recyclerView, Callback callback, List<Head> heads) {
        // This constructor defaults to highlighting the default head.
        this(recyclerView, callback, heads, true);
    }

    public HeadsAdapter(RecyclerView recyclerView, Callback callback, List<Head> heads, boolean highlightDefaultHead) {
        mHeads = heads;
        mContext = recyclerView.getContext();
        mRecyclerView = recyclerView;
        mCallback = callback;
        mHighlightDefaultHead = highlightDefaultHead;
        // The adapter attaches its own scroll listener to the list here.
        mRecyclerView.addOnScrollListener(mScrollListener);
        mUpdateCallback = new RecyclerUpdateCallback(this, 1);
    }

    @Override
    public int getItemCount() {
        // The extra one is the add tile, so an empty head list still shows one item.
        return mHeads.size() + 1;
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_head, parent, false);

        // Item size depends on the orientation set by the owner
        if (mOrientation == 1) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.head_library_item_height_big);
        } else if (mOrientation == 2) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.head_library_item_height);
        }

        // The drag lambda forwards to the callback and returns its result.
        return new HeadViewHolder(view, mHighlightDefaultHead, (head, dragView) -> mCallback.onHeadStartDrag(head, dragView));
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        if (isAddHeadPosition(position)) {
            holder.setImageAndText(R.drawable.ic_add_circle_white_48px, R.string.add_face);
            holder.itemView.setOnClickListener(mAddHeadClickListener);
            // Long-click and touch are cleared because a holder last bound to a head can be
            // rebound as the add tile.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnTouchListener(null);
        } else {
            // Position 1 shows mHeads.get(0).
            holder.setHead(mHeads.get(position - 1));
            holder.itemView.setOnClickListener(mHeadClickListener);
            holder.itemView.setOnLongClickListener(mHeadLongClickListener);
            holder.itemView.setOnTouchListener(mHeadTouchListener);
        }
    }

    public void setOrientation(int orientation) {
        // This value is read only in onCreateViewHolder, so existing holders keep their size until
        // new ones are created.
        mOrientation = orientation;
    }

    public void setHeads(List<Head> heads) {
        final DiffUtil.Callback diffCallback = new HeadDiffCallback(this.mHeads, heads);
        // Unlike the other adapters, this uses DiffUtil's default, which detects moves.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        this.mHeads = new ArrayList<>(heads);
        diffResult.dispatchUpdatesTo(mUpdateCallback);
    }

    private boolean isAddHeadPosition(int position) {
        return position == 0;
    }

    public interface Callback {
        void onAddHeadClick();

        void onHeadClick(Head head);

        void onHeadLongClick(Head head, View view);

        boolean onHeadStartDrag(Head head, View view);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        boolean isScrolling;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any state other than idle, meaning dragging or settling, counts as scrolling.
            isScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE);
            Log.d(TAG, "onScrollStateChanged. idle=" + !isScrolling);
        }
    }
}
