/*
 * Runnable whose kind selects the work done on its holder. Kind 0 opens a screen for the holder's
 * previewable: a GIF that is a CastedCard is built into a template and, if that template is a
 * Message, sent to ShareMessageActivity; every non-GIF type goes to CardPreviewActivity. Any other
 * kind hides the holder's animation and background views and clears the animation.
 */
package com.jalsanor.app.features.previewable;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity;
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.data.domain.Previewable;
import com.jalsanor.app.data.domain.PreviewableType;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

public final class PreviewableItemViewHolderRunnable implements Runnable {
    public final int kind;
    public final PreviewableClipViewHolder holder;

    public PreviewableItemViewHolderRunnable(PreviewableClipViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        PreviewableClipViewHolder previewableClipViewHolder = this.holder;
        switch (this.kind) {
            case 0:
                Previewable previewable = previewableClipViewHolder.getPreviewable();
                View view = previewableClipViewHolder.itemView;
                if (previewable.getPreviewableType() == PreviewableType.GIF) {
                    Context context = view.getContext();
                    Previewable previewable2 = previewableClipViewHolder.getPreviewable();
                    // head_id is always 0 here, put as a long extra.
                    Long headId = 0L;
                    String str = ShareMessageActivity.TAG;
                    // A GIF that is not a CastedCard, or whose built template is not a Message,
                    // starts nothing.
                    if (previewable2 instanceof CastedCard) {
                        ContentItem mItem = SearchResultsItemBuilder.buildTemplate((CastedCard) previewable2, null);
                        if (mItem instanceof Message) {
                            Message message = (Message) mItem;
                            Intent intent = new Intent(context, ShareMessageActivity.class);
                            intent.putExtra("message", message);
                            intent.putExtra("head_id", headId);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    Context context = view.getContext();
                    context.getClass();
                    // The holder's previewable is read again at launch rather than reusing the
                    // value checked above.
                    CardPreviewActivity.Companion.launch(context, previewableClipViewHolder.getPreviewable());
                }
                return;
            default:
                // Both views are hidden first, and clearAnimation then cancels the view animation
                // on a view that is already gone.
                previewableClipViewHolder.getAnimationView().setVisibility(View.GONE);
                previewableClipViewHolder.getBackgroundView().setVisibility(View.GONE);
                previewableClipViewHolder.getAnimationView().clearAnimation();
                return;
        }
    }
}
