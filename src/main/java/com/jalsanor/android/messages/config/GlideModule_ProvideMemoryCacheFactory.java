/*
 * Supplies Glide's MemoryCache. get() resolves a MemorySizeCalculator, the same input type the
 * bitmap pool factory takes, and the static provideMemoryCache builds the cache through
 * GlideModule and rejects null. Each get() asks the module again.
 */
package com.jalsanor.android.messages.config;

import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideMemoryCacheFactory implements Factory<MemoryCache> {
    public final GlideModule module;

    public final Provider<MemorySizeCalculator> calculatorProvider;

    public GlideModule_ProvideMemoryCacheFactory(GlideModule module,
            Provider<MemorySizeCalculator> calculatorProvider) {
        this.module = module;
        this.calculatorProvider = calculatorProvider;
    }

    @Override
    public MemoryCache get() {
        return provideMemoryCache(module, calculatorProvider.get());
    }

    public static GlideModule_ProvideMemoryCacheFactory create(GlideModule module,
            Provider<MemorySizeCalculator> calculatorProvider) {
        return new GlideModule_ProvideMemoryCacheFactory(module, calculatorProvider);
    }

    /**
     * checkNotNullFromProvides turns a null MemoryCache from the module into a
     * NullPointerException.
     */
    public static MemoryCache provideMemoryCache(GlideModule instance,
            MemorySizeCalculator calculator) {
        return Preconditions.checkNotNullFromProvides(instance.provideMemoryCache(calculator));
    }
}
