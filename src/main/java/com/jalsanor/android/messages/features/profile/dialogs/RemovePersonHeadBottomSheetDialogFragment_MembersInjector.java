/*
 * Writes ApplicationPreferences to a RemovePersonHeadBottomSheetDialogFragment's field. The method
 * is static and keeps no state; each call assigns only that one field.
 */
package com.jalsanor.android.messages.features.profile.dialogs;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public abstract class RemovePersonHeadBottomSheetDialogFragment_MembersInjector {
  public static void injectApplicationPreferences(
      RemovePersonHeadBottomSheetDialogFragment instance,
      ApplicationPreferences applicationPreferences) {
    instance.applicationPreferences = applicationPreferences;
  }
}
