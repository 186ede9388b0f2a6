/*
 * Dagger factory that builds a DataSource from a provided SearchApiService. Each get call asks the
 * provider for the service and constructs a new DataSource, so nothing is cached here.
 */
package com.jalsanor.android.messages.data;

import com.jalsanor.android.messages.networking.SearchApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSource_Factory implements Factory<DataSource> {
  private final Provider<SearchApiService> serviceProvider;

  public DataSource_Factory(Provider<SearchApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static DataSource_Factory create(Provider<SearchApiService> serviceProvider) {
    return new DataSource_Factory(serviceProvider);
  }

  public static DataSource provideInstance(Provider<SearchApiService> serviceProvider) {
    return new DataSource(serviceProvider.get());
  }

  @Override public DataSource get() {
    return provideInstance(serviceProvider);
  }
}
