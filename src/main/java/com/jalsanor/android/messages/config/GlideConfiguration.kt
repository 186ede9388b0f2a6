/*
 * Sets up Glide for the whole app from objects supplied by the app's component graph. Glide calls
 * applyOptions while it builds its instance and calls registerComponents afterwards. applyOptions
 * fills the lateinit fields and installs the memory cache, bitmap pool, disk cache, default
 * request options and log level. registerComponents then uses the okHttpClient built in the first
 * step, so that order must hold.
 */
package com.jalsanor.android.messages.config

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase_Factory
import com.jalsanor.android.render_library.utils.glide.loader.MediaMetadataRetrieverLoader

import java.io.InputStream

import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor
import okhttp3.logging.HttpLoggingInterceptor

@GlideModule
class GlideConfiguration : AppGlideModule() {

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before applyOptions
     * has run.
     */
    lateinit var memoryCache: LruResourceCache
    lateinit var bitmapPool: BitmapPool
    lateinit var diskCacheFactory: InternalCacheDiskCacheFactory
    lateinit var lruResourceCache: LruResourceCache
    lateinit var requestOptions: RequestOptions
    lateinit var uncaughtThrowableStrategy: GlideExecutor.UncaughtThrowableStrategy
    lateinit var okHttpClient: OkHttpClient

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val appComponent = JJApp.getAppComponent(context)
        // Each provider result is cast to the type Glide expects, so a provider that returns
        // another type fails here with ClassCastException.
        memoryCache = appComponent.provideMemoryCacheProvider.get() as LruResourceCache
        bitmapPool = appComponent.provideBitmapPoolProvider.get() as BitmapPool
        diskCacheFactory = appComponent.provideDiskCacheFactoryProvider.get() as InternalCacheDiskCacheFactory
        lruResourceCache = appComponent.provideLruCacheProvider.get() as LruResourceCache
        requestOptions = appComponent.provideRequestOptionsProvider.get() as RequestOptions
        uncaughtThrowableStrategy =
            appComponent.provideUncaughtThrowableStrategyProvider.get() as GlideExecutor.UncaughtThrowableStrategy
        // The client is built with the app's header, logging and Brotli compression interceptors,
        // so image downloads go through the same request pipeline as the app's other network
        // calls.
        okHttpClient = FetchHeadsUseCase_Factory.provideHttpClient(
            appComponent.networkingModule,
            appComponent.provideHeaderInterceptorProvider.get(),
            appComponent.provideLoggingInterceptorProvider.get() as HttpLoggingInterceptor,
            appComponent.provideCompressionRequestInterceptorProvider.get() as BrotliInterceptor
        )

        with(builder) {
            setMemoryCache(memoryCache)
            setBitmapPool(bitmapPool)
            setDiskCache(diskCacheFactory)
            setDefaultRequestOptions(requestOptions)
            // Log.INFO sets how much Glide logs.
            setLogLevel(Log.INFO)
        }
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops Glide's default loaders for GlideUrl to InputStream, so every URL image
        // fetch now goes through OkHttp with the interceptors above.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))

        // append adds a loader that turns MediaMetadataRetrieverLoader.Request models into
        // Bitmaps, placed after any loaders already registered for that pair.
        registry.append(MediaMetadataRetrieverLoader.Request::class.java, Bitmap::class.java, MediaMetadataRetrieverLoader.Factory())
    }
}
