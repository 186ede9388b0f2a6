/*
 * Holds a head-list row whose view needs no binding: bind accepts any item, including null, and
 * changes nothing on screen.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

public final class AddHeadCastPlaceholderViewHolder extends HeadViewHolder {
    public AddHeadCastPlaceholderViewHolder(final View view) {
        super(view);
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {

    }
}
