/*
 * Builds an error dialog reporting that the device's OpenGL is not supported, with the given
 * version string inserted into the message and an OK button that only closes it.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class OpenGlVersionErrorDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public OpenGlVersionErrorDialog(Context context, String glVersionString) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.error_title);
        // glVersionString is formatted into the resource text once, at construction.
        dialogBuilder.setMessage(context.getString(R.string.error_opengl_is_not_supported, glVersionString));
        dialogBuilder.setPositiveButton(R.string.ok, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
