/*
 * Lets DiffUtil compare two snapshots of Category lists, matching items by short name and
 * comparing their contents by display name, both ignoring case. DiffUtil asks for both sizes,
 * pairs items with areItemsTheSame, and calls areContentsTheSame only on pairs already found to be
 * the same item.
 */
package com.jalsanor.android.messages.utilities.diff;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.jalsanor.android.messages.api.model.messages.Category;

import java.util.List;

public class CategoriesDiffCallback extends DiffUtil.Callback {

    private final List<Category> mOld;
    private final List<Category> mNew;

    public CategoriesDiffCallback(@NonNull List<Category> oldList, @NonNull List<Category> newList) {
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
        Category oc = mOld.get(oldItemPosition);
        Category nc = mNew.get(newItemPosition);

        // Case is ignored, so "News" and "news" count as one category and a change in letter case
        // alone never shows up as a move or a replacement.
        return oc.getShortName().equalsIgnoreCase(nc.getShortName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Category oc = mOld.get(oldItemPosition);
        Category nc = mNew.get(newItemPosition);

        return oc.getName().equalsIgnoreCase(nc.getName());
    }
}
