/*
 * A JalsaNorViewItem that also answers whether it is full span.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity;

import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

public interface UserActivityItemViewItem extends JalsaNorViewItem {
    boolean isFullSpan();
}
