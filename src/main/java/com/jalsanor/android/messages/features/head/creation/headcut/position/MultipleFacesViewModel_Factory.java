/*
 * Builds MultipleFacesViewModel objects for Dagger from one HeadTemplatesRepository provider. The
 * constructor and create only store the provider. Each get() call asks it for a value and passes
 * that value to newInstance, which calls the view model constructor directly.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultipleFacesViewModel_Factory implements Factory<MultipleFacesViewModel> {
    public final Provider headTemplatesRepositoryProvider;

    public MultipleFacesViewModel_Factory(Provider headTemplatesRepositoryProvider) {
        this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
    }

    @Override
    public MultipleFacesViewModel get() {
        // The provider is raw, so its result is cast; a provider yielding another type fails here
        // with a ClassCastException rather than at construction.
        return newInstance((HeadTemplatesRepository) headTemplatesRepositoryProvider.get());
    }

    public static MultipleFacesViewModel_Factory create(Provider headTemplatesRepositoryProvider) {
        return new MultipleFacesViewModel_Factory(headTemplatesRepositoryProvider);
    }

    public static MultipleFacesViewModel newInstance(HeadTemplatesRepository headTemplatesRepository) {
        return new MultipleFacesViewModel(headTemplatesRepository);
    }
}
