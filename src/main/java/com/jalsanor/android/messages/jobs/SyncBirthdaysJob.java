package com.jalsanor.android.messages.jobs;

import com.evernote.android.job.Job;
import com.jalsanor.android.messages.managers.BirthdaysManager;

public final class SyncBirthdaysJob extends Job {

    public final BirthdaysManager mBirthdaysManager;

    public SyncBirthdaysJob(BirthdaysManager birthdaysManager) {
        // Stores the given manager as is; the final field is fixed here.
        mBirthdaysManager = birthdaysManager;
    }

}
