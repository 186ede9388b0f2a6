/*
 * Holds the application preferences and the remind-me-later DAO as public fields for other code to
 * use. It defines no operations of its own.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.db.daos.RemindMeLaterDao_Impl;

public final class RemindMeLaterRepository {

    public final ApplicationPreferences preferences;
    public final RemindMeLaterDao_Impl remindMeLaterDao;

    public RemindMeLaterRepository(final ApplicationPreferences preferences,
                                   final RemindMeLaterDao_Impl remindMeLaterDao) {
        this.preferences = preferences;
        this.remindMeLaterDao = remindMeLaterDao;
    }
}
