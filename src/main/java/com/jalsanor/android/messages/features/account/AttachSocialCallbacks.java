/*
 * Supplies the per-step callbacks for attach and detach requests on one AccountSocialView, acting
 * as a Consumer or an Action chosen by the classId passed in. Enabling and disabling go through
 * view.post with a ViewEnabledRunnable, so they run on the view's UI thread whichever thread the
 * Rx callback arrives on.
 */
package com.jalsanor.android.messages.features.account;

import com.jalsanor.android.messages.ui.widgets.AccountSocialView;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Callbacks that track attach and detach social requests on an {@link AccountSocialView}.
 */
public final class AttachSocialCallbacks implements Consumer, Action {

    private final int classId;
    private final AccountSocialView view;

    AttachSocialCallbacks(AccountSocialView view, int classId) {
        this.classId = classId;
        this.view = view;
    }

    @Override
    public void accept(Object result) {
        // Cases: 0 is the attach onSubscribe and disables the view, and 2 is the attach Boolean
        // result. 3 is the detach onSubscribe and also disables the view. Any other id is treated
        // as an error and re-enables the view.
        switch (classId) {
            case 0:
                Disposable d = (Disposable) result;
                view.post(new ViewEnabledRunnable(view,1));
                break;
            case 2:
                boolean success = (boolean) result;
                // setConnected is called directly on the calling thread rather than posted.
                view.setConnected(success);
                break;
            case 3:
                Disposable disposable = (Disposable) result;
                JJLog.d(AccountSocialsFragment.TAG, "Log out started: " + Thread.currentThread());
                view.post(new ViewEnabledRunnable(view,2));
                break;
            default:
                Throwable throwable = (Throwable) result;
                JJLog.e(AccountSocialsFragment.TAG, "detachSocial", throwable);
                JJLog.d(AccountSocialsFragment.TAG, "Log out error: " + Thread.currentThread());
                view.post(new ViewEnabledRunnable(view,3));
                break;
        }
    }

    @Override
    public void run() {
        // Cases: 1 ends an attach and re-enables the view, and 4 ends a successful detach and
        // re-enables it. Any other id unchecks the view.
        switch (classId) {
            case 1:
                view.post(new ViewEnabledRunnable(view,0));
                return;
            case 4:
                JJLog.d(AccountSocialsFragment.TAG, "Log out successfull: " + Thread.currentThread());
                view.post(new ViewEnabledRunnable(view,4));
                return;
            default:
                view.setConnected(false);
                return;
        }
    }
}
