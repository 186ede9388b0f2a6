/*
 * Shared contract for the app's dialogs: implementers supply an AlertDialog, and the default
 * methods show it and dismiss it on ON_PAUSE once the instance is registered as a lifecycle
 * observer.
 */
package com.jalsanor.android.messages.ui.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface JalsaNorDialog extends LifecycleObserver {
    AlertDialog getAlertDialog();

    default void show() {
        getAlertDialog().show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    default void dismissDialogOnPause() {
        getAlertDialog().dismiss();
    }
}
