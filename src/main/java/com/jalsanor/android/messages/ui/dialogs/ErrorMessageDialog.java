/*
 * Builds an error dialog under the shared error title from ready-made message text, so callers can
 * pass text that is not a resource; its OK button only closes it.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class ErrorMessageDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public ErrorMessageDialog(Context context, String message) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.error_title);
        // message is shown as given, so callers localize or format it beforehand.
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.ok, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
