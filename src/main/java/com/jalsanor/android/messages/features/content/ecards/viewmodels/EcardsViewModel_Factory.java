/*
 * Creates one of two objects from a single Factory class, chosen by classId. Each get casts the
 * stored provider, asks it for its value and builds a fresh instance. With id 0 the provider must
 * be a SearchViewModel_Factory that yields a FetchEcardsUseCase. With any other id it must be a
 * SetFactory whose set goes to SuggestionsViewMapper.
 */
package com.jalsanor.android.messages.features.content.ecards.viewmodels;

import com.jalsanor.android.messages.features.content.ecards.usecases.FetchEcardsUseCase;
import com.jalsanor.android.messages.features.head.casting.mappers.SuggestionsViewMapper;
import com.jalsanor.app.features.search.SearchViewModel_Factory;

import dagger.internal.Factory;
import dagger.internal.SetFactory;

import java.util.Set;

/** Shared factory: {@code classId} 0 builds an {@link EcardsViewModel}, otherwise a {@link SuggestionsViewMapper}. */
public final class EcardsViewModel_Factory implements Factory {
    public final int classId;
    public final Factory fetchEcardsUseCaseProvider;

    public EcardsViewModel_Factory(Factory provider, int classId) {
        this.classId = classId;
        this.fetchEcardsUseCaseProvider = provider;
    }

    @Override
    public final Object get() {
        int i = this.classId;
        // The field's name fits only id 0; for other ids it holds the SetFactory of mappers.
        Factory provider = this.fetchEcardsUseCaseProvider;
        switch (i) {
            case 0:
                {
                    // A provider of the wrong type throws ClassCastException here, on get rather
                    // than at construction.
                    FetchEcardsUseCase fetchEcardsUseCase = (FetchEcardsUseCase) ((SearchViewModel_Factory) provider).get();
                    return new EcardsViewModel(fetchEcardsUseCase);
                }
            default:
                {
                    Set mappers = (Set) ((SetFactory) provider).get();
                    return new SuggestionsViewMapper(mappers);
                }
        }
    }
}
