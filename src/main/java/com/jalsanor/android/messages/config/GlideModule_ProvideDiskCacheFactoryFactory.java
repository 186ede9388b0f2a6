/*
 * Supplies a DiskCache.Factory for Glide from an Android Context. get() resolves the context, and
 * the static provideDiskCacheFactory passes it to GlideModule and rejects null. The factory holds
 * only the module and the context provider.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideDiskCacheFactoryFactory implements Factory<DiskCache.Factory> {
    public final GlideModule module;

    public final Provider<Context> contextProvider;

    public GlideModule_ProvideDiskCacheFactoryFactory(GlideModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DiskCache.Factory get() {
        return provideDiskCacheFactory(module, contextProvider.get());
    }

    public static GlideModule_ProvideDiskCacheFactoryFactory create(GlideModule module,
            Provider<Context> contextProvider) {
        return new GlideModule_ProvideDiskCacheFactoryFactory(module, contextProvider);
    }

    /**
     * Static, so a context already in hand can be used directly; a null result throws a
     * NullPointerException.
     */
    public static DiskCache.Factory provideDiskCacheFactory(GlideModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideDiskCacheFactory(context));
    }
}
