/*
 * Handles the two buttons of the birthday-disable confirmation dialog, chosen by classId: 0 is
 * Disable and any other id is Cancel.
 */
package com.jalsanor.android.messages.features.account;

import android.content.DialogInterface;

import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * {@link DialogInterface.OnClickListener} of the birthday alerts
 * confirmation dialog.
 */
public final class BirthdayAlertsClickListener implements DialogInterface.OnClickListener{

    private final int classId;
    private final AccountSocialsFragment fragment;

    BirthdayAlertsClickListener(AccountSocialsFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (classId) {
            case 0:
                // Disable logs an analytics event, starts disableBirthdays on the io scheduler
                // without waiting for it, and unchecks the toggle at once.
                fragment.mAnalyticsHelper.sendEvent("Alerts", "Disabled - Birthday Alerts", "Account");

                // Disable alerts
                fragment.mBirthdaysManager.disableBirthdays()
                        .subscribeOn(Schedulers.io())
                        .subscribe(new EmptyCompletableObserver());

                // Update checked state
                fragment.binding.birthdaysView.setConnected(false);
                break;
            default:
                // Cancel re-reads the stored preference, which restores the toggle to its saved
                // state, since the user's uncheck was never applied.
                fragment.updateBirthdaysView();
                return;

        }
    }
}
