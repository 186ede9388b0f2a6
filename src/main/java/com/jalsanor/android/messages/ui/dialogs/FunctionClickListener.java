/*
 * A dialog button listener that runs a stored Kotlin function when clicked, and for kind 0 also
 * dismisses the dialog afterwards.
 */
package com.jalsanor.android.messages.ui.dialogs;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements DialogInterface.OnClickListener {

    // 0 invokes the function and then dismisses the dialog; any other value only invokes it
    public final int kind;
    public final Function0<Unit> function;

    public FunctionClickListener(int kind, @NonNull Function0<Unit> function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        // In both branches the function is invoked before dismiss is called, so the callback runs
        // while the dialog is still open. The which argument (which button was pressed) is
        // ignored.
        switch (kind) {
            case 0:
                function.invoke();
                dialog.dismiss();
                return;
            default:
                function.invoke();
        }
    }
}
