package com.jalsanor.app.navigation

import android.content.Context
import android.content.Intent
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory
import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.domain.Make
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import java.io.File
import java.util.HashMap

public class FeatureNavigatorImpl() : DiskLruCacheFactory.CacheDirectoryGetter {
    @JvmField
    public var context: Context? = null

    public constructor(context: Context?, classId: Int) : this() {
        this.context = context
    }

    public fun build(): DaggerTransportRuntimeComponent.TransportRuntimeComponentImpl {
        // build() throws IllegalStateException when no context was set.
        val context = this.context
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = DaggerTransportRuntimeComponent.TransportRuntimeComponentImpl()
        // DoubleCheck-wrapped providers hand out one cached instance. Unwrapped factories such as
        // schemaManagerProvider, executorFactory and runtimeFactory create a new object on every
        // get.
        component.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.InstanceHolder.INSTANCE)
        val contextFactory = InstanceFactory(context, 0)
        component.setApplicationContextProvider = contextFactory
        val wrappedContextFactory = InstanceFactory(contextFactory, 1)
        component.metadataBackendRegistryProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(contextFactory, wrappedContextFactory, 0)
        )
        // Reads back the stored provider so every later factory shares the same context instance.
        val applicationContextProvider = component.setApplicationContextProvider
        component.schemaManagerProvider = SchemaManager_Factory(applicationContextProvider, 0)
        val schemaValueProvider = DoubleCheck.provider(SchemaManager_Factory(applicationContextProvider, 1))
        val eventStoreProvider = DoubleCheck.provider(
            MetadataBackendRegistry_Factory(component.schemaManagerProvider, schemaValueProvider, 1)
        )
        // The same eventStoreProvider fills several constructor roles below, so scheduler,
        // uploader and work initializer all use one cached store.
        component.sQLiteEventStoreProvider = eventStoreProvider
        val executorFactory = ExecutionModule_ExecutorFactory(1)
        val runtimeFactory = TransportRuntime_Factory(
            applicationContextProvider,
            eventStoreProvider,
            executorFactory,
            1,
        )
        val executorProvider = component.executorProvider
        val metadataBackendRegistryProvider = component.metadataBackendRegistryProvider
        val schedulerFactory = DefaultScheduler_Factory(
            executorProvider,
            metadataBackendRegistryProvider,
            runtimeFactory,
            eventStoreProvider,
            eventStoreProvider,
        )
        val uploaderFactory = Uploader_Factory(
            applicationContextProvider,
            metadataBackendRegistryProvider,
            eventStoreProvider,
            runtimeFactory,
            executorProvider,
            eventStoreProvider,
            eventStoreProvider,
        )
        val workInitializerFactory = WorkInitializer_Factory(
            executorProvider,
            eventStoreProvider,
            runtimeFactory,
            eventStoreProvider,
        )
        // Only the transport runtime is cached. The scheduler, uploader and work initializer are
        // created through it when it is first requested.
        component.transportRuntimeProvider = DoubleCheck.provider(
            TransportRuntime_Factory(schedulerFactory, uploaderFactory, workInitializerFactory, 0)
        )
        return component
    }

    public fun cast(
        card: Card?,
        cardCount: Int?,
        castings: HashMap<Char, String>?,
        categoryName: String?,
    ): Intent? {
        // setPackage limits resolution to this app's own package, so the action cannot open
        // another app. context!! throws if the context is unset.
        return Intent(ACTION_OPEN_CAST)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CARD_COUNT, cardCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
    }

    public fun registration(
        fromWelcomeScreen: Boolean,
        card: Card?,
        cardCount: Int?,
        castings: HashMap<Char, String>?,
        categoryName: String?,
    ): Intent? {
        // EXTRA_CONVERT_ANONYMOUS carries fromWelcomeScreen. The remaining extras use the same
        // keys as cast().
        return Intent(ACTION_OPEN_REGISTRATION)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CONVERT_ANONYMOUS, fromWelcomeScreen)
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CARD_COUNT, cardCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
    }

    public fun cvp(
        card: Card,
        cardCount: Int,
        castings: HashMap<Char, String>,
        categoryName: String,
    ): Intent? {
        return Intent(ACTION_OPEN_CVP)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CARD_COUNT, cardCount)
                putExtra(EXTRA_CASTINGS, castings)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
    }

    public fun join(
        card: Card,
        castings: HashMap<Char, String>,
        fromActivity: JoinActivity.Location,
        make: Make?,
    ): Intent? {
        return Intent(ACTION_OPEN_JOIN)
            .setPackage(context!!.packageName)
            .apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_CASTINGS, castings)
                // Location is sent as its toString() text, so the receiver must read a String, not
                // the enum.
                putExtra(EXTRA_LOCATION, fromActivity.toString())
                putExtra(EXTRA_MAKE, make)
                // The short name is sent alongside the full card as a separate String extra.
                putExtra(EXTRA_TEMPLATE_SHORT_NAME, card.shortName)
            }
    }

    /**
     * The extra keys are public so receiving screens read the same names these intents write.
     */
    public companion object {
        private const val ACTION_OPEN_CAST = "com.jalsanor.messages.cast.open"
        private const val ACTION_OPEN_REGISTRATION = "com.jalsanor.messages.registration.open"
        private const val ACTION_OPEN_CVP = "com.jalsanor.messages.cvp.open"
        private const val ACTION_OPEN_JOIN = "com.jalsanor.messages.paywall.join"

        public const val EXTRA_CONVERT_ANONYMOUS: String = "extra_convert_anonymous"
        public const val EXTRA_CARD: String = "extra_card"
        public const val EXTRA_CARD_COUNT: String = "extra_card_count"
        public const val EXTRA_CASTINGS: String = "extra_castings"
        public const val EXTRA_CATEGORY_NAME: String = "extra_category_name"
        public const val EXTRA_LOCATION: String = "extra_location"
        public const val EXTRA_TEMPLATE_SHORT_NAME: String = "extra_template_short_name"
        public const val EXTRA_MAKE: String = "extra_make"
    }

    public override fun getCacheDirectory(): File? {
        // A null cacheDir yields null instead of a File.
        return context!!.cacheDir?.let { File(it, "image_manager_disk_cache") }
    }
}
