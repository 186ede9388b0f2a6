/*
 * Static helpers that assign a PersonFacePickerFragment's three injected fields: the head manager,
 * the relations store and the head-to-view-model mapper. Each method writes only its one field
 * with the given value, so they can run in any order.
 */
package com.jalsanor.android.messages.features.person.casting;

import com.jalsanor.android.messages.features.head.casting.mappers.ChooseParentsHeadToViewModelMapper;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.HeadManager;

public final class PersonFacePickerFragment_MembersInjector {
  public static void injectMHeadManager(PersonFacePickerFragment instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectRelationsStore(PersonFacePickerFragment instance,
      RelationsStore relationsStore) {
    instance.relationsStore = relationsStore;
  }

  public static void injectHeadToViewModelMapper(PersonFacePickerFragment instance,
      ChooseParentsHeadToViewModelMapper headToViewModelMapper) {
    instance.headToViewModelMapper = headToViewModelMapper;
  }
}
