/*
 * Gives the user activity feature a UserActivityStore, kept in a final field set once by the
 * constructor.
 */
package com.jalsanor.android.messages.features.useractivity;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.store.UserActivityStore;

public final class UserActivityInteractor {
    public final UserActivityStore userActivityStore;

    public UserActivityInteractor(DataSource dataSource, UserActivityStore userActivityStore, AnalyticsHelper analyticsHelper) {
        this.userActivityStore = userActivityStore;
    }
}
