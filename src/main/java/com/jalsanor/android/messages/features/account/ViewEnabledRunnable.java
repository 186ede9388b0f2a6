/*
 * Sets a view's enabled state when AttachSocialCallbacks posts it to that view. classId 1 and 2
 * disable the view during attach and detach requests, and 0, 3 and any other id enable it again.
 */
package com.jalsanor.android.messages.features.account;

import com.jalsanor.android.messages.ui.widgets.AccountSocialView;

final class ViewEnabledRunnable implements Runnable{


    private final int classId;
    private final AccountSocialView view;

    public ViewEnabledRunnable(AccountSocialView view, int classId){
        this.classId = classId;
        this.view = view;
    }

    @Override
    public void run() {
        switch (classId){
            case 0:
                view.setEnabled(true);
                return;
            case 3:
                view.setEnabled(true);
                return;
            case 2:
                view.setEnabled(false);
                return;
            case 1:
                view.setEnabled(false);
                return;
            default:
                view.setEnabled(true);
                return;
        }

    }
}
