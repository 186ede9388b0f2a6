/*
 * Binds a human head through HumanHeadViewHolder and then hides the head_item_label text, leaving
 * its layout space in place.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

import com.jalsanor.android.messages.R;
import android.widget.TextView;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleHumanHeadViewHolder extends HumanHeadViewHolder {

    public final Lazy<TextView> headLabelView$delegate;

    public SimpleHumanHeadViewHolder(final View view) {
        super(view);
        // The label is found on first access and cached.
        headLabelView$delegate = LazyKt.lazy(() -> view.findViewById(R.id.head_item_label));
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {
        // The label is hidden after the parent bind, so it stays invisible after every bind of
        // this holder.
        super.bind(headViewItem);

        Object value = headLabelView$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-headLabelView>(...)");
        ((TextView) value).setVisibility(View.INVISIBLE);
    }
}
