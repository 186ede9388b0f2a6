/*
 * Builds a confirmation dialog for deleting a face and runs the caller's Kotlin Function0 callback
 * when the user confirms. The message and the button labels come from string resources.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteHeadConfirmationDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    /**
     * The dialog is built once here, so showing it again reuses the same instance and the same
     * listener.
     */
    public DeleteHeadConfirmationDialog(Context context, Function0<Unit> onDeleteListener) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setMessage(R.string.edit_faces_delete_message);
        // Only the positive button reaches onDeleteListener; cancel just closes the dialog.
        dialogBuilder.setPositiveButton(R.string.delete_face, (dialog, which) -> onDeleteListener.invoke());
        dialogBuilder.setNegativeButton(R.string.cancel, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
