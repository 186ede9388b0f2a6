package com.jalsanor.android.messages.features.person.info.confirmation;

import androidx.lifecycle.ViewModelProvider;

public abstract class PersonRelationBottomSheetDialogFragment_MembersInjector {
  /**
   * Writes the field directly. It has to run before the fragment uses viewModelProviderFactory,
   * otherwise the field is still null.
   */
  public static void injectViewModelProviderFactory(
      PersonRelationBottomSheetDialogFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
