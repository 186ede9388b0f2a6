/*
 * Builds an error dialog whose message inserts the given email into a formatted string resource,
 * with an OK button that only closes it.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class EmailUnassociatedErrorDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public EmailUnassociatedErrorDialog(Context context, String email) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.error_title);
        // getString substitutes email into the resource's format argument, so the text is fixed
        // when the constructor runs.
        dialogBuilder.setMessage(context.getString(R.string.error_message_unassociated_email, email));
        dialogBuilder.setPositiveButton(R.string.ok, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
