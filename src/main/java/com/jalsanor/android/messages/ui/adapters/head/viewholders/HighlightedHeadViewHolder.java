/*
 * A HumanHeadViewHolder with no changes; all behaviour, binding included, comes from the parent.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

public final class HighlightedHeadViewHolder extends HumanHeadViewHolder {

    public HighlightedHeadViewHolder(final View view) {
        super(view);
    }
}
