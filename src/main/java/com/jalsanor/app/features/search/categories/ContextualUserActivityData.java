/*
 * Bundles a user-activity view-model factory with a view state so both travel together as one
 * value whose final fields are set once in the constructor.
 */
package com.jalsanor.app.features.search.categories;

import com.jalsanor.android.messages.features.useractivity.UserActivityViewModelFactory;
import com.jalsanor.android.messages.features.useractivity.UserActivityViewState;
import org.jetbrains.annotations.NotNull;

public final class ContextualUserActivityData {
    public final UserActivityViewModelFactory userActivityViewModelFactory;
    public final UserActivityViewState state;

    /**
     * Keeps both arguments as given, without copying, so the caller and this holder share the same
     * factory and state objects.
     */
    public ContextualUserActivityData(@NotNull UserActivityViewModelFactory userActivityViewModelFactory, @NotNull UserActivityViewState state) {
        this.userActivityViewModelFactory = userActivityViewModelFactory;
        this.state = state;
    }
}
