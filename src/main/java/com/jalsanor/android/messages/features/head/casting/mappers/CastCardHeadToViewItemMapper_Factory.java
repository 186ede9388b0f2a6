/*
 * Supplies CastCardHeadToViewItemMapper objects to the injection graph. It keeps one Provider for
 * each of the mapper's five constructor arguments. On get() it pulls a value from every provider
 * and passes them to newInstance, which runs the mapper's constructor. create is a static wrapper
 * around the constructor for callers that hold providers, and newInstance serves callers that
 * already hold the values. The factory holds no state beyond its five final provider references.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class CastCardHeadToViewItemMapper_Factory implements Factory<CastCardHeadToViewItemMapper> {
  public final Provider<RelationsStore> relationsStoreProvider;

  public final Provider<HeadsRepository> headsRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<SuggestionsViewMapper> suggestionsViewMapperProvider;

  /**
   * Yields the whole Set of PersonViewMapper objects as one value per get() call. Which mappers it
   * contains is decided by the injection bindings, not here.
   */
  public final Provider<Set<PersonViewMapper>> personViewMappersProvider;

  public CastCardHeadToViewItemMapper_Factory(Provider<RelationsStore> relationsStoreProvider,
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
  public CastCardHeadToViewItemMapper get() {
    // The providers are read in constructor-parameter order, and newInstance always calls new, so
    // each get() returns a distinct mapper. Whether the dependencies inside it are shared between
    // mappers depends only on what each provider returns.
    return newInstance(relationsStoreProvider.get(), headsRepositoryProvider.get(), contextProvider.get(), suggestionsViewMapperProvider.get(), personViewMappersProvider.get());
  }

  public static CastCardHeadToViewItemMapper_Factory create(
      Provider<RelationsStore> relationsStoreProvider,
      Provider<HeadsRepository> headsRepositoryProvider, Provider<Context> contextProvider,
      Provider<SuggestionsViewMapper> suggestionsViewMapperProvider,
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    return new CastCardHeadToViewItemMapper_Factory(relationsStoreProvider, headsRepositoryProvider, contextProvider, suggestionsViewMapperProvider, personViewMappersProvider);
  }

  public static CastCardHeadToViewItemMapper newInstance(RelationsStore relationsStore,
      HeadsRepository headsRepository, Context context,
      SuggestionsViewMapper suggestionsViewMapper, Set<PersonViewMapper> personViewMappers) {
    return new CastCardHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers);
  }
}
