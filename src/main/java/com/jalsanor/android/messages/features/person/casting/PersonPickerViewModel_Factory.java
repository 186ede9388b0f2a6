/*
 * Produces person picker view models from a single head-manager provider. Each get() resolves the
 * provider and constructs a new view model through newInstance, so whether view models share one
 * head manager depends only on that provider's scope.
 */
package com.jalsanor.android.messages.features.person.casting;

import com.jalsanor.android.messages.managers.HeadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonPickerViewModel_Factory implements Factory<PersonPickerViewModel> {
  public final Provider<HeadManager> headManagerProvider;

  public PersonPickerViewModel_Factory(Provider<HeadManager> headManagerProvider) {
    this.headManagerProvider = headManagerProvider;
  }

  @Override
  public PersonPickerViewModel get() {
    return newInstance(headManagerProvider.get());
  }

  public static PersonPickerViewModel_Factory create(Provider<HeadManager> headManagerProvider) {
    return new PersonPickerViewModel_Factory(headManagerProvider);
  }

  public static PersonPickerViewModel newInstance(HeadManager headManager) {
    return new PersonPickerViewModel(headManager);
  }
}
