/*
 * Fills the fields of a GlideConfiguration with values Dagger supplies, one static method per
 * field. Each method assigns the field directly, so those fields cannot be private. The methods
 * touch separate fields and can run in any order. A field keeps its earlier value until its method
 * is called.
 */
package com.jalsanor.android.messages.config;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

public abstract class GlideConfiguration_MembersInjector {
  public static void injectMemoryCache(GlideConfiguration instance, MemoryCache memoryCache) {
    // The parameter is typed MemoryCache but the field holds an LruResourceCache. A MemoryCache of
    // any other class makes this cast throw ClassCastException.
    instance.memoryCache = (LruResourceCache) memoryCache;
  }

  public static void injectBitmapPool(GlideConfiguration instance, BitmapPool bitmapPool) {
    instance.bitmapPool = bitmapPool;
  }

  public static void injectDiskCacheFactory(GlideConfiguration instance,
      DiskCache.Factory diskCacheFactory) {
    // Same rule as for the memory cache: the supplied DiskCache.Factory must be an
    // InternalCacheDiskCacheFactory, or the cast throws ClassCastException.
    instance.diskCacheFactory = (InternalCacheDiskCacheFactory) diskCacheFactory;
  }

  public static void injectLruResourceCache(GlideConfiguration instance,
      LruResourceCache lruResourceCache) {
    // This value is stored in its own field, separate from memoryCache, even though both hold an
    // LruResourceCache.
    instance.lruResourceCache = lruResourceCache;
  }

  public static void injectRequestOptions(GlideConfiguration instance,
      RequestOptions requestOptions) {
    instance.requestOptions = requestOptions;
  }

  public static void injectUncaughtThrowableStrategy(GlideConfiguration instance,
      GlideExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy) {
    instance.uncaughtThrowableStrategy = uncaughtThrowableStrategy;
  }

  public static void injectOkHttpClient(GlideConfiguration instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
