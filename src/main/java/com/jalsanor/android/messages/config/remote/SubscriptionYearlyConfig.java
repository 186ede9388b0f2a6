/*
 * Stores the application preferences given at construction in a final field and declares no other
 * state, fields or methods.
 */
package com.jalsanor.android.messages.config.remote;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class SubscriptionYearlyConfig {

    public final ApplicationPreferences applicationPreferences;

    public SubscriptionYearlyConfig(ApplicationPreferences applicationPreferences) {
        this.applicationPreferences = applicationPreferences;
    }
}
