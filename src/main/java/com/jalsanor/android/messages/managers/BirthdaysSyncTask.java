/*
 * Carries one of two jobs for BirthdaysManager, picked by type. As an Action with type 0 it runs
 * the birthday sync, then a notifications refresh. With any other type, the Action turns alerts
 * off, deletes all birthday events, refreshes notifications, records the change in analytics and
 * cancels jobs tagged for birthday sync. As a Consumer it sends the birthday total to analytics;
 * BirthdaysManager uses it this way with type 1.
 */
package com.jalsanor.android.messages.managers;

import android.util.Log;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.evernote.android.job.JobManager;
import com.jalsanor.android.messages.data.db.daos.EventDao_Impl;
import com.jalsanor.android.messages.data.domain.Event;
import com.jalsanor.android.messages.data.repositories.EventsRepository;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class BirthdaysSyncTask implements Action, Consumer {

    public final int type;
    public final BirthdaysManager manager;

    public BirthdaysSyncTask(BirthdaysManager birthdaysManager, int type) {
        this.type = type;
        this.manager = birthdaysManager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object total) {
        // The reduce in BirthdaysManager emits an Integer, so the cast holds for that use.
        Integer birthdayCount = (Integer) total;
        this.manager.mAnalyticsHelper.sendEvent("Alerts", "Contacts Uploaded with Birthdays", String.valueOf(birthdayCount));
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.type) {
            case 0:
                // Both branches lock on the manager, so a sync and a disable never overlap.
                synchronized (this.manager) {
                    this.manager.syncBirthdayEvents();
                    this.manager.mNotificationsManager.sync();
                }
                return;
            default:
                synchronized (this.manager) {
                    Log.d(BirthdaysManager.TAG, "disable Birthdays");
                    this.manager.mPreferences.prefs.edit().putBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false).apply();
                    EventsRepository eventsRepository = this.manager.mEventsRepository;
                    Event.Kind kind = Event.Kind.BIRTHDAY;
                    EventDao_Impl eventDao = eventsRepository.eventDao;
                    String name = kind.name();
                    // delete all events of this kind
                    DBUtil.performBlocking(eventDao.__db, false, true, connection -> {
                        SQLiteStatement statement = connection.prepare("DELETE FROM events WHERE kind = ?");
                        try {
                            statement.bindText(1, name);
                            return statement.step();
                        } finally {
                            statement.close();
                        }
                    });
                    this.manager.mNotificationsManager.sync();
                    this.manager.mAnalyticsHelper.getFirebaseAnalytics().setUserProperty("statusBirthdayAlerts", "offBirthdayAlerts");
                    // Cancels every job under this tag, so no further scheduled sync starts.
                    JobManager.instance().cancelAllForTag("synchronize_birthdays_job");
                }
        }
    }
}
