/*
 * Base RecyclerView holder for head-list rows: each subclass fills its view from a HeadViewItem in
 * bind, and all of them share one normalized log tag.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;
import com.jalsanor.android.messages.utilities.JJLog;

public abstract class HeadViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = JJLog.getNormalizedTag("HeadViewHolder");

    public HeadViewHolder(final View view) {
        super(view);
    }

    abstract public void bind(final HeadViewItem headViewItem);
}
