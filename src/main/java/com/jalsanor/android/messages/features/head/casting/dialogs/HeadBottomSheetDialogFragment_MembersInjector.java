/*
 * Stores the given ApplicationPreferences in the dialog fragment's applicationPreferences field by
 * direct assignment, replacing any value already there.
 */
package com.jalsanor.android.messages.features.head.casting.dialogs;

import com.jalsanor.android.messages.data.ApplicationPreferences;

public final class HeadBottomSheetDialogFragment_MembersInjector {
  public static void injectApplicationPreferences(HeadBottomSheetDialogFragment instance,
      ApplicationPreferences applicationPreferences) {
    instance.applicationPreferences = applicationPreferences;
  }
}
