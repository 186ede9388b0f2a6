package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import androidx.recyclerview.widget.DiffUtil$ItemCallback;

import com.jalsanor.android.messages.ui.BottomSheetAdapter$1;
import com.jalsanor.android.messages.utilities.JJLog;

public final class HeadViewItem$Companion {
    public static final HeadViewItem$Companion $$INSTANCE = new HeadViewItem$Companion();
    /**
     * Built once in the static block below and shared by every user of the companion.
     */
    public static final BottomSheetAdapter$1 DiffCallback;

    static {
        BottomSheetAdapter$1 callback = new BottomSheetAdapter$1(3);
        JJLog.getNormalizedTag(DiffUtil$ItemCallback.class.getSimpleName());
        // Assigned last, after the callback is constructed in this block.
        DiffCallback = callback;
    }
}
