package com.jalsanor.android.messages.config;

import android.content.Context;

import com.android.billingclient.api.zzeg;
import com.jalsanor.android.messages.JJApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Id 0 gives the application context. Any other id returns the JJApp held in module.zza itself.
 */
public final class AppModule_ProvidesAppContextFactory implements Factory {
  // Selects whether the application context or the application itself is provided
  public final int $r8$classId;

  public final zzeg module;

  public AppModule_ProvidesAppContextFactory(zzeg module, int classId) {
    this.$r8$classId = classId;
    this.module = module;
  }

  @Override
  public final Object get() {
    zzeg module = this.module;
    switch ($r8$classId) {
      case 0: {
        Context applicationContext = ((JJApp) module.zza).getApplicationContext();
        // Throws rather than injecting a null context.
        Preconditions.checkNotNullFromProvides(applicationContext);
        return applicationContext;
      }
      default:
        return (JJApp) module.zza;
    }
  }
}
