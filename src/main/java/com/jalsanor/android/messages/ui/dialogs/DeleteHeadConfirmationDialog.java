package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.DeviceAuthDialog$$ExternalSyntheticLambda6;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.person.info.create.PersonControlsFragment$$ExternalSyntheticLambda0;

/**
 * Confirmation asked before a face is deleted.
 */
public final class DeleteHeadConfirmationDialog implements JalsaNorDialog {
    public final AlertDialog alertDialog;

    public DeleteHeadConfirmationDialog(Context context, PersonControlsFragment$$ExternalSyntheticLambda0 onDeleteListener) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setMessage(R.string.edit_faces_delete_message);
        // Only the positive button reaches onDeleteListener, wrapped in a click listener with 15
        // passed along; cancel just closes the dialog.
        dialogBuilder.setPositiveButton(R.string.delete_face, new DeviceAuthDialog$$ExternalSyntheticLambda6(onDeleteListener, 15));
        dialogBuilder.setNegativeButton(R.string.cancel, (dialogCatch, which) -> {
        });
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
