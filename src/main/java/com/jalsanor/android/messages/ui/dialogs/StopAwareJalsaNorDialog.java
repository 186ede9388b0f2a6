/*
 * Moves dialog dismissal from ON_PAUSE to ON_STOP. The pause handler is overridden to do nothing,
 * and the stop handler casts this to LoadingDialog and dismisses its alertDialog.
 */
package com.jalsanor.android.messages.ui.dialogs;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public interface StopAwareJalsaNorDialog extends JalsaNorDialog {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    default void dismissDialogOnPause() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    default void dismissDialogOnStop() {
        ((LoadingDialog) this).alertDialog.dismiss();
    }

}
