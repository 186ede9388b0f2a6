/*
 * Supplies a LastRelationHeadRepository to Dagger. It reads a LastRelationHeadDAO from its
 * provider, narrows it to LastRelationHeadDAO_Impl in newInstance and constructs the repository
 * with it.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO;
import com.jalsanor.android.messages.data.db.daos.LastRelationHeadDAO_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastRelationHeadRepository_Factory implements Factory<LastRelationHeadRepository> {
  public final Provider<LastRelationHeadDAO> lastRelationHeadDAOProvider;

  public LastRelationHeadRepository_Factory(
      Provider<LastRelationHeadDAO> lastRelationHeadDAOProvider) {
    this.lastRelationHeadDAOProvider = lastRelationHeadDAOProvider;
  }

  @Override
  public LastRelationHeadRepository get() {
    // Every call builds a new repository around whatever DAO the provider returns at that moment.
    return newInstance(lastRelationHeadDAOProvider.get());
  }

  public static LastRelationHeadRepository_Factory create(
      Provider<LastRelationHeadDAO> lastRelationHeadDAOProvider) {
    return new LastRelationHeadRepository_Factory(lastRelationHeadDAOProvider);
  }

  /**
   * Throws ClassCastException if the DAO is not a LastRelationHeadDAO_Impl; a null DAO is not
   * checked.
   */
  public static LastRelationHeadRepository newInstance(LastRelationHeadDAO lastRelationHeadDAO) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new LastRelationHeadRepository((LastRelationHeadDAO_Impl) lastRelationHeadDAO);
  }
}
