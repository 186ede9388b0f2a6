/*
 * Uses all of ProfileHumanHeadViewHolder's binding and overrides only the stroke color resource,
 * returning the inactive face color.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import com.jalsanor.android.messages.R;
import android.view.View;


public final class SimpleHumanCastingRecyclerHeadViewHolder extends ProfileHumanHeadViewHolder {
    public SimpleHumanCastingRecyclerHeadViewHolder(final View view) {
        super(view);
    }

    @Override
    public final int getStrokeColorRes() {
        return R.color.inactive_face;
    }
}
