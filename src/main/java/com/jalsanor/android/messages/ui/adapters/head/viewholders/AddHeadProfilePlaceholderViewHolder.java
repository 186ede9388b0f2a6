/*
 * Binds the profile placeholder row of the head list; the item passed in is ignored and only the
 * row's label is hidden.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import android.view.View;

import com.jalsanor.android.messages.R;
import android.widget.TextView;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AddHeadProfilePlaceholderViewHolder extends HeadViewHolder {

    public final Lazy<TextView> profileHeadItemLabelView$delegate;

    public AddHeadProfilePlaceholderViewHolder(final View view) {
        super(view);
        // Lazy lookup: findViewById runs on first bind, and the same TextView is returned after
        // that.
        profileHeadItemLabelView$delegate = LazyKt.lazy(() -> view.findViewById(R.id.profile_head_item_label));
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {
        Object value = profileHeadItemLabelView$delegate.getValue();
        // Throws if the layout lacks the label id, because the lookup then yields null.
        Intrinsics.checkNotNullExpressionValue(value, "<get-profileHeadItemLabelView>(...)");
        ((TextView) value).setVisibility(View.INVISIBLE);
    }
}
