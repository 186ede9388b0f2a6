/*
 * Builds a faces-list mapper on demand from five providers and a fixed classId. The constructor
 * only stores them. Each get() pulls one value from every provider, casts it to the type the
 * mapper constructors take, and then picks the mapper class from classId.
 */
package com.jalsanor.android.messages.features.head.casting.mappers;

import android.content.Context;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the faces-list mapper picked by classId: 0 my faces, 1 cast card, 2 cast faces picker
 * (MyFacesHeadToViewItemMapper), 3 the person picker (PersonPickerHeadToViewItemMapper). Every
 * get() builds a fresh mapper.
 */
public final class MyFacesHeadToViewItemMapper_Factory implements Factory<Object> {
  public final Provider relationsStoreProvider;

  public final Provider headsRepositoryProvider;

  public final Provider contextProvider;

  public final Provider suggestionsViewMapperProvider;

  public final Provider personViewMappersProvider;

  /**
   * This is fixed per factory. Only 3 selects the person picker; any other value, including ones
   * outside 0..3, is passed on unchanged to MyFacesHeadToViewItemMapper, where only 1 drops the
   * header.
   */
  public final int classId;

  public MyFacesHeadToViewItemMapper_Factory(Provider relationsStoreProvider,
      Provider headsRepositoryProvider, Provider contextProvider,
      Provider suggestionsViewMapperProvider, Provider personViewMappersProvider, int classId) {
    this.relationsStoreProvider = relationsStoreProvider;
    this.headsRepositoryProvider = headsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.suggestionsViewMapperProvider = suggestionsViewMapperProvider;
    this.personViewMappersProvider = personViewMappersProvider;
    this.classId = classId;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object get() {
    // All five providers are called on every get() before classId is checked, so the person-picker
    // branch still resolves each one. A provider that yields another type fails here with
    // ClassCastException.
    RelationsStore relationsStore = (RelationsStore) relationsStoreProvider.get();
    HeadsRepository headsRepository = (HeadsRepository) headsRepositoryProvider.get();
    Context context = (Context) contextProvider.get();
    SuggestionsViewMapper suggestionsViewMapper = (SuggestionsViewMapper) suggestionsViewMapperProvider.get();
    // Unchecked: at runtime the cast checks only that the value is a Set, not the type of its
    // elements.
    Set<PersonViewMapper> personViewMappers = (Set<PersonViewMapper>) personViewMappersProvider.get();
    if (classId == 3) {
      return new PersonPickerHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers);
    }
    return new MyFacesHeadToViewItemMapper(relationsStore, headsRepository, context, suggestionsViewMapper, personViewMappers, classId);
  }
}
