/*
 * Exposes only a static helper that asks AppModule for a VideosPresenter built from a DataSource
 * and throws if the module returns null.
 */
package com.jalsanor.android.messages.config;

import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.features.content.videos.VideosPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppModule_ProvideVideosPresenterFactory implements Factory<VideosPresenter> {
  public static VideosPresenter provideVideosPresenter(AppModule instance, DataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideosPresenter(dataSource));
  }
}
