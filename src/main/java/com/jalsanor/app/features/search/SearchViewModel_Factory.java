/*
 * Builds objects for the dependency graph, each from the value of a single provider. The id fixed
 * at construction picks what get() builds. Ids 0 to 10 each have their own branch, and any other
 * id, negative ones included, builds the debug activity view model. Ids 9 and 10 call a provider
 * method on the stored module instead of a constructor. Nothing is cached, so every get() makes a
 * new object.
 */
package com.jalsanor.app.features.search;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.data.repositories.SearchApiRepository;
import com.jalsanor.android.messages.features.content.ecards.usecases.FetchEcardsUseCase;
import com.jalsanor.android.messages.features.person.casting.PersonPickerViewModel;
import com.jalsanor.android.messages.features.person.info.PersonHeadViewModel;
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileUpdateInfoViewModel;
import com.jalsanor.android.messages.features.useractivity.UserActivityViewModelFactory;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.android.messages.utilities.OpenGlChecker;
import com.jalsanor.app.di.RoktModule;
import com.jalsanor.app.ui.debug.ShakeNBakeActivityViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.events.Events;

// Shared factory: $r8$classId selects which type get() builds from its one provider (and, for
// ids 9 and 10, the module the provider method belongs to).
public final class SearchViewModel_Factory implements Factory {
    /**
     * Set once in the constructor and read on every get(); never changed afterwards.
     */
    public final int $r8$classId;
    public final Object module;
    public final Provider provider;

    public SearchViewModel_Factory(Object module, Provider provider, int id) {
        this.$r8$classId = id;
        this.module = module;
        this.provider = provider;
    }

    /**
     * Leaves module null, so with id 9 or 10 get() throws NullPointerException when it calls the
     * module method.
     */
    public SearchViewModel_Factory(Provider provider, int id) {
        this(null, provider, id);
    }

    @Override
    public Object get() {
        // provider.get() runs on each call. A provider whose value is not the cast type makes
        // get() throw ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                return new SearchViewModel((UserActivityStore) provider.get());
            case 1:
                return new PersonPickerViewModel((HeadManager) provider.get());
            case 2:
                return new PersonHeadViewModel((HeadsRepository) provider.get());
            case 3:
                return new ProfileUpdateInfoViewModel((PersonsRepository) provider.get());
            case 4:
                return new UserActivityViewModelFactory((HeadsRepository) provider.get());
            case 5:
                return new PersonManager((PersonsRepository) provider.get());
            case 6:
                // Only the repository comes from the provider; the Crashlytics instance is the
                // global one from getInstance().
                return new FetchEcardsUseCase((SearchApiRepository) provider.get(), FirebaseCrashlytics.getInstance());
            case 7:
                return new OpenGlChecker((FirebaseCrashlytics) provider.get());
            case 8:
                // The search repository's contentful builder; it keeps no state of its own.
                return new Events();
            case 9:
                return ((EnvironmentModule) module).provideEnvironmentDetails((ApplicationPreferences) provider.get());
            case 10:
                return ((RoktModule) module).provideMParticleOptions((Application) provider.get());
            // Reached by id 11 and by any id outside 0 to 10.
            default:
                return new ShakeNBakeActivityViewModel((ApplicationPreferences) provider.get());
        }
    }
}
