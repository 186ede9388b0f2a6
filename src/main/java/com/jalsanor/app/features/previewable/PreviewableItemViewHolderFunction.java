/*
 * Function1 whose behaviour depends on kind. Kind 0 takes Unit and returns a new kind 0
 * PreviewableItemViewHolderRunnable for the same holder. Any other kind pushes the argument, which
 * must be a ContentClickEvent, onto the holder's clickSubject and returns Unit.INSTANCE.
 */
package com.jalsanor.app.features.previewable;

import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewableItemViewHolderFunction implements Function1 {
    public final int kind;
    public final PreviewableClipViewHolder holder;

    public PreviewableItemViewHolderFunction(PreviewableClipViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        PreviewableClipViewHolder previewableClipViewHolder = this.holder;
        switch (this.kind) {
            case 0:
                ((Unit) obj).getClass();
                // Reached only after the argument is cast to Unit, so any other argument throws
                // ClassCastException.
                return new PreviewableItemViewHolderRunnable(previewableClipViewHolder, 0);
            default:
                ContentClickEvent data = (ContentClickEvent) obj;
                previewableClipViewHolder.clickSubject.onNext(data);
                return Unit.INSTANCE;
        }
    }
}
