/*
 * Maps a list of content view models onto RecyclerView rows, choosing a layout and holder for each
 * item class. ListAdapter diffs each submitted list using the view model diff callback.
 * getItemViewType turns an item's class into an integer code, onCreateViewHolder inflates the
 * layout and holder for that code, and onBindViewHolder casts the item at the position back to the
 * class its holder expects. Every holder that takes the click subject shares the same one, so row
 * clicks all arrive on one stream. Holders that implement RecycleableSceneViewHolder have
 * recycle() called when RecyclerView recycles them.
 */
package com.jalsanor.android.messages.ui.adapter.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.ErrorViewModel;
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel;
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.LoadingViewModel;
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.ErrorViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.LoadingViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.TagsViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.card.CardViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.clip.ClipViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.message.MessageViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewholders.video.VideoViewHolder;
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.CardViewModel;
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.ClipViewModel;
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.MessageViewModel;
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.TagsViewModel;
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.VideoViewModel;
import com.jalsanor.android.messages.utilities.Log;

import io.reactivex.subjects.PublishSubject;

public class ContentAdapter extends ListAdapter<JalsaNorViewModel, RecyclerView.ViewHolder> {
    private static final String TAG = Log.getNormalizedTag(ContentAdapter.class);

    /**
     * Handed to every holder except the loading holder, so events emitted by any of those rows
     * reach whoever subscribes to this subject.
     */
    public final PublishSubject<ContentClickEvent> mClickSubject;
    /**
     * Passed unchanged to the message, card, clip and video holders.
     */
    public final String mFragmentName;
    public final LayoutInflater mInflater;

    public ContentAdapter(Context context, PublishSubject<ContentClickEvent> clickSubject, String fragmentName) {
        // ListAdapter needs the diff callback at construction; it compares the old and new lists
        // on each submit, so rows get targeted insert, move and change updates instead of a full
        // refresh.
        super(JalsaNorViewModel.Companion.getDiffCallback());
        mInflater = LayoutInflater.from(context);
        mClickSubject = clickSubject;
        mFragmentName = fragmentName;
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView reads this only when stable ids are enabled; the value comes from hashing
        // the item's getId() rather than from its position, so it stays with the item when the
        // list is reordered.
        return getItem(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Each returned code must have a matching case in onCreateViewHolder. The checks run in
        // this order, not in numeric order: a ClipViewModel returns 4 before the Card test is
        // reached, and then becomes a ClipViewHolder inflated from grid_item_clip.
        JalsaNorViewModel viewModel = getItem(position);

        if (viewModel instanceof TagsViewModel) {
            return 1;
        } else if (viewModel instanceof MessageViewModel) {
            return 2;
        } else if (viewModel instanceof ClipViewModel) {
            return 4;
        } else if (viewModel instanceof VideoViewModel) {
            return 5;
        } else if (viewModel instanceof CardViewModel) {
            return 3;
        } else if (viewModel instanceof LoadingViewModel) {
            return 6;
        } else if (viewModel instanceof ErrorViewModel) {
            return 7;
        }

        // An item of any class other than the seven tested above cannot be shown, so the submitted
        // list must contain only those classes.
        throw new IllegalArgumentException("Cannot getItemViewType for item: " + viewModel);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case 1:
                // Inflating against the parent with attachToRoot false gives the row its layout
                // params from the RecyclerView and leaves attaching it to the RecyclerView.
                final View tagsView = mInflater.inflate(R.layout.widget_search_tags, parent, false);
                return new TagsViewHolder(tagsView, mClickSubject);

            case 2: {
                final View messageView = mInflater.inflate(R.layout.grid_item_message, parent, false);
                return new MessageViewHolder(messageView, mClickSubject, mFragmentName);
            }

            case 3: {
                final View messageView = mInflater.inflate(R.layout.grid_item_card, parent, false);
                return new CardViewHolder(messageView, mClickSubject, mFragmentName);
            }

            case 4: {
                final View clipView = mInflater.inflate(R.layout.grid_item_clip, parent, false);
                return new ClipViewHolder(clipView, mClickSubject, mFragmentName);
            }

            case 5: {
                final View videoView = mInflater.inflate(R.layout.grid_item_video, parent, false);
                return new VideoViewHolder(videoView, mClickSubject, mFragmentName);
            }

            case 6:
                // The loading holder is the only holder built without the click subject.
                final View loadingView = mInflater.inflate(R.layout.grid_item_loading, parent, false);
                return new LoadingViewHolder(loadingView);

            case 7:
                final View errorView = mInflater.inflate(R.layout.grid_item_loading, parent, false);
                return new ErrorViewHolder(errorView, mClickSubject);

            default: {
                // Reached only if getItemViewType returns a code that has no case here.
                throw new IllegalArgumentException("Unsupported viewType: " + viewType);
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Each cast holds because the holder was created from this
        // position's view type, so the item has the class the holder expects. A mismatch would
        // throw ClassCastException.
        if (holder instanceof TagsViewHolder) {
            final TagsViewModel viewModel = (TagsViewModel) getItem(position);
            ((TagsViewHolder) holder).bind(viewModel);
        } else if (holder instanceof MessageViewHolder) {
            // The message, card, clip and video holders take a second bind argument, and this
            // adapter always passes null for it.
            final MessageViewModel viewModel = (MessageViewModel) getItem(position);
            ((MessageViewHolder) holder).bind(viewModel, null);
        } else if (holder instanceof CardViewHolder) {
            final CardViewModel viewModel = (CardViewModel) getItem(position);
            ((CardViewHolder) holder).bind(viewModel, null);
        } else if (holder instanceof ClipViewHolder) {
            final ClipViewModel viewModel = (ClipViewModel) getItem(position);
            ((ClipViewHolder) holder).bind(viewModel, null);
        } else if (holder instanceof VideoViewHolder) {
            final VideoViewModel viewModel = (VideoViewModel) getItem(position);
            ((VideoViewHolder) holder).bind(viewModel, null);
        } else if (holder instanceof LoadingViewHolder) {
            final LoadingViewModel viewModel = (LoadingViewModel) getItem(position);
            ((LoadingViewHolder) holder).bind(viewModel);
        } else if (holder instanceof ErrorViewHolder) {
            final ErrorViewModel viewModel = (ErrorViewModel) getItem(position);
            ((ErrorViewHolder) holder).bind(viewModel);
        } else {
            // Reached only if onCreateViewHolder returns a holder type that has no branch here.
            throw new IllegalArgumentException("Cannot bindViewHolder for holder: " + holder.getClass().getCanonicalName());
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The base call runs first. Then holders that implement RecycleableSceneViewHolder get
        // recycle() before the holder goes back to the pool to be reused for another item.
        super.onViewRecycled(holder);
        if (holder instanceof RecycleableSceneViewHolder) {
            ((RecycleableSceneViewHolder) holder).recycle();
        }
    }
}
