/*
 * Builds ProfileHeadToViewItemMapper instances for injection. One Provider is held for each of its
 * five constructor arguments: relations store, heads repository, Context, SuggestionsViewMapper
 * and the set of PersonViewMapper objects. On get() each provider is resolved and the results go
 * to newInstance, which calls the constructor. create stands in for the constructor when providers
 * are at hand, and newInstance can be called directly with ready values. The factory keeps no
 * state other than its final provider fields.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileHeadToViewItemMapper_Factory implements Factory<ProfileHeadToViewItemMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<SuggestionsViewMapper> suggestionsViewMapperProvider;

  /**
   * Resolved as a single Set object; the factory neither checks nor changes its contents.
   */
  public final Provider<Set<PersonViewMapper>> personViewMappersProvider;

  public ProfileHeadToViewItemMapper_Factory(Provider<RelationsStore> relationsStoreProvider,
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
  public ProfileHeadToViewItemMapper get() {
    // Every call reads all five providers afresh and constructs a new mapper, so two calls never
    // return the same instance. A null or failing provider passes its result straight through to
    // the constructor call.
    return newInstance(relationsStoreProvider.get(), headsRepositoryProvider.get(), contextProvider.get(), suggestionsViewMapperProvider.get(), personViewMappersProvider.get());
  }

  public static ProfileHeadToViewItemMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider,
      Provider<SuggestionsViewMapper> suggestionsViewMapperProvider,
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    return new ProfileHeadToViewItemMapper_Factory(relationsStoreProvider, headsRepositoryProvider, contextProvider, suggestionsViewMapperProvider, personViewMappersProvider);
  }

  public static ProfileHeadToViewItemMapper newInstance(RelationsStore relationsStore,
      HeadsRepository headsRepository, Context context,
      SuggestionsViewMapper suggestionsViewMapper, Set<PersonViewMapper> personViewMappers) {
    return new ProfileHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers);
  }
}
