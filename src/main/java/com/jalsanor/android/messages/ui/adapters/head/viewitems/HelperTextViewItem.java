/*
 * A single shared head list item with the fixed id "helper_text", whose content always counts as
 * unchanged when compared.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class HelperTextViewItem implements HeadViewItem {
    public static final HelperTextViewItem INSTANCE = new HelperTextViewItem();

    @Override
    public final String getId() {
        return "helper_text";
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem viewItem) {
        return true;
    }
}
