/*
 * Builds CastFacesPickerHeadToViewItemMapper instances from five injected providers: a relations
 * store, a heads repository, an Android Context, a SuggestionsViewMapper and a set of
 * PersonViewMapper objects. get() resolves every provider on each call and hands the values to
 * newInstance, which constructs the mapper. Callers that hold providers use create, and callers
 * that already hold the values can call newInstance directly. Apart from the final provider
 * fields, nothing is stored between calls.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class CastFacesPickerHeadToViewItemMapper_Factory implements Factory<CastFacesPickerHeadToViewItemMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<SuggestionsViewMapper> suggestionsViewMapperProvider;

  /**
   * The set arrives through a single provider, so the mapper receives it as one object rather than
   * as separate elements.
   */
  public final Provider<Set<PersonViewMapper>> personViewMappersProvider;

  public CastFacesPickerHeadToViewItemMapper_Factory(Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider,
      Provider<SuggestionsViewMapper> suggestionsViewMapperProvider,
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    this.relationsStoreProvider = relationsStoreProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.suggestionsViewMapperProvider = suggestionsViewMapperProvider;
    this.personViewMappersProvider = personViewMappersProvider;
  }

  @Override
  public CastFacesPickerHeadToViewItemMapper get() {
    // No instance is cached: every call resolves all five providers again and constructs a new
    // mapper. A provider that fails or returns null at this point passes that result straight into
    // the constructor call.
    return newInstance(relationsStoreProvider.get(), headsRepositoryProvider.get(), contextProvider.get(), suggestionsViewMapperProvider.get(), personViewMappersProvider.get());
  }

  public static CastFacesPickerHeadToViewItemMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider,
      Provider<SuggestionsViewMapper> suggestionsViewMapperProvider,
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    return new CastFacesPickerHeadToViewItemMapper_Factory(relationsStoreProvider, headsRepositoryProvider, contextProvider, suggestionsViewMapperProvider, personViewMappersProvider);
  }

  public static CastFacesPickerHeadToViewItemMapper newInstance(RelationsStore relationsStore,
      HeadsRepository headsRepository, Context context,
      SuggestionsViewMapper suggestionsViewMapper, Set<PersonViewMapper> personViewMappers) {
    return new CastFacesPickerHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers);
  }
}
