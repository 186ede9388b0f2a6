/*
 * Creates SuggestionsViewMapper objects from an injected set of PersonViewMapper objects. get()
 * resolves the set provider on every call, and newInstance builds a new mapper around that set.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class SuggestionsViewMapper_Factory implements Factory<SuggestionsViewMapper> {
  public final Provider<Set<PersonViewMapper>> personViewMappersProvider;

  public SuggestionsViewMapper_Factory(
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    this.personViewMappersProvider = personViewMappersProvider;
  }

  @Override
  public SuggestionsViewMapper get() {
    // One provider lookup per call; no mapper is cached, so each call yields a distinct
    // SuggestionsViewMapper.
    return newInstance(personViewMappersProvider.get());
  }

  public static SuggestionsViewMapper_Factory create(
      Provider<Set<PersonViewMapper>> personViewMappersProvider) {
    return new SuggestionsViewMapper_Factory(personViewMappersProvider);
  }

  public static SuggestionsViewMapper newInstance(Set<PersonViewMapper> personViewMappers) {
    return new SuggestionsViewMapper(personViewMappers);
  }
}
