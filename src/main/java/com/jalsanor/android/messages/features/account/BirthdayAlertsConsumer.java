/*
 * Receives the result of BirthdaysManager.enableBirthdays on the main thread: classId 0 handles
 * each emitted Boolean and any other id handles an error. A true value records analytics, stores
 * the enabled flag, starts the birthday sync and sets an analytics user property. A false value or
 * an error shows the contacts-access error and unchecks the toggle. Every path ends with
 * updateBirthdaysView, so the toggle matches the stored preference.
 */
package com.jalsanor.android.messages.features.account;

import android.util.Log;

import com.jalsanor.android.messages.ui.DialogFactory;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.managers.BirthdaysManager;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.EmptyCompletableObserver;

    final class BirthdayAlertsConsumer implements Consumer {
        private final int classId;
        private final AccountSocialsFragment fragment;

        BirthdayAlertsConsumer(AccountSocialsFragment fragment, int classId) {
            this.classId = classId;
            this.fragment = fragment;
        }
        @Override
        public void accept(Object result) {
            switch (classId) {
                case 0:
                    boolean success = (boolean) result;
                    // In the false branch the toggle is first set unconnected, but the closing
                    // updateBirthdaysView then reads the stored flag. If alerts were already
                    // enabled in preferences, the toggle ends checked.
                    if (success) {
                        // Log event
                        fragment.mAnalyticsHelper.sendEvent("Alerts", "Enabled - Birthday Alerts", "Account");
                        fragment.mAnalyticsHelper.sendEvent("Alerts", "Contact Access Accepted", "Return User");

                        // Update preference
                        BirthdaysManager birthdaysManager = fragment.mBirthdaysManager;
                        Log.d(BirthdaysManager.TAG, "enable Birthdays");
                        // apply() updates the in-memory preferences before returning, so the
                        // updateBirthdaysView call below already reads true and leaves the toggle
                        // on.
                        birthdaysManager.mPreferences.prefs.edit()
                                .putBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", true).apply();
                        // The sync runs through an empty observer, so the toggle never waits for
                        // it.
                        birthdaysManager.syncBirthdayEventsAndRunNotificationsAsync()
                                .subscribe(new EmptyCompletableObserver());
                        birthdaysManager.mAnalyticsHelper.getFirebaseAnalytics().setUserProperty("statusBirthdayAlerts",
                                "onBirthdayAlerts");
                    } else {
                        // Show error
                        DialogFactory.showErrorMessage(fragment.getContext(), R.string.error_message_access_contacts_for_birthdays);

                        // Restore checked state
                        fragment.binding.birthdaysView.setConnected(false);
                    }

                    // Update view
                    fragment.updateBirthdaysView();
                    break;
                default:
                    // Errors are logged and then get the same message and reset as a false result,
                    // including the final re-read of the stored flag.
                    Throwable throwable = (Throwable) result;
                    JJLog.e(AccountSocialsFragment.TAG, "enableBirthdayAlerts", throwable);

                    // Show error
                    DialogFactory.showErrorMessage(fragment.getContext(), R.string.error_message_access_contacts_for_birthdays);

                    // Restore checked state
                    fragment.binding.birthdaysView.setConnected(false);

                    // Update view
                    fragment.updateBirthdaysView();
                    break;
            }
        }
    }
