/*
 * Writes FacesPickerFragment's picker mapper, head manager, and persons and heads repositories
 * into its fields, with one static setter each and no required order.
 */
package com.jalsanor.android.messages.features.head.casting;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.casting.mappers.CastFacesPickerHeadToViewItemMapper;
import com.jalsanor.android.messages.managers.HeadManager;

public abstract class FacesPickerFragment_MembersInjector {
  /**
   * The method and field say ViewModelMapper while the type is
   * CastFacesPickerHeadToViewItemMapper; the names follow the field.
   */
  public static void injectCastFacesPickerHeadToViewModelMapper(FacesPickerFragment instance,
      CastFacesPickerHeadToViewItemMapper castFacesPickerHeadToViewModelMapper) {
    instance.castFacesPickerHeadToViewModelMapper = castFacesPickerHeadToViewModelMapper;
  }

  public static void injectMHeadManager(FacesPickerFragment instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }

  public static void injectPersonsRepository(FacesPickerFragment instance,
      PersonsRepository personsRepository) {
    instance.personsRepository = personsRepository;
  }

  /**
   * Plain assignment with no null check; a second call replaces the earlier repository.
   */
  public static void injectHeadsRepository(FacesPickerFragment instance,
      HeadsRepository headsRepository) {
    instance.headsRepository = headsRepository;
  }
}
