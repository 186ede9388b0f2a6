/*
 * Builds a HeadTemplatesRepository for Dagger from a HeadTemplateDao and a Gson. get() resolves
 * both providers, and newInstance narrows the DAO to HeadTemplateDao_Impl and passes it with the
 * Gson to the repository constructor.
 */
package com.jalsanor.android.messages.data.repositories;

import com.google.gson.Gson;
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao;
import com.jalsanor.android.messages.data.db.daos.HeadTemplateDao_Impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadTemplatesRepository_Factory implements Factory<HeadTemplatesRepository> {
  public final Provider<HeadTemplateDao> headTemplateDaoProvider;

  public final Provider<Gson> gsonProvider;

  public HeadTemplatesRepository_Factory(Provider<HeadTemplateDao> headTemplateDaoProvider,
      Provider<Gson> gsonProvider) {
    this.headTemplateDaoProvider = headTemplateDaoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HeadTemplatesRepository get() {
    // The DAO provider is asked before the Gson provider, and each call yields a separate
    // repository.
    return newInstance(headTemplateDaoProvider.get(), gsonProvider.get());
  }

  public static HeadTemplatesRepository_Factory create(
      Provider<HeadTemplateDao> headTemplateDaoProvider, Provider<Gson> gsonProvider) {
    return new HeadTemplatesRepository_Factory(headTemplateDaoProvider, gsonProvider);
  }

  /**
   * A HeadTemplateDao of another class throws ClassCastException. A null DAO or Gson is not
   * rejected here.
   */
  public static HeadTemplatesRepository newInstance(HeadTemplateDao headTemplateDao, Gson gson) {
    // The provided DAO is the generated implementation, which the repository works on.
    return new HeadTemplatesRepository((HeadTemplateDao_Impl) headTemplateDao, gson);
  }
}
