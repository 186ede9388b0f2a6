/*
 * Base holder for one row of sharing options; the adapter passes that row's option list to bind
 * for display.
 */
package com.jalsanor.android.messages.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SharingOptionsAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public SharingOptionsAdapter$ViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void bind(final List list);
}
