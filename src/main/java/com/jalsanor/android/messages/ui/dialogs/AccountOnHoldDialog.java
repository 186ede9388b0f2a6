/*
 * Builds an error dialog telling the member their account is on hold. It is exposed through
 * JalsaNorDialog, which shows it and dismisses it on pause.
 */
package com.jalsanor.android.messages.ui.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class AccountOnHoldDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public AccountOnHoldDialog(FragmentActivity activity) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setTitle(R.string.error_title);
        dialogBuilder.setMessage(R.string.member_on_hold_message);
        // The positive button finishes the host activity, closing the screen along with the
        // dialog; the negative button does nothing beyond AlertDialog's default dismissal on
        // click.
        dialogBuilder.setPositiveButton(R.string.member_on_hold_fix_label,
                (dialog, which) -> {
                    activity.finish();
                });

        dialogBuilder.setNegativeButton(R.string.member_on_hold_later_label,
                (dialog18, which18) -> {
                });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
