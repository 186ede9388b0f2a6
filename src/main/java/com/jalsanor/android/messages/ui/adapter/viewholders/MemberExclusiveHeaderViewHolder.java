/*
 * Wraps a static header row view; nothing is bound to it after construction.
 */
package com.jalsanor.android.messages.ui.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MemberExclusiveHeaderViewHolder extends RecyclerView.ViewHolder {
    public MemberExclusiveHeaderViewHolder(final View itemView) {
        super(itemView);
    }
}
