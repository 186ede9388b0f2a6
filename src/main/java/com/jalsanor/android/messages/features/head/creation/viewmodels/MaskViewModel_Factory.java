/*
 * Creates MaskViewModel objects for Dagger from providers of an Application, a HeadManager and a
 * HeadTemplatesRepository. The constructor and create only keep the providers, so no dependency is
 * fetched until get() is called. Each get() call pulls one value from each provider and passes the
 * three values to newInstance, which calls the view model constructor directly.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskViewModel_Factory implements Factory<MaskViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadManager> headManagerProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public MaskViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.headManagerProvider = headManagerProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
  }

  @Override
  public MaskViewModel get() {
    // No casts are needed because the providers are typed; the values are requested in the order
    // the MaskViewModel constructor expects them.
    return newInstance(applicationProvider.get(), headManagerProvider.get(), headTemplatesRepositoryProvider.get());
  }

  public static MaskViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadManager> headManagerProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider) {
    return new MaskViewModel_Factory(applicationProvider, headManagerProvider, headTemplatesRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static MaskViewModel newInstance(Application application, HeadManager headManager,
      HeadTemplatesRepository headTemplatesRepository) {
    return new MaskViewModel(application, headManager, headTemplatesRepository);
  }
}
