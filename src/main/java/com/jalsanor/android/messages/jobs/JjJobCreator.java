package com.jalsanor.android.messages.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.jalsanor.android.messages.managers.BirthdaysManager;

/**
 * Builds the app's background jobs by tag. A tag it does not know gives null.
 */
public final class JjJobCreator implements JobCreator {
    public final BirthdaysManager mBirthdaysManager;

    public JjJobCreator(BirthdaysManager birthdaysManager) {
        // Stores the given manager as is; the final field is fixed here.
        mBirthdaysManager = birthdaysManager;
    }

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        if (SyncBirthdaysJob.TAG.equals(tag))
            return new SyncBirthdaysJob(mBirthdaysManager);

        return null;
    }
}
