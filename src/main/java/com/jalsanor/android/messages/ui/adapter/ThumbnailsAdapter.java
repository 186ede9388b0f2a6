/*
 * Shows a grid of content items, optionally preceded by a header row supplied by an
 * ExtraViewHolderDelegate. Each item's view type depends on its class, whether it is a clip,
 * whether it has a video asset, and how many media codecs the device reports. The view type picks
 * a layout and a holder. Binding passes the item, the current head, the card content source and a
 * background colour cycled from a resource array. setDisplayHeader toggles the header, shifts the
 * update callback's offset and notifies an insertion or removal at 0, so later diffs from
 * updateItems land at the right positions. The header creator must be set before the header is
 * shown.
 */
package com.jalsanor.android.messages.ui.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.api.model.user.Head;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.ui.adapter.delegates.ExtraViewHolderDelegate;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.CardViewHolder;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.ClipViewHolder;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.MessageViewHolder;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.ThumbnailClipViewHolder;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.ThumbnailMessageViewHolder;
import com.jalsanor.android.messages.ui.adapter.viewholders.tiles.VideoMessageViewHolder;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.diff.ContentItemDiffCallback;
import com.jalsanor.android.messages.utilities.diff.RecyclerUpdateCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = Log.getNormalizedTag(ThumbnailsAdapter.class);

    private List<? extends ContentItem> mItems;
    private RecyclerUpdateCallback mUpdateCallback;
    /**
     * Background colours are loaded once. Item i uses mColors[i % length], so with 4 colours item
     * 5 gets colour 1.
     */
    private int[] mColors;
    private Head mHead;
    private final LayoutInflater mInflater;
    private boolean mDisplayHeader;
    private ExtraViewHolderDelegate mHeaderCreator;
    private CardContentSource mCardContentSource;

    public ThumbnailsAdapter(@NonNull Context context, @NonNull List<? extends ContentItem> items, CardContentSource cardContentSource, Head head) {
        mContext = context;
        mColors = context.getResources().getIntArray(R.array.bg_grid_colors);
        mItems = items;
        mCardContentSource = cardContentSource;
        mInflater = LayoutInflater.from(context);
        // setHead ignores null, so passing a null head here leaves mHead null.
        setHead(head);
        // The offset starts at 0 because the header is off by default.
        mUpdateCallback = new RecyclerUpdateCallback(this, 0);
    }

    @Override
    public final int getItemCount() {
        int count = mItems.size();
        // The header adds one row. With 3 items and the header on, the count is 4.
        if (mDisplayHeader) count++;

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // If the header is present, the first position is occupied by the header
        if (mDisplayHeader) {
            if (position == 0) return ContentTypes.CONTENT_TYPE_HEADER;
            // From here on, position indexes mItems. For example, adapter position 1 is item 0
            // when the header shows.
            position = position - 1;
        }

        final ContentItem content = mItems.get(position);
        // assume that main videoview videos can be played if media codecs count is >= 10
        // assign progress bar gif overlay to videos if the above condition is not met
        boolean isPercentLoader = MediaCodecUtil.getMaxCodecsCount() < 10;
        if (content instanceof Message) {
            if (isPercentLoader) return ContentTypes.CONTENT_TYPE_VIDEO_THUMBNAIL;

            // assign a progress bar with gif overlay for gif only messages as well
            if (content.getAssets().getVideo() != null) return ContentTypes.CONTENT_TYPE_VIDEO;
            else return ContentTypes.CONTENT_TYPE_VIDEO_THUMBNAIL;
        }

        // Non-message items fall through to card types. Items flagged as clips get a GIF video
        // type and the rest get the plain card type.
        if (content.isClip()) {
            return isPercentLoader ? ContentTypes.CONTENT_TYPE_GIF_VIDEO_THUMBNAIL
                    : ContentTypes.CONTENT_TYPE_GIF_VIDEO;
        }
        return ContentTypes.CONTENT_TYPE_CARD;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ContentTypes.CONTENT_TYPE_HEADER:
                return mHeaderCreator.onCreateExtraViewHolder(parent);

            case ContentTypes.CONTENT_TYPE_VIDEO: {
                final View view = mInflater.inflate(R.layout.grid_item_video, parent, false);
                return new VideoMessageViewHolder(view);
            }
            case ContentTypes.CONTENT_TYPE_VIDEO_THUMBNAIL: {
                // This layout is shared with the GIF thumbnail type, but each type uses a
                // different holder.
                final View view = mInflater.inflate(R.layout.grid_item_video_thumbnail, parent, false);
                return new ThumbnailMessageViewHolder(view);
            }
            case ContentTypes.CONTENT_TYPE_GIF_VIDEO: {
                final View view = mInflater.inflate(R.layout.grid_item_clip, parent, false);
                return new ClipViewHolder(view);
            }
            case ContentTypes.CONTENT_TYPE_GIF_VIDEO_THUMBNAIL: {
                final View view = mInflater.inflate(R.layout.grid_item_video_thumbnail, parent, false);
                return new ThumbnailClipViewHolder(view);
            }
            case ContentTypes.CONTENT_TYPE_CARD: {
                final View view = mInflater.inflate(R.layout.grid_item_card, parent, false);
                return new CardViewHolder(view);
            }
            default:
                throw new IllegalArgumentException("Unsupported viewType: " + viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If the header is present, the first position is occupied by the header
        if (mDisplayHeader) {
            if (position == 0) {
                mHeaderCreator.onBindExtraViewHolder(holder);
                return;
            }

            // This is the same shift as in getItemViewType, so the colour index counts items, not
            // adapter positions.
            position = position - 1;
        }

        // Holders are matched by class in this order. The card and clip branches both cast the
        // item to Card.
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder messageHolder = (MessageViewHolder) holder;
            // The cast relies on getItemViewType having chosen a message type for this position.
            final Message message = (Message) mItems.get(position);
            messageHolder.bind(message, mHead, mColors[position % mColors.length]);
        } else if (holder instanceof CardViewHolder) {
            final CardViewHolder cardHolder = (CardViewHolder) holder;
            final Card card = (Card) mItems.get(position);
            cardHolder.bind(card, mCardContentSource, mHead, mColors[position % mColors.length]);
        } else if (holder instanceof ClipViewHolder) {
            final ClipViewHolder clipHolder = (ClipViewHolder) holder;
            final Card card = (Card) mItems.get(position);
            clipHolder.bind(card, mCardContentSource, mHead, mColors[position % mColors.length]);
        }
    }

    public void updateItems(@NonNull List<? extends ContentItem> items) {
        final DiffUtil.Callback diffCallback = new ContentItemDiffCallback(mItems, items);
        // Moves aren't detected. The old list is diffed first and then replaced with a copy of the
        // new one.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);

        mItems = new ArrayList<>(items);
        diffResult.dispatchUpdatesTo(mUpdateCallback);
    }

    public void setHead(Head head) {
        // A null head is ignored, so the previous head stays.
        if (head == null) return;

        mHead = head;
    }

    public void setDisplayHeader(boolean displayHeader) {
        // Only a real change notifies, so repeated calls with the same value do nothing.
        if (mDisplayHeader != displayHeader) {
            mDisplayHeader = displayHeader;

            if (mDisplayHeader) {
                // The offset is set before notifying, so diffs dispatched afterwards skip the
                // header row.
                mUpdateCallback.setPositionOffset(1);
                notifyItemInserted(0);
            } else {
                mUpdateCallback.setPositionOffset(0);
                notifyItemRemoved(0);
            }
        }
    }

    public void setHeaderCreator(ExtraViewHolderDelegate creator) {
        mHeaderCreator = creator;
    }

    public void setCardContentSource(CardContentSource source) {
        mCardContentSource = source;
    }

    private final Context mContext;

    /**
     * Source-retained IntDef: the constants are plain ints checked by lint, and the same values
     * serve as RecyclerView view types.
     */
    @IntDef({ContentTypes.CONTENT_TYPE_HEADER, ContentTypes.CONTENT_TYPE_VIDEO, ContentTypes.CONTENT_TYPE_VIDEO_THUMBNAIL,
            ContentTypes.CONTENT_TYPE_CARD, ContentTypes.CONTENT_TYPE_GIF_VIDEO, ContentTypes.CONTENT_TYPE_GIF_VIDEO_THUMBNAIL})
    @Retention(RetentionPolicy.SOURCE)
    @interface ContentTypes {
        int CONTENT_TYPE_HEADER = 0;
        int CONTENT_TYPE_VIDEO = 1;
        int CONTENT_TYPE_VIDEO_THUMBNAIL = 2;
        int CONTENT_TYPE_CARD = 3;
        int CONTENT_TYPE_GIF_VIDEO = 4;
        int CONTENT_TYPE_GIF_VIDEO_THUMBNAIL = 5;
    }
}
