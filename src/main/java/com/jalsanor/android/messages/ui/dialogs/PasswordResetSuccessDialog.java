package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

/**
 * OK-only dialog whose message is filled in with the given email. Pressing OK dismisses it, and it
 * also closes on ON_PAUSE through the shared JalsaNorDialog default.
 */
public final class PasswordResetSuccessDialog implements JalsaNorDialog {

    public final AlertDialog alertDialog;

    public PasswordResetSuccessDialog(@NonNull Context context, @NonNull String email) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setMessage(context.getString(R.string.forgot_password_reset_password_message, email));
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        alertDialog = alertDialogBuilder.create();
    }

    /**
     * Puts the ON_PAUSE annotation on this class and delegates to the interface's default
     * behaviour.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void dismissDialogOnPause() {
        JalsaNorDialog.super.dismissDialogOnPause();
    }

    @NonNull
    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
