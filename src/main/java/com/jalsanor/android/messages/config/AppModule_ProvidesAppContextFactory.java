package com.jalsanor.android.messages.config;

import android.content.Context;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Id 0 gives the application context. Any other id returns the application (JJApp) the module holds.
 */
public final class AppModule_ProvidesAppContextFactory implements Factory {
  // Selects whether the application context or the application itself is provided
  public final int $r8$classId;

  public final AppModule module;

  public AppModule_ProvidesAppContextFactory(AppModule module, int classId) {
    this.$r8$classId = classId;
    this.module = module;
  }

  @Override
  public final Object get() {
    AppModule module = this.module;
    switch ($r8$classId) {
      case 0: {
        Context applicationContext = module.application.getApplicationContext();
        // Throws rather than injecting a null context.
        Preconditions.checkNotNullFromProvides(applicationContext);
        return applicationContext;
      }
      default:
        return module.application;
    }
  }
}
