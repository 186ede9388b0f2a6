/*
 * Supplies Glide memory components chosen by classId. For branches 0 to 2, calculatorProvider must
 * yield a MemorySizeCalculator, and for any other value a Context. The last branch builds a
 * MemorySizeCalculator, which is the type the other branches read their sizes from.
 */
package com.jalsanor.android.messages.config

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import dagger.internal.Provider

class GlideModule_ProvideLruCacheFactory(
  @JvmField val module: GlideModule,
  @JvmField val calculatorProvider: Provider<*>,
  // selects which Glide component this factory provides
  @JvmField val classId: Int
) : Provider<Any> {
  override fun get(): Any = when (classId) {
    0 -> {
      val calculator = calculatorProvider.get() as MemorySizeCalculator
      // Branches 0 and 2 give the same result, a resource cache whose size in bytes is the
      // calculator's memoryCacheSize widened to Long.
      LruResourceCache(calculator.memoryCacheSize.toLong())
    }
    1 -> {
      val calculator = calculatorProvider.get() as MemorySizeCalculator
      LruBitmapPool(calculator.bitmapPoolSize.toLong())
    }
    2 -> {
      val calculator = calculatorProvider.get() as MemorySizeCalculator
      LruResourceCache(calculator.memoryCacheSize.toLong())
    }
    else -> {
      val context = calculatorProvider.get() as Context
      // Allows one screen's worth of bitmaps each for the memory cache and the bitmap pool, and
      // uses 0.2 as the maximum-size multiplier on low-memory devices.
      val calculator: MemorySizeCalculator = MemorySizeCalculator.Builder(context)
        .setLowMemoryMaxSizeMultiplier(0.2f)
        .setMemoryCacheScreens(1.0f)
        .setBitmapPoolScreens(1.0f)
        .build()
      calculator
    }
  }
}
