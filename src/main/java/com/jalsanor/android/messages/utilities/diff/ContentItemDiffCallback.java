/*
 * Lets DiffUtil compare two lists of one ContentItem subtype, where an item is identified by its
 * runtime class plus its id (ignoring case) and counts as changed only when its update time
 * differs. Both lists are held as given and read by position.
 */
package com.jalsanor.android.messages.utilities.diff;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.jalsanor.android.messages.api.model.messages.ContentItem;

import java.util.List;

public class ContentItemDiffCallback<T extends ContentItem> extends DiffUtil.Callback {

    private final List<T> mOld;
    private final List<T> mNew;

    public ContentItemDiffCallback(@NonNull List<T> oldList, @NonNull List<T> newList) {
        mOld = oldList;
        mNew = newList;
    }

    @Override
    public int getOldListSize() {
        return mOld.size();
    }

    @Override
    public int getNewListSize() {
        return mNew.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ContentItem oi = mOld.get(oldItemPosition);
        ContentItem ni = mNew.get(newItemPosition);

        // Runtime classes are compared, not just T, so two subclasses that share an id are never
        // treated as the same item.
        if (oi.getClass() != ni.getClass()) {
            return false;
        }

        return oi.getId().equalsIgnoreCase(ni.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ContentItem oi = mOld.get(oldItemPosition);
        ContentItem ni = mNew.get(newItemPosition);

        // Timestamps must match to the millisecond; an edit that leaves the update time unchanged
        // is not reported as a change.
        return oi.getUpdatedAt().getTime() == ni.getUpdatedAt().getTime();
    }
}
