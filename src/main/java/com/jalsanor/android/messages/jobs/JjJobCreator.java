package com.jalsanor.android.messages.jobs;

import com.jalsanor.android.messages.managers.BirthdaysManager;

public final class JjJobCreator {
    public final BirthdaysManager mBirthdaysManager;

    public JjJobCreator(BirthdaysManager birthdaysManager) {
        // Stores the given manager as is; the final field is fixed here.
        mBirthdaysManager = birthdaysManager;
    }

}
