/*
 * Fills the person picker fragment's three injected fields directly. Each method touches only one
 * field, so the order of the calls does not matter, and the fields must be reachable from this
 * package for the assignments to compile.
 */
package com.jalsanor.android.messages.features.person.casting;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;

public abstract class PersonPickerFragment_MembersInjector {
  public static void injectMHeadManager(PersonPickerFragment instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectPersonsRepository(PersonPickerFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  public static void injectHeadsRepository(PersonPickerFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
