/*
 * Keeps the HeadsRepository it was built with in a final field, fixed for its lifetime.
 */
package com.jalsanor.android.messages.features.useractivity;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;

public final class UserActivityViewModelFactory {
    public final HeadsRepository headsRepository;

    public UserActivityViewModelFactory(HeadsRepository headsRepository) {
        this.headsRepository = headsRepository;
    }
}
