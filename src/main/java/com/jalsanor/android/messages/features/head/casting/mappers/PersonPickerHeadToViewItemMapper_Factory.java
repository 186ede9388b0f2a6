/*
 * Supplies PersonPickerHeadToViewItemMapper objects to the injection graph from five providers: a
 * relations store, a heads repository, a Context, a SuggestionsViewMapper and a set of
 * PersonViewMapper objects. get() draws one value from every provider per call and passes them to
 * newInstance, which constructs the mapper. create wraps the constructor for callers that hold
 * providers; newInstance serves callers that already hold the resolved values. Only the final
 * provider references are stored.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class PersonPickerHeadToViewItemMapper_Factory implements Factory<PersonPickerHeadToViewItemMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<SuggestionsViewMapper> suggestionsViewMapperProvider;

  /**
   * The set is fetched as one value on every get(), so a provider that returns a new set each time
   * gives every mapper its own set.
   */
  public final Provider<Set<PersonViewMapper>> personViewMappersProvider;

  public PersonPickerHeadToViewItemMapper_Factory(Provider<RelationsStore> relationsStoreProvider,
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
  public PersonPickerHeadToViewItemMapper get() {
    // Arguments are resolved in constructor-parameter order, and a new mapper is created on every
    // call. Nothing here caches or reuses an earlier result.
    return newInstance(relationsStoreProvider.get(), headsRepositoryProvider.get(), contextProvider.get(), suggestionsViewMapperProvider.get(), personViewMappersProvider.get());
  }

  public static PersonPickerHeadToViewItemMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider,
      Provider<SuggestionsViewMapper> suggestionsViewMapperProvider,
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    return new PersonPickerHeadToViewItemMapper_Factory(relationsStoreProvider, headsRepositoryProvider, contextProvider, suggestionsViewMapperProvider, personViewMappersProvider);
  }

  public static PersonPickerHeadToViewItemMapper newInstance(RelationsStore relationsStore,
      HeadsRepository headsRepository, Context context,
      SuggestionsViewMapper suggestionsViewMapper, Set<PersonViewMapper> personViewMappers) {
    return new PersonPickerHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers);
  }
}
