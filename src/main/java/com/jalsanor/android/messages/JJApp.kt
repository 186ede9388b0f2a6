/*
 * Sets up the whole process when Android creates the application. onCreate builds the dependency
 * graph, copies the shared objects it needs into fields, and then starts logging, background
 * scheduling, analytics and attribution SDKs, activity observers and a shake sensor in a fixed
 * order. Other code reaches the graph through getAppComponent, which reuses the cached component
 * or builds one, and reaches a Context through getAppContext. The order in onCreate matters
 * because each init helper reads lateinit fields that must already be assigned; running one too
 * early throws UninitializedPropertyAccessException. onTrimMemory frees image memory when the
 * system reports low memory.
 */
package com.jalsanor.android.messages

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.hardware.SensorManager

import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.WorkManager

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig
import com.evernote.android.job.JobManager
import com.facebook.appevents.AppEventsLogger
import com.google.common.collect.ImmutableSet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.utilities.AFConversionListener
import com.jalsanor.android.messages.config.AppModule
import com.jalsanor.android.messages.config.CheckVersionModule
import com.jalsanor.android.messages.config.DatabaseModule
import com.jalsanor.android.messages.config.EnvironmentModule
import com.jalsanor.android.messages.config.FirebaseModule
import com.jalsanor.android.messages.config.GlideModule
import com.jalsanor.android.messages.config.NetworkingModule
import com.jalsanor.android.messages.config.DaggerAppComponent
import com.jalsanor.android.messages.config.GsonModule
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.jobs.JjJobCreator
import com.jalsanor.android.messages.managers.BirthdaysManager
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase
import com.jalsanor.android.messages.utilities.CrashlyticsLogTree
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.RxJavaErrorHandler
import com.jalsanor.android.messages.utilities.Version
import com.jalsanor.android.messages.utilities.firebase.fcm.FcmEventListener
import com.jalsanor.android.messages.config.CheckVersionLifecycleCallback
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.di.RoktModule
import com.jalsanor.app.di.SearchAlgoliaModule
import com.jalsanor.app.util.ShakeDetector
import com.jalsanor.app.util.rokt.RoktHelper
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.NotificationConfig
import com.moengage.core.internal.lifecycle.GlobalActivityLifecycleObserver
import com.moengage.core.model.AppStatus
import com.mparticle.MParticle
import com.mparticle.MParticleOptions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import jonathanfinerty.once.Once

import timber.log.Timber

open class JJApp : MultiDexApplication() {

    /**
     * Cached dependency graph. It is null until createComponent runs, and each createComponent
     * call replaces it with a new instance.
     */
    var _component: DaggerAppComponent.AppComponentImpl? = null

    /**
     * The lateinit fields below are assigned in onCreate before the init helpers that read them
     * run, so they must not be read from constructors or field initializers.
     */
    internal lateinit var preferences: ApplicationPreferences
    lateinit var birthdaysManager: BirthdaysManager
    lateinit var rxJavaErrorHandler: RxJavaErrorHandler
    lateinit var userRepository: UserRepository
    lateinit var deleteDraftsUseCase: DeleteDraftsUseCase
    lateinit var firebaseCrashlytics: FirebaseCrashlytics
    lateinit var moEngageHelper: MoEngageHelper
    lateinit var mParticleOptions: MParticleOptions
    lateinit var roktHelper: RoktHelper

    /**
     * Created with the object, but it only begins listening when initShakeDetector passes it the
     * SensorManager at the end of onCreate.
     */
    val shakeDetector: ShakeDetector = ShakeDetector(this)

    companion object {
        val TAG = JJLog.getNormalizedTag("JJApp")

        /** The running application, set first thing in onCreate. */
        private lateinit var instance: JJApp

        // Calling this before onCreate has assigned instance throws
        // UninitializedPropertyAccessException.
        @JvmStatic
        fun getAppContext(): Context = instance

        fun getAppComponent(context: Context): DaggerAppComponent.AppComponentImpl {
            // The as cast throws ClassCastException if the application object is not a JJApp, for
            // example in a test that uses a different Application class.
            val jjApp = context.applicationContext as JJApp
            // Builds the graph lazily when a caller needs it before onCreate has created one.
            return jjApp._component ?: jjApp.createComponent()
        }
    }

    /**
     * Passes each module to the generated component and stores the result in _component, so later
     * getAppComponent calls share it.
     */
    fun createComponent(): DaggerAppComponent.AppComponentImpl {
        val component =
            DaggerAppComponent.AppComponentImpl(
                AppModule(this),
                NetworkingModule(),
                DatabaseModule(),
                GsonModule(),
                GlideModule(),
                CheckVersionModule(),
                FirebaseModule(),
                SearchAlgoliaModule(),
                RoktModule(),
                EnvironmentModule(),
            )
        _component = component
        return component
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The logging tree is planted before any other startup step so that later Timber calls in
        // onCreate are routed through it.
        val logger = CrashlyticsLogTree(FirebaseCrashlytics.getInstance())
        Timber.plant(logger)

        AppEventsLogger.activateApp(this, null)
        Once.initialise(this)

        createComponent()
        val component = _component ?: createComponent()
        // These get() calls discard their results; they only force the objects to be created
        // during startup instead of on first use.
        component.dataSourceProvider.get()
        component.accountManagerProvider.get()
        component.provideUserActivityStoreProvider.get()

        // init analytics helper
        component.analyticsHelperProvider.get()

        // init birthdays manager
        birthdaysManager = component.birthdaysManagerProvider.get()

        component.billingRepositoryProvider.get()

        // configure rx java error handler
        rxJavaErrorHandler = component.rxJavaErrorHandlerProvider.get()

        // Must run before deleteDrafts, which reads the deleteDraftsUseCase field that this call
        // assigns.
        initUnusedIdCleaner(component.personsRepositoryProvider.get(), component.headsRepositoryProvider.get())

        // Assigned before initWorkManager, whose catch block reports failures through this field.
        firebaseCrashlytics = component.provideFirebaseCrashlyticsProvider.get()

        preferences = component.provideApplicationPreferencesProvider.get()
        userRepository = component.userRepositoryProvider.get()

        mParticleOptions = component.provideMParticleOptionsProvider.get()
        roktHelper = component.roktHelperProvider.get()
        moEngageHelper = component.moEngageHelper()

        // The order below follows field dependencies: initJobManager needs birthdaysManager,
        // initDataFlows and trackInstallUpgrade need preferences, and the MoEngage calls run after
        // initMoEngageSDK has configured the SDK.
        initMParticle()
        initWorkManager()
        initJobManager()
        initDataFlows()
        initReferralApi()
        registerLifecycleCallbacks()
        initTikTok()
        // Installed after most setup. Rx errors that have no onError handler and are raised before
        // this line go to the default RxJava handling; later ones, such as those from the
        // five-second timer, go to rxJavaErrorHandler.
        RxJavaPlugins.setErrorHandler(rxJavaErrorHandler)
        deleteDrafts()
        initMoEngageSDK()
        trackInstallUpgrade()
        identifyUserWithMoEngage()
        initShakeDetector()
        BuildTypeDependentAppInitializer.init(this)
    }

    private fun initMParticle() {
        val tag = TAG
        Timber.tag(tag).d("Rokt: calling MParticle.start()")
        MParticle.start(mParticleOptions)
        Timber.tag(tag).d(
            "Rokt: MParticle.start() returned, " +
                "instance=${MParticle.getInstance() != null}; " +
                "config fetch and kit load are async",
        )
    }

    private fun initWorkManager() {
        // WorkManager.initialize throws IllegalStateException if WorkManager is already
        // initialized. Catching Throwable logs the failure and records it without stopping the
        // rest of startup.
        try {
            val configuration = Configuration.Builder().build()
            WorkManager.initialize(this, configuration)
        } catch (e: Throwable) {
            val tag = TAG
            Timber.tag(tag).e(e, "WorkManager failed to initialize")
            firebaseCrashlytics.recordException(e)
        }
    }

    private fun initJobManager() {
        // init job worker
        JobManager.create(this).addJobCreator(JjJobCreator(birthdaysManager))
    }

    private fun initDataFlows() {
        // Run delayed startup work five seconds after launch.
        Observable.timer(5, TimeUnit.SECONDS, Schedulers.computation())
            .flatMapCompletable {
                Completable.fromAction {
                    preferences.setAppVersion("5.34.1")
                }
            }
            .subscribe()
    }

    private fun initReferralApi() {
        // init appsflyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AFConversionListener(), applicationContext)
        // init registers the conversion listener, and start then begins sending events, so these
        // two calls must stay in this order.
        AppsFlyerLib.getInstance().start(this)
    }

    private fun registerLifecycleCallbacks() {
        val component = _component ?: createComponent()
        // ImmutableSet keeps insertion order, so the observers are registered in the order listed.
        ImmutableSet.of<Application.ActivityLifecycleCallbacks>(
            GlobalActivityLifecycleObserver(),
            CheckVersionLifecycleCallback(
                component.provideApiServiceProvider.get(),
                component.provideFirebaseCrashlyticsProvider.get(),
            ),
        ).forEach { registerActivityLifecycleCallbacks(it) }
    }

    private fun initTikTok() {
        TikTokOpenApiFactory.init(TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"))
    }

    private fun deleteDrafts() {
        // The deletion runs off the main thread. Success is ignored and any error is only logged
        // under TAG.
        deleteDraftsUseCase.deleteAllDrafts().subscribeOn(Schedulers.computation())
            .subscribe({ }, { Timber.tag(TAG).e(it) })
    }

    private fun initMoEngageSDK() {
        // MoEngage Setup
        DataCenter.Companion
        val moEngage: MoEngage.Builder =
            MoEngage.Builder(this)
                .configureNotificationMetaData(
                    NotificationConfig(
                        smallIcon = R.drawable.ic_stat_onesignal_default,
                        largeIcon = R.drawable.ic_stat_onesignal_default,
                        notificationColor = R.color.person_me_color,
                        isMultipleNotificationInDrawerEnabled = true,
                        isBuildingBackStackEnabled = false,
                        isLargeIconDisplayEnabled = true,
                        isLollipopSupportEnabled = false,
                    ),
                )
        // The default instance is initialised before the push token is tracked and before
        // trackInstallUpgrade and identifyUserWithMoEngage use the analytics helper.
        com.moengage.core.MoEngage.initialiseDefaultInstance(moEngage)

        val fcmEventListener = FcmEventListener()
        fcmEventListener.trackPushToken(applicationContext)
    }

    private fun trackInstallUpgrade() {
        // HAS_SENT_INSTALL stays true until the install status has been reported
        if (preferences.prefs.getBoolean("HAS_SENT_INSTALL", true)) {
            MoEAnalyticsHelper.setAppStatus(applicationContext, AppStatus.INSTALL)
            preferences.prefs.edit().putBoolean("HAS_SENT_INSTALL", false).apply()
            preferences.prefs.edit().putString("JalsaNor.Prefs.LastUsedVersion", "5.34.1").apply()
        } else if (Version.from("5.34.1")
                .compareTo(Version.from(preferences.prefs.getString("JalsaNor.Prefs.LastUsedVersion", "0"))) > 0
        ) {
            MoEAnalyticsHelper.setAppStatus(applicationContext, AppStatus.UPDATE)
            preferences.prefs.edit().putString("JalsaNor.Prefs.LastUsedVersion", "5.34.1").apply()
        }
    }

    private fun identifyUserWithMoEngage() {
        // get the current user
        userRepository.findCurrent()?.let {
            moEngageHelper.setUserAttributeUsingStandardMethods()
            // Sends the user under the name identify; the lambda chooses which API method receives
            // the built request.
            roktHelper.submit("identify", it) { api, request -> api.identify(request) }
        }
    }

    private fun initUnusedIdCleaner(
        personsRepository: PersonsRepository,
        headsRepository: HeadsRepository,
    ) {
        deleteDraftsUseCase =
            DeleteDraftsUseCase(personsRepository, headsRepository)
    }

    private fun initShakeDetector() {
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shakeDetector.start(sensorManager)
    }

    override fun onTrimMemory(level: Int) {
        Timber.tag(TAG).d("!!!!! ON TRIM MEMORY!!!! $level")
        super.onTrimMemory(level)
        // Only the exact RUNNING_LOW level triggers the cleanup. Other levels, such as
        // RUNNING_CRITICAL, only reach the super call. The System.gc and runFinalization calls are
        // requests that the runtime may ignore.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            Glide.get(this).clearMemory()
            System.gc()
            System.runFinalization()
            System.gc()
        }
    }
}
