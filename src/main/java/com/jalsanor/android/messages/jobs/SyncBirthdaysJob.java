package com.jalsanor.android.messages.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.jalsanor.android.messages.managers.BirthdaysManager;

/**
 * Syncs the contacts' birthday events, then the notifications built from them. The sync itself
 * schedules the next run.
 */
public final class SyncBirthdaysJob extends Job {

    public static final String TAG = "synchronize_birthdays_job";

    public final BirthdaysManager mBirthdaysManager;

    public SyncBirthdaysJob(BirthdaysManager birthdaysManager) {
        // Stores the given manager as is; the final field is fixed here.
        mBirthdaysManager = birthdaysManager;
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // Locking on the manager keeps this run from interleaving with a sync or a disable.
        synchronized (mBirthdaysManager) {
            mBirthdaysManager.syncBirthdayEvents();
            mBirthdaysManager.mNotificationsManager.sync();
        }
        return Result.SUCCESS;
    }
}
