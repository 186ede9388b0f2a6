/*
 * Member injector that writes the head view-model mapper and the HeadManager straight into the
 * fields of a CastFacesPickerFragment.
 */
package com.jalsanor.android.messages.features.head.casting;

import com.jalsanor.android.messages.features.head.casting.mappers.CastFacesPickerHeadToViewModelMapper;
import com.jalsanor.android.messages.managers.HeadManager;

public final class CastFacesPickerFragment_MembersInjector {
  /**
   * The fragment's onCreate calls setSelectedHeadId on this mapper, so it must be set before that
   * runs.
   */
  public static void injectCastFacesPickerHeadToViewModelMapper(CastFacesPickerFragment instance,
      CastFacesPickerHeadToViewModelMapper castFacesPickerHeadToViewModelMapper) {
    instance.castFacesPickerHeadToViewModelMapper = castFacesPickerHeadToViewModelMapper;
  }

  public static void injectMHeadManager(CastFacesPickerFragment instance, HeadManager mHeadManager) {
    instance.mHeadManager = mHeadManager;
  }
}
