/*
 * Binds a profile head through the ProfileHumanHeadViewHolder parent, then hides the row's label,
 * and gives the inactive face color as the stroke color resource.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import com.jalsanor.android.messages.R;
import android.view.View;
import android.widget.TextView;

import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSimpleHumanHeadViewHolder extends ProfileHumanHeadViewHolder {

    public final Lazy<TextView> profileHeadItemLabelView$delegate;

    public ProfileSimpleHumanHeadViewHolder(final View view) {
        super(view);
        // The label lookup waits until the first bind and is then cached.
        profileHeadItemLabelView$delegate = LazyKt.lazy(() -> view.findViewById(R.id.profile_head_item_label));
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {
        // The parent binds first; hiding the label afterwards leaves it invisible whatever item is
        // bound.
        super.bind(headViewItem);
        Object value = profileHeadItemLabelView$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-profileHeadItemLabelView>(...)");
        ((TextView) value).setVisibility(View.INVISIBLE);
    }

    @Override
    public final int getStrokeColorRes() {
        return R.color.inactive_face;
    }
}
