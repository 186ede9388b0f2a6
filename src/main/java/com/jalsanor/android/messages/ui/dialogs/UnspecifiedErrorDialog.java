/*
 * Builds an OK-only error dialog with a fixed title and a fixed "something went wrong" message.
 * The AlertDialog is created once in the constructor and exposed through getAlertDialog. ON_PAUSE
 * handling is passed to the JalsaNorDialog default.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

public final class UnspecifiedErrorDialog implements JalsaNorDialog {

    public final AlertDialog alertDialog;

    public UnspecifiedErrorDialog(@NonNull Context context) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(R.string.error_title);
        alertDialogBuilder.setMessage(R.string.error_message_something_went_wrong);
        // The OK button only closes the dialog and runs no other callback.
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        alertDialog = alertDialogBuilder.create();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void dismissDialogOnPause() {
        // The annotation here registers this method as the ON_PAUSE observer for this class, and
        // the body passes the work on to the interface default.
        JalsaNorDialog.super.dismissDialogOnPause();
    }

    /**
     * Returns the single dialog built in the constructor, so every caller shows and dismisses the
     * same instance.
     */
    @NonNull
    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
