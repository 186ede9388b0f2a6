/*
 * Builds an error dialog asking the user to check their internet connection, with an OK button
 * that only closes it.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class NetworkConnectionErrorDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    /**
     * Needs only a Context; the title, message and button all come from fixed string resources, so
     * every instance looks the same.
     */
    public NetworkConnectionErrorDialog(Context context) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.error_title);
        dialogBuilder.setMessage(R.string.error_message_check_internet);
        dialogBuilder.setPositiveButton(R.string.ok, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
