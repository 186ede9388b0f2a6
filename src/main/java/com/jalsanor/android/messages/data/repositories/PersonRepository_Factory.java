/*
 * Dagger factory that builds a PersonRepository from three providers for an API service, a person
 * DAO and a relations store. get() hands its stored providers to the static provideInstance, which
 * resolves each one and passes the results to the repository constructor. create() wraps a set of
 * providers in a factory without resolving any of them.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.data.db.daos.PersonDao;
import com.jalsanor.android.messages.features.person.RelationsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds the three providers unresolved, so nothing is fetched until get() is called.
 */
public final class PersonRepository_Factory implements Factory<PersonRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<PersonDao> personDaoProvider;

  public final Provider<RelationsStore> relationsStoreProvider;

  public PersonRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PersonDao> personDaoProvider, Provider<RelationsStore> relationsStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.personDaoProvider = personDaoProvider;
    this.relationsStoreProvider = relationsStoreProvider;
  }

  @Override
  public PersonRepository get() {
    // Each call builds a new PersonRepository and calls get() on every provider again.
    return provideInstance(apiServiceProvider, personDaoProvider, relationsStoreProvider);
  }

  public static PersonRepository provideInstance(Provider<ApiService> apiServiceProvider,
      Provider<PersonDao> personDaoProvider, Provider<RelationsStore> relationsStoreProvider) {
    // Providers are resolved in constructor order: API service, then DAO, then relations store.
    return new PersonRepository(apiServiceProvider.get(), personDaoProvider.get(), relationsStoreProvider.get());
  }

  public static PersonRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PersonDao> personDaoProvider, Provider<RelationsStore> relationsStoreProvider) {
    return new PersonRepository_Factory(apiServiceProvider, personDaoProvider, relationsStoreProvider);
  }
}
