/*
 * Builds the grid's view items from a content view state; the header and footer hooks add nothing.
 * With factory type 0, each Message becomes a MessageViewItem and each Card a VideoViewItem, both
 * credited to the state's single head and tinted from a repeating colour list. Any other factory
 * type passes item rows to the base factory.
 */
package com.jalsanor.android.messages.features.content.videos;

import com.jalsanor.android.messages.R;
import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.features.content.ContentViewState;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.MessageViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;


public final class VideosViewItemFactory extends ContentViewItemFactory {
    // 0 maps messages and cards to their own view items; any other value keeps the base mapping.
    public final int factoryType;

    public VideosViewItemFactory(
            Context context,
            JalsaNorRemoteSearchQueriesConfig remoteConfig,
            Runnable sendContentCallback,
            int factoryType) {
        super(context, remoteConfig, sendContentCallback);
        this.factoryType = factoryType;
    }

    @Override
    public final void createHeaderItemViewModels(ContentViewState contentViewState) {
        // Not used by this view at this time.
    }

    @Override
    public List createContentItemViewModels(ContentViewState contentViewState) {
        switch (factoryType) {
            case 0: {
                final Head head = contentViewState.head;
                // Colours repeat by position: with 4 colours, the item at index 5 gets colors[1].
                // An empty array would make the modulo below throw ArithmeticException.
                final int[] colors = context.getResources().getIntArray(R.array.bg_grid_colors);
                Iterable items = (Iterable) contentViewState.items;
                ArrayList messageCardViewModels =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                int index = 0;
                for (Object element : items) {
                    int nextIndex = index + 1;
                    // The index turns negative only after it overflows past Integer.MAX_VALUE
                    // items; throwIndexOverflow throws first, so the throw that follows never
                    // runs.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ContentItem item = (ContentItem) element;
                    final int backgroundColor = colors[index % colors.length];
                    Object viewItem;
                    if (item instanceof Message) {
                        viewItem = new MessageViewItem((Message) item,
                                new BaseContentViewItem.Actors.SingleHead(head), backgroundColor, null);
                    } else {
                        if (!(item instanceof Card)) {
                            // One unmappable item fails the whole mapping and discards the items
                            // already built.
                            throw new IllegalStateException("Cannot map ContentItem : " + item);
                        }
                        viewItem = new VideoViewItem((Card) item,
                                new BaseContentViewItem.Actors.SingleHead(head), backgroundColor);
                    }
                    // Items are added in input order, so view item positions match the positions
                    // in the state's item list.
                    messageCardViewModels.add(viewItem);
                    index = nextIndex;
                }
                return messageCardViewModels;
            }
            default:
                // GifsFragment creates this factory with type 1, so its rows are built on this
                // path.
                return super.createContentItemViewModels(contentViewState);
        }
    }

    @Override
    public final void createFooterItemViewModels(ContentViewState contentViewState) {
        // Not used by this view at this time.
    }
}
