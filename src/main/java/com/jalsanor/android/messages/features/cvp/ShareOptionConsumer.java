/*
 * An Rx consumer with two roles, chosen by kind. Kind 0 passes a selected share option to the
 * fragment. Any other kind logs the error and shows an error dialog.
 */
package com.jalsanor.android.messages.features.cvp;

import com.jalsanor.android.messages.R;

import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public final class ShareOptionConsumer implements Consumer {
    // 0 handles a selected share option; any other value handles a sharing error.
    public final int kind;
    public final BaseShareAppsFragment fragment;

    public ShareOptionConsumer(BaseShareAppsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                fragment.onShareOptionSelected((SharingOptionsAdapter.ShareOptionType) obj);
                return;
            default: {
                Throwable error = (Throwable) obj;
                JJLog.e(BaseShareAppsFragment.TAG, "sharing error", error);
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context when the error arrives.
                DialogFactory.showErrorMessage(fragment.requireContext(),
                        error instanceof IOException ? R.string.error_message_check_internet
                                : R.string.error_message_something_went_wrong);
                return;
            }
        }
    }
}
