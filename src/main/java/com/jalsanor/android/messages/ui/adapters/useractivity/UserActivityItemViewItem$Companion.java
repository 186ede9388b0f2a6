package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.ui.BottomSheetAdapter$1;

public final class UserActivityItemViewItem$Companion {
    /**
     * Created once at class load and shared by all users.
     */
    public static final BottomSheetAdapter$1 DiffCallback = new BottomSheetAdapter$1(6);
}
