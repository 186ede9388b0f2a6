/*
 * Sets the view model factory on a relation bottom sheet fragment by assigning its field directly,
 * so that field cannot be private.
 */
package com.jalsanor.android.messages.features.person.info.confirmation;

import com.jalsanor.android.messages.config.DaggerViewModelFactory;

public abstract class PersonRelationBottomSheetDialogFragment_MembersInjector {
  public static void injectViewModelProviderFactory(
      PersonRelationBottomSheetDialogFragment instance,
      DaggerViewModelFactory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
