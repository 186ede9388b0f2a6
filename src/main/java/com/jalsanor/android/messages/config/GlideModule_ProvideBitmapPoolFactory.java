/*
 * Supplies Glide's BitmapPool. get() takes a MemorySizeCalculator from calculatorProvider and
 * passes it to GlideModule.provideBitmapPool, returning the result after a null check. Each get()
 * repeats the calculator lookup and the module call.
 */
package com.jalsanor.android.messages.config;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlideModule_ProvideBitmapPoolFactory implements Factory<BitmapPool> {
    public final GlideModule module;

    public final Provider<MemorySizeCalculator> calculatorProvider;

    public GlideModule_ProvideBitmapPoolFactory(GlideModule module,
            Provider<MemorySizeCalculator> calculatorProvider) {
        this.module = module;
        this.calculatorProvider = calculatorProvider;
    }

    @Override
    public BitmapPool get() {
        // The calculator is resolved before the module runs, so its failure surfaces first.
        return provideBitmapPool(module, calculatorProvider.get());
    }

    public static GlideModule_ProvideBitmapPoolFactory create(GlideModule module,
            Provider<MemorySizeCalculator> calculatorProvider) {
        return new GlideModule_ProvideBitmapPoolFactory(module, calculatorProvider);
    }

    public static BitmapPool provideBitmapPool(GlideModule instance,
            MemorySizeCalculator calculator) {
        // A null pool from GlideModule becomes a NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideBitmapPool(calculator));
    }
}
