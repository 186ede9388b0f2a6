/*
 * Keeps a list of content items that only grows; addItems appends the entries not already stored,
 * judged by ContentItem.equals, in their incoming order.
 */
package com.jalsanor.android.messages.store;

import com.jalsanor.android.messages.api.model.messages.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of content items.
 */
public final class ContentItemStore {

    public final ArrayList items = new ArrayList<>();

    public final void addItems(List list) {
        ArrayList newItems = new ArrayList<>();
        for (Object object : (Iterable) list) {
            ContentItem item = (ContentItem) object;
            // Only the stored items are checked, not newItems, so a value repeated within one call
            // is added each time.
            if (items.contains(item))
                continue;

            newItems.add(object);
        }
        items.addAll(newItems);
    }
}
