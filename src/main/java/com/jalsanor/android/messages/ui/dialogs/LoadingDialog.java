/*
 * Builds a loading dialog with no buttons whose custom layout shows a message from a string
 * resource.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class LoadingDialog implements StopAwareJalsaNorDialog {
    public final AlertDialog alertDialog;

    public LoadingDialog(Context context, int messageResId) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        // Inflated with no parent, so the root's XML layout params are not applied and the dialog
        // window sets the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loader_layout, null, false);
        TextView messageTextView = view.findViewById(R.id.dialog_loader_loading_tv);
        messageTextView.setText(context.getString(messageResId));
        dialogBuilder.setView(view);
        // No buttons are set, so nothing in the dialog's own layout dismisses it; callers close it
        // through getAlertDialog or the lifecycle hook.
        alertDialog = dialogBuilder.create();
    }

    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
