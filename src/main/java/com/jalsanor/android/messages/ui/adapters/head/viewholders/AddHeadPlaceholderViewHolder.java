/*
 * Binds a placeholder entry in the head list by making its placeholder label invisible; INVISIBLE
 * keeps the label's space in the layout, unlike GONE.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

import com.jalsanor.android.messages.R;
import android.widget.TextView;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AddHeadPlaceholderViewHolder extends HeadViewHolder {
    public final Lazy<TextView> placeholderLabelView$delegate;

    public AddHeadPlaceholderViewHolder(final View view) {
        super(view);
        // The label is found only when bind first reads it, and the same view is reused on later
        // binds.
        placeholderLabelView$delegate = LazyKt.lazy(() -> view.findViewById(R.id.placeholder_label));
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {
        Object value = placeholderLabelView$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-placeholderLabelView>(...)");
        ((TextView) value).setVisibility(View.INVISIBLE);
    }
}
