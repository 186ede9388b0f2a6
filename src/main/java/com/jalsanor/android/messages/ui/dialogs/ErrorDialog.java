/*
 * Builds an error dialog from a message string resource, under the shared error title, with an OK
 * button that only closes it.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class ErrorDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public ErrorDialog(Context context, int messageResId) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.error_title);
        // messageResId must be a valid string resource id; the builder resolves it, not this
        // class.
        dialogBuilder.setMessage(messageResId);
        dialogBuilder.setPositiveButton(R.string.ok, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
