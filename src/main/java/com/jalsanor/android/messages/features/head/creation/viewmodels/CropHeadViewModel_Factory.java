/*
 * Creates CropHeadViewModel objects for Dagger from an Application provider and a
 * HeadTemplatesRepository provider. The constructor and create only store the two providers. Each
 * get() call fetches one value from each provider and hands both to newInstance, which calls the
 * view model constructor directly.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropHeadViewModel_Factory implements Factory<CropHeadViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider;

  public CropHeadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.headTemplatesRepositoryProvider = headTemplatesRepositoryProvider;
  }

  @Override
  public CropHeadViewModel get() {
    // The typed providers make casts unnecessary; the application is fetched before the
    // repository, matching the constructor's parameter order.
    return newInstance(applicationProvider.get(), headTemplatesRepositoryProvider.get());
  }

  public static CropHeadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HeadTemplatesRepository> headTemplatesRepositoryProvider) {
    return new CropHeadViewModel_Factory(applicationProvider, headTemplatesRepositoryProvider);
  }

  public static CropHeadViewModel newInstance(Application application,
      HeadTemplatesRepository headTemplatesRepository) {
    return new CropHeadViewModel(application, headTemplatesRepository);
  }
}
