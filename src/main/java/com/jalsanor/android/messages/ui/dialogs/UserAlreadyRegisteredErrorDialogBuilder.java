/*
 * Builds an error dialog whose message is filled in with the given email. Its Log in button
 * invokes navigateToLogin, and cancelling the dialog invokes cancel. The AlertDialog is created
 * once in the constructor and exposed through getAlertDialog, and ON_PAUSE handling is passed to
 * the JalsaNorDialog default.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalsanor.android.messages.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserAlreadyRegisteredErrorDialogBuilder implements JalsaNorDialog {

    public final AlertDialog alertDialog;

    public UserAlreadyRegisteredErrorDialogBuilder(
            @NonNull Context context,
            @NonNull CharSequence email,
            @NonNull Function0<Unit> navigateToLogin,
            @NonNull Function0<Unit> cancel
    ) {
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(R.string.error_title);
        alertDialogBuilder.setMessage(context.getString(R.string.error_message_login_after_registration, email));
        // The lambda does not call dismiss itself; it relies on the standard AlertDialog behaviour
        // of closing after a button click.
        alertDialogBuilder.setPositiveButton(R.string.log_in, (dialog, which) -> navigateToLogin.invoke());
        // Cancel fires only when the dialog is cancelled, for example by back press or cancel().
        // It does not fire on a plain dismiss, so pressing Log in does not also run cancel.
        alertDialogBuilder.setOnCancelListener(dialog -> cancel.invoke());
        alertDialog = alertDialogBuilder.create();
    }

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
