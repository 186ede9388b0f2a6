/*
 * Supplies Glide's memory cache, bitmap pool and disk cache factory as singletons. Both in-memory
 * sizes are read from the same injected MemorySizeCalculator, so the two byte budgets come from
 * one calculation rather than from separate estimates.
 */
package com.jalsanor.android.messages.config

import android.content.Context

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Glide's caches, sized from one MemorySizeCalculator; GlideConfiguration hands them to Glide.
 */
@Module
class GlideModule {

    /**
     * The calculator reports an Int byte count, and it is widened to Long for the LRU constructor.
     */
    @Singleton
    @Provides
    fun provideMemoryCache(calculator: MemorySizeCalculator): MemoryCache =
        LruResourceCache(calculator.memoryCacheSize.toLong())

    @Singleton
    @Provides
    fun provideBitmapPool(calculator: MemorySizeCalculator): BitmapPool =
        LruBitmapPool(calculator.bitmapPoolSize.toLong())

    /**
     * Disk entries go under the app's internal cache directory, using the factory's default folder
     * name and size limit.
     */
    @Singleton
    @Provides
    fun provideDiskCacheFactory(context: Context): DiskCache.Factory =
        InternalCacheDiskCacheFactory(context)
}
