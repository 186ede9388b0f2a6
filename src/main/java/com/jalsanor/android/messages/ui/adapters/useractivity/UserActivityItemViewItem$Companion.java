package com.jalsanor.android.messages.ui.adapters.useractivity;

import androidx.recyclerview.widget.DiffUtil;

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

public final class UserActivityItemViewItem$Companion {
    /**
     * Created once at class load and shared by all users. It delegates to the items' own identity
     * and content rules.
     */
    public static final DiffUtil.ItemCallback<JalsaNorViewItem> DiffCallback = JalsaNorViewItem.Companion.getDiffCallback();
}
