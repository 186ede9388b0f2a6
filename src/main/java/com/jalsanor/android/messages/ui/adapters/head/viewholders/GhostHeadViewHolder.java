/*
 * Binds a ghost entry in the head list: one image view is cleared and the other receives a fixed
 * ghost drawable outlined in the inactive face color. Both views come from synchronized lazies set
 * up in the constructor and resolved on first bind. Items of other types, and null, are skipped,
 * leaving the views as an earlier bind left them.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewholders;

import com.jalsanor.android.messages.R;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy$1;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.GhostHeadViewItem;
import com.jalsanor.android.messages.ui.adapters.head.viewitems.HeadViewItem;
import com.jalsanor.android.messages.utilities.glide.transforms.StrokeTransformation;
import com.moengage.inapp.internal.ConfigurationChangeHandler$$ExternalSyntheticLambda8;

import kotlin.SynchronizedLazyImpl;
import kotlin.jvm.internal.Intrinsics;

public final class GhostHeadViewHolder extends HeadViewHolder {

    public final SynchronizedLazyImpl ghostHeadItemImageView$delegate;
    public final SynchronizedLazyImpl humanHeadItemImageView$delegate;

    public GhostHeadViewHolder(final View view) {
        super(view);
        ghostHeadItemImageView$delegate = new SynchronizedLazyImpl(new ConfigurationChangeHandler$$ExternalSyntheticLambda8(14, view));
        humanHeadItemImageView$delegate = new SynchronizedLazyImpl(new ConfigurationChangeHandler$$ExternalSyntheticLambda8(15, view));
    }

    @Override
    public final void bind(final HeadViewItem headViewItem) {
        // The instanceof test also returns early for null.
        if (!(headViewItem instanceof GhostHeadViewItem)) return;

        // Clearing the bitmap keeps a reused holder from showing an earlier image in this view.
        Object value = ghostHeadItemImageView$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-ghostHeadItemImageView>(...)");
        ((ImageView) value).setImageBitmap(null);

        View view = itemView;
        int color = view.getContext().getColor(R.color.inactive_face);
        // Glide request for the ghost drawable as a bitmap, cached on disk with ALL, with the
        // color passed to StrokeTransformation; into starts the load.
        RequestBuilder transform = (RequestBuilder) ((RequestBuilder) Glide.with(view.getContext())
            .asBitmap()
            .load(Integer.valueOf(R.drawable.img_ghost_head))
            .diskCacheStrategy(DiskCacheStrategy$1.ALL))
            .transform(new StrokeTransformation(color));
        Object value2 = humanHeadItemImageView$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "<get-humanHeadItemImageView>(...)");
        transform.into((ImageView) value2);
    }
}
