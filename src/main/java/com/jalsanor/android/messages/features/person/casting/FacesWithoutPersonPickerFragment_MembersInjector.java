/*
 * Writes the fragment's head manager and its persons and heads repositories straight into its
 * fields, one static method per field. Nothing ties the three calls together, so they can run in
 * any order, and each replaces any value the field already held.
 */
package com.jalsanor.android.messages.features.person.casting;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;

public abstract class FacesWithoutPersonPickerFragment_MembersInjector {
  public static void injectMHeadManager(FacesWithoutPersonPickerFragment instance,
      HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectPersonsRepository(FacesWithoutPersonPickerFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  public static void injectHeadsRepository(FacesWithoutPersonPickerFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
