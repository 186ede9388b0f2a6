/*
 * Assigns the view model factory, don't-ask-again repository and analytics helper to a
 * BaseBottomSheetDialogFragment's fields. Each method is a single unchecked field write, and the
 * three calls are independent of each other, so they can run in any order.
 */
package com.jalsanor.android.messages.ui;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.config.DaggerViewModelFactory;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;

public abstract class BaseBottomSheetDialogFragment_MembersInjector {
  public static void injectViewModelProviderFactory(BaseBottomSheetDialogFragment instance,
      DaggerViewModelFactory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }

  public static void injectDontAskAgain(BaseBottomSheetDialogFragment instance,
      DontAskAgainRepository dontAskAgain) {
    instance.dontAskAgain = dontAskAgain;
  }

  public static void injectAnalyticsHelper(BaseBottomSheetDialogFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
