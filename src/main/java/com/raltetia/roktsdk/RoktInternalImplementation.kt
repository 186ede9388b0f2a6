/*
 * Sets up the SDK and runs placements. Init builds a common, then data, then application component
 * chain, takes repositories, dispatchers and the coroutine scope from it, starts the payment
 * capability check and lifecycle observers, and launches the init flow, whose completion calls
 * initComplete. Execute waits for a running init, requests an experience and sends each plugin
 * either to a modal activity or to an embedded placeholder. Failures go to event listeners and to
 * diagnostics. Listeners sit in eventListeners before init and in the application state repository
 * after it, so the order of registration and init decides who gets which events.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.findActivity
import com.raltetia.core.utilities.getTimeStampedViewName
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktExperienceRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.api.RoktViewStateRepository
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.network.api.CartApi
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.txn.Experience
import com.raltetia.network.model.txn.ExperiencePluginContainer
import com.raltetia.roktsdk.di.application.ApplicationComponent
import com.raltetia.roktsdk.logging.RoktLogger
import com.raltetia.roktsdk.payment.GooglePayAttributeEnricher
import com.raltetia.roktsdk.payment.GooglePayCapabilityChecker
import com.raltetia.roktsdk.payment.GooglePayCapabilityStore
import com.raltetia.roktsdk.payment.PaymentAttributeEnricher
import com.raltetia.roktsdk.payment.PaymentExtension
import com.raltetia.roktsdk.payment.PaymentOrchestrator
import com.raltetia.roktsdk.payment.paypal.BuiltInPayPalHandler
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import com.raltetia.roktux.RoktUx
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch


/**
 * Takes the first major.minor pair in the schema version; for example "2.3.1" gives "2.3".
 */
private val LAYOUT_SCHEMA_HEADER_VERSION_REGEX = Regex("[0-9]+\\.[0-9]+")

/**
 * Key prefix for listeners waiting on init; initComplete picks them by matching keys that start
 * with this text.
 */
private const val DEFAULT_ROKT_INIT_EVENT = "DEFAULT_ROKT_INIT_EVENT"

// The events a global listener gets; each is sent to the listeners whose key starts with its name.
private val GLOBAL_ROKT_EVENTS_LIST = listOf(DEFAULT_ROKT_INIT_EVENT)

/**
 * Prefixes the raw view name, so a global listener for "home" is keyed
 * "DEFAULT_ROKT_INIT_EVENThome" and the prefix match in initComplete finds it.
 */
private fun globalViewName(viewName: String, globalEvent: String): String = globalEvent + viewName

/**
 * Falls back to an empty string when the schema version has no digit-dot-digit pair; the result is
 * sent as dcuiVersion in every init config.
 */
internal fun getLayoutSchemaHeaderVersion(): String =
    LAYOUT_SCHEMA_HEADER_VERSION_REGEX.find(RoktUx.getLayoutSchemaVersion())?.value ?: ""

/**
 * Converts the public [CacheConfig] to internal [PartnerCacheConfig].
 * Falls back to 5400 seconds when the duration is outside 1-5400 seconds,
 * and uses an empty map when cacheAttributes is null.
 */
internal fun CacheConfig.toPartnerCacheConfig(): PartnerCacheConfig {
    val validatedDuration =
        cacheDurationInSeconds.takeIf {
            // Both bounds are inclusive: 1 and 5400 are kept, while 0, negative values or 5401
            // become 5400.
            it in 1L..5400L
        } ?: 5400L
    return PartnerCacheConfig(
        cacheDurationInSeconds = validatedDuration,
        cacheAttributes = cacheAttributes ?: emptyMap(),
    )
}

@OptIn(
    ExperimentalCoroutinesApi::class,
    ExperimentalRoktApi::class,
)
/**
 * The lateinit members are assigned only during init, so reading them before init throws
 * UninitializedPropertyAccessException; isInitCalled and isSdkInitialised guard the entry points
 * against this.
 */
internal class RoktInternalImplementation {
    /**
     * The repositories and dispatchers below are filled from appComponent by initialiseDependency
     * and replaced on every init call.
     */
    internal lateinit var experienceRepository: RoktExperienceRepository
    internal lateinit var viewStateRepository: RoktViewStateRepository
    internal lateinit var domainMapper: DomainMapper
    internal lateinit var timingsRepository: RoktTimingsRepository
    internal lateinit var initRequestHandler: InitHandler
    internal lateinit var roktEventRepository: RoktEventRepository
    internal lateinit var roktDiagnosticRepository: RoktDiagnosticRepository

    /**
     * Scope used for all launched work here; purchaseFinalized also checks that it is still active
     * before posting.
     */
    internal lateinit var roktCoroutineApplicationScope: CoroutineScope
    internal lateinit var mainDispatcher: CoroutineDispatcher
    internal lateinit var ioDispatcher: CoroutineDispatcher
    internal lateinit var roktSdkConfig: RoktSdkConfig

    internal lateinit var deviceConfigurationProvider: DeviceConfigurationProvider

    /**
     * Listeners registered while the SDK is not yet initialised. It is a concurrent map because
     * callers write it while coroutines read it in initComplete and execute. The same map object
     * is handed to ApplicationComponent.
     */
    internal val eventListeners = ConcurrentHashMap<String, RoktEventListener>()

    /**
     * Read while init builds PartnerAppConfig and passed to each placeholder, so a change only
     * reaches the config if it is made before init.
     */
    var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android
    /**
     * The child coroutine that collects the init flow; execute joins it while it is still active.
     */
    private var initJob: Job? = null

    /** Shared with the payment attribute enricher and the shoppable ads validator. */
    internal val paymentOrchestrator = PaymentOrchestrator()

    /**
     * One store instance is shared by the capability checker below and the attribute enricher
     * built in initializeAppProvider.
     */
    private val googlePayCapabilityStore = GooglePayCapabilityStore()

    private val googlePayCapabilityChecker = GooglePayCapabilityChecker(googlePayCapabilityStore)

    /**
     * isInitCalled is evaluated first, so roktSdkConfig is never read before it is assigned.
     */
    internal val isSdkInitialised: Boolean get() = isInitCalled && roktSdkConfig.initState == InitState.INITIALZED

    /**
     * Becomes true once initialiseDependency has run, whether or not the init flow later succeeds.
     */
    internal val isInitCalled: Boolean get() = ::appComponent.isInitialized && ::roktSdkConfig.isInitialized

    /**
     * Only initializeAppProvider assigns it.
     */
    lateinit var appComponent: ApplicationComponent
        private set
    internal lateinit var applicationStateRepository: ApplicationStateRepository
    /**
     * Read while the data component is built, so it must be set before init.
     */
    internal var environment: Rokt.Environment? = null

    /**
     * Custom returns its own url, and a null environment returns the same value as Prod.
     */
    private fun getApiBaseUrl(): String? = when (environment) {
        is Rokt.Environment.Custom -> (environment as Rokt.Environment.Custom).url
        Rokt.Environment.Prod -> "https://apps.raltetia.com"
        Rokt.Environment.ProdDemo -> "https://mobile-api-demo.raltetia.com"
        Rokt.Environment.Stage -> "https://apps.stage.raltetia.com"
        Rokt.Environment.Test -> ""
        null -> "https://apps.raltetia.com"
    }

    /**
     * The return type is nullable, but every branch returns a string; callers still apply orEmpty.
     */
    private fun getFrameworkTypeString(frameworkType: Rokt.SdkFrameworkType): String? = when (frameworkType) {
        Rokt.SdkFrameworkType.Android -> "android"
        Rokt.SdkFrameworkType.ReactNative -> "reactNative"
        Rokt.SdkFrameworkType.Maui -> "maui"
        Rokt.SdkFrameworkType.Flutter -> "flutter"
        Rokt.SdkFrameworkType.Cordova -> "cordova"
    }

    /**
     * Resolves every lateinit dependency from the component. The two dispatchers share a type and
     * are told apart only by the "MAIN" and "IO" qualifiers. The payment orchestrator is bound
     * last because it needs the diagnostics repository and the scope resolved above.
     */
    private fun initialiseDependency(appComponent: ApplicationComponent) {
        experienceRepository = appComponent.get(RoktExperienceRepository::class.java)
        viewStateRepository = appComponent.get(RoktViewStateRepository::class.java)
        initRequestHandler = appComponent.get(InitHandler::class.java)
        applicationStateRepository = appComponent.get(ApplicationStateRepository::class.java)
        roktEventRepository = appComponent.get(RoktEventRepository::class.java)
        roktDiagnosticRepository = appComponent.get(RoktDiagnosticRepository::class.java)
        timingsRepository = appComponent.get(RoktTimingsRepository::class.java)
        mainDispatcher = appComponent.get(CoroutineDispatcher::class.java, "MAIN")
        ioDispatcher = appComponent.get(CoroutineDispatcher::class.java, "IO")
        roktSdkConfig = appComponent.get(RoktSdkConfig::class.java)
        deviceConfigurationProvider = appComponent.get(DeviceConfigurationProvider::class.java)
        domainMapper = appComponent.get(DomainMapper::class.java)
        roktCoroutineApplicationScope =
            appComponent.get(CoroutineScope::class.java)
        // The same cart API instance is bound to both the orchestrator and the built-in payment
        // handler.
        val cartApi = appComponent.get(CartApi::class.java)
        paymentOrchestrator.bindCartApi(cartApi)
        paymentOrchestrator.bindDiagnostics(roktDiagnosticRepository)
        paymentOrchestrator.bindBuiltInPayPalHandler(
            BuiltInPayPalHandler(
                appComponent.get(PreferenceUtil::class.java),
                roktCoroutineApplicationScope,
                ioDispatcher,
            ).also { handler ->
                handler.bindCartApi(cartApi)
            },
        )
    }

    /**
     * The order matters. appComponent must exist before initialiseDependency. The capability
     * checker needs the scope and IO dispatcher that initialiseDependency sets. The observers are
     * registered last, once the event repository is available.
     */
    private fun initializeAppProvider(application: Application, partnerAppConfig: PartnerAppConfig) {
        // requireNonNull throws NullPointerException if the application has no base context yet.
        val commonComponent = CommonComponent(Objects.requireNonNull(application.baseContext))
        val dataComponent = DataComponent(
            component = commonComponent,
            appConfig = partnerAppConfig,
            baseUrl = getApiBaseUrl().orEmpty(),
            context = application.baseContext,
            attributeEnrichers = listOf(
                PaymentAttributeEnricher(paymentOrchestrator),
                GooglePayAttributeEnricher(googlePayCapabilityStore),
            ),
        )
        // The listener map is passed as the same object, so listeners added before init are
        // visible to the component.
        appComponent = ApplicationComponent(
            component = dataComponent,
            roktEventListenerMap = eventListeners,
        )
        initialiseDependency(appComponent)
        // The capability check runs on the IO dispatcher within the application scope.
        googlePayCapabilityChecker.start(
            context = application.baseContext,
            scope = roktCoroutineApplicationScope,
            dispatcher = ioDispatcher,
        )
        // Registers the activity lifecycle observer on the application and ties event flushing to
        // the process lifecycle.
        ActivityLifeCycleObserver.register(application)
        EventFlushLifeCycleObserver(roktEventRepository).observe(
            application.baseContext,
            ProcessLifecycleOwner.get().lifecycle,
        )
    }

    /**
     * Activity-based init. It leaves the two external version fields null, and after launching the
     * init flow it stores the activity as the current one.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) {
        RoktLogger.info { "Rokt.init() called with Activity, appVersion=$appVersion, roktSdkVersion=6.0.1 osVersion=${RoktBuildConfig.getVersionRelease()} frameworkType=${getFrameworkTypeString(frameworkType)}" }
        initializeAppProvider(
            application = activity.application,
            partnerAppConfig = PartnerAppConfig(
                clientPackageName = Objects.requireNonNull(activity.application.packageName),
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = getFrameworkTypeString(frameworkType).orEmpty(),
                mParticleSdkVersion = null,
                mParticleKitVersion = null,
                osVersion = RoktBuildConfig.getVersionRelease(),
                roktSdkVersion = "6.0.1",
                dcuiVersion = getLayoutSchemaHeaderVersion(),
                deviceName = RoktBuildConfig.getDeviceName(),
            ),
        )

        // The start time is recorded before the init coroutine launches; initComplete records the
        // end time.
        timingsRepository.setInitStartTime()

        // initJob is assigned inside the outer coroutine, so it stays null until that coroutine
        // runs on the main dispatcher. The inner launch is a child of the outer one.
        roktCoroutineApplicationScope.launch(mainDispatcher) {
            initJob = launch {
                // onCompletion runs on success, failure or cancellation and gets null only on
                // normal completion. collect() with no action just drives the flow.
                initRequestHandler.init(fontPostScriptNames, fontFilePathMap)
                    .onCompletion { error ->
                        initComplete(error)
                    }
                    .collect()
            }
        }
        // A weak reference lets the Activity still be garbage collected.
        applicationStateRepository.currentActivity = WeakReference(activity)
    }

    /**
     * Application-based init. No Activity is stored, so before loading, execute tries to find one
     * through the placeholders' contexts.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        mParticleSdkVersion: String? = null,
        mParticleKitVersion: String? = null,
    ) {
        RoktLogger.info { "Rokt.init() called with Application, appVersion=$appVersion" }
        initializeAppProvider(
            application = application,
            partnerAppConfig = PartnerAppConfig(
                clientPackageName = Objects.requireNonNull(application.packageName),
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = getFrameworkTypeString(frameworkType).orEmpty(),
                mParticleSdkVersion = mParticleSdkVersion,
                mParticleKitVersion = mParticleKitVersion,
                osVersion = RoktBuildConfig.getVersionRelease(),
                roktSdkVersion = "6.0.1",
                dcuiVersion = getLayoutSchemaHeaderVersion(),
                deviceName = RoktBuildConfig.getDeviceName(),
            ),
        )

        timingsRepository.setInitStartTime()

        roktCoroutineApplicationScope.launch(mainDispatcher) {
            initJob = launch {
                initRequestHandler.init(fontPostScriptNames, fontFilePathMap)
                    .onCompletion { error ->
                        initComplete(error)
                    }
                    .collect()
            }
        }
    }

    /**
     * Success needs both an initialised config state and no throwable. For example, a flow that
     * completes normally while the state has not reached INITIALZED is still reported as a
     * failure. The offline queue is replayed on IO only on success. Listeners waiting for init are
     * notified either way and stay in the map.
     */
    internal fun initComplete(throwable: Throwable?) {
        timingsRepository.setInitEndTime()
        val isInitSuccess = isSdkInitialised && throwable == null
        if (isInitSuccess) {
            RoktLogger.info { "Rokt SDK initialization completed successfully" }
            roktCoroutineApplicationScope.launch(ioDispatcher) {
                roktEventRepository.replayOfflineQueue()
            }
        } else {
            RoktLogger.error(throwable) { "Rokt SDK initialization failed" }
        }
        // Listeners waiting for init were registered under this prefix
        eventListeners.filterKeys { key ->
            key.startsWith("DEFAULT_ROKT_INIT_EVENT")
        }.forEach { (_, event) ->
            event.onEvent(RoktEvent.InitComplete(success = isInitSuccess))
        }
    }

    /**
     * For each plugin it posts a load-start signal, then routes it by display preset. FullScreen
     * and BottomSheet open the modal activity. Any other preset goes into the placeholder keyed by
     * targetElementSelector. Each plugin fails on its own, and the response is cached only if at
     * least one plugin was shown.
     */
    private suspend fun executeUxHelper(
        partnerDataInfo: PartnerDataInfo,
        plugins: List<ExperiencePluginContainer>?,
        sessionId: String?,
        placeholders: Map<String, WeakReference<Widget>>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
    ) {
        // A null or empty plugin list sends an id-less PlacementFailure to the view's listeners;
        // the loop below then does nothing.
        if (plugins.isNullOrEmpty()) {
            applicationStateRepository.getAllEventListener(partnerDataInfo.viewName).forEach { eventListener ->
                eventListener.onEvent(RoktEvent.PlacementFailure())
            }
        }
        var adShown = false
        // The load-start signal is posted before the preset check, so plugins that fail later have
        // still signalled a start.
        plugins?.forEach { plugin ->
            roktEventRepository.postEvent(
                EventTypeModel.SignalLoadStart,
                sessionId.orEmpty(),
                plugin.plugin.config.instanceGuid,
                plugin.plugin.config.token,
            )
            val layoutDisplayPreset = plugin.plugin.config.displayPreset
            if (layoutDisplayPreset == null) {
                handlePluginFailure(
                    partnerDataInfo.viewName, plugin.plugin.id, sessionId,
                    "No valid display preset",
                )
                // Skips only this plugin; the remaining plugins are still processed.
                return@forEach
            }
            // BottomSheet also uses the modal activity, but with fullScreen false.
            val isFullScreen = layoutDisplayPreset == LayoutDisplayPreset.FullScreen

            if (layoutDisplayPreset == LayoutDisplayPreset.FullScreen ||
                layoutDisplayPreset == LayoutDisplayPreset.BottomSheet
            ) {
                // Null when no Activity was stored or the stored one has been collected.
                val activity = applicationStateRepository.currentActivity.get()

                if (activity == null) {
                    handlePluginFailure(
                        partnerDataInfo.viewName, plugin.plugin.id, sessionId,
                        "No current activity to display Overlay Activity",
                    )
                } else {
                    RoktModalActivity.startActivity(
                        activity = activity,
                        partnerDataInfo = partnerDataInfo.copy(
                            fullScreen = isFullScreen,
                        ),
                        pluginId = plugin.plugin.id,
                    )
                    adShown = true
                }
            } else {
                // Null when there is no entry for the selector or its widget has been collected.
                val placeholder =
                    placeholders?.get(plugin.plugin.targetElementSelector)?.get()
                if (placeholder != null) {
                    placeholder.addViewV2(
                        partnerDataInfo.viewName,
                        partnerDataInfo.selectionId,
                        plugin.plugin.id,
                        plugin.plugin.targetElementSelector,
                        partnerDataInfo.attributes,
                        partnerAppConfigMode,
                        partnerDataInfo.partnerCacheConfig,
                        partnerDataInfo.placementOptions,
                        frameworkType,
                    )
                    adShown = true
                } else {
                    handlePluginFailure(
                        partnerDataInfo.viewName, plugin.plugin.id, sessionId,
                        "No matching embedded placeholder",
                    )
                }
            }
        }
        if (adShown) {
            // Null attributes are cached as an empty map.
            experienceRepository.cacheExperienceResponse(
                partnerDataInfo.viewName,
                partnerDataInfo.attributes.orEmpty(),
                partnerDataInfo.partnerCacheConfig,
            )
        }
    }

    /**
     * Sends PlacementFailure with the plugin id to every listener for the view, then posts an
     * EXECUTE diagnostic carrying callStack as its text.
     */
    private suspend fun handlePluginFailure(
        viewName: String,
        pluginId: String,
        sessionId: String?,
        callStack: String,
    ) {
        applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
            eventListener.onEvent(
                RoktEvent.PlacementFailure(pluginId),
            )
        }
        roktDiagnosticRepository.postDiagnostics(
            message = DiagnosticErrorTypeModel.EXECUTE,
            callStack = callStack,
            sessionId = sessionId,
        )
    }

    /**
     * The call is dropped when the SDK is not initialised or the scope has been cancelled. The
     * launch uses the scope's own context, with no explicit dispatcher.
     */
    fun purchaseFinalized(
        identifier: String,
        catalogItemId: String,
        success: Boolean,
    ) {
        if (isSdkInitialised && roktCoroutineApplicationScope.isActive) {
            roktCoroutineApplicationScope.launch {
                roktEventRepository.postPurchaseEvent(
                    identifier,
                    catalogItemId,
                    success,
                )
            }
        }
    }

    /**
     * Does nothing when no state bag exists for the selection.
     */
    private fun updateEventEndTimestamp(selectionId: String) {
        val layoutSelectStateBag = applicationStateRepository.getExecuteStateBag(selectionId)
        layoutSelectStateBag?.eventEndTimeStamp = System.currentTimeMillis()
    }

    internal fun close() {
        applicationStateRepository.closeOverlays()
    }

    /**
     * Returns null before init. The setter ignores null and blank values, and also ignores any
     * value set before init.
     */
    var sessionId: String?
        get() = when (!isInitCalled) {
            true -> null
            else -> experienceRepository.getCurrentSessionIdWithoutExpiring()
        }
        set(value) {
            // Blank session ids are ignored
            if (isInitCalled && !value.isNullOrBlank()) {
                experienceRepository.updateSessionId(value)
            }
        }

    /**
     * The callbackFlow listener forwards events with trySend. A global listener is keyed by the
     * init prefix plus the raw view name. Any other listener uses the timestamped name, unless the
     * caller has already timestamped it. awaitClose removes the same keys when the collector
     * stops.
     */
    internal fun events(
        viewName: String = "",
        isGlobal: Boolean = false,
        viewNameAlreadyTimeStamped: Boolean = false,
        onListenerRegistered: ((String) -> Unit)? = null,
    ): Flow<RoktEvent> =
        callbackFlow {
            val eventListener = RoktEventListener { roktEvent ->
                trySend(roktEvent)
            }
            val timeStampViewName = if (viewNameAlreadyTimeStamped) {
                viewName
            } else {
                viewName.getTimeStampedViewName()
            }

            if (isGlobal) {
                GLOBAL_ROKT_EVENTS_LIST.forEach { roktGlobalEvents ->
                    registerRoktEventListener(
                        eventListener,
                        globalViewName(viewName, roktGlobalEvents),
                    )
                }
            } else {
                registerRoktEventListener(eventListener, timeStampViewName)
            }
            // Gets the timestamped name even for a global listener, whose registered key is the
            // prefixed name instead.
            onListenerRegistered?.invoke(timeStampViewName)
            awaitClose {
                if (isGlobal) {
                    GLOBAL_ROKT_EVENTS_LIST.forEach { roktGlobalEvents ->
                        unregisterRoktEventListener(globalViewName(viewName, roktGlobalEvents))
                    }
                } else {
                    unregisterRoktEventListener(timeStampViewName)
                }
            }
        }

    /**
     * Uses the first placeholder whose widget is still alive and whose context resolves to an
     * Activity, in the map's iteration order. If none is found, currentActivity is left unchanged.
     */
    private fun attemptSetActivityContextFromPlaceholders(placeholders: Map<String, WeakReference<Widget>>?) {
        placeholders
            ?.values
            ?.mapNotNull { it.get()?.context?.findActivity() }
            ?.firstOrNull()
            ?.let { applicationStateRepository.currentActivity = WeakReference(it) }
    }

    /**
     * Flow of a call: fail at once if init was never called. Otherwise create a selection id and
     * start timings, then on the main dispatcher wait for init, find an Activity, run validation,
     * record a state bag and request the experience. Every result is delivered to listeners rather
     * than returned.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        timeStampedViewName: String? = null,
        config: RoktConfig? = null,
        placementOptions: PlacementOptions? = null,
    ) {
        RoktLogger.info {
            "Rokt.execute() called for viewName=$viewName attributes=$attributes placeholders=$placeholders config=${config?.toString()}"
        }

        // The repositories do not exist yet, so only the pre-init map can be notified, by prefix
        // match on viewName.
        if (!isInitCalled) {
            eventListeners.filterKeys { key ->
                key.startsWith(viewName)
            }.forEach { (_, event) ->
                event.onEvent(RoktEvent.PlacementFailure())
            }
            return
        }

        // A fresh UUID for each call keys both the timings and the execute state bag.
        val newSelectionId = UUID.randomUUID().toString()

        timingsRepository.resetPageTimings(newSelectionId)
        timingsRepository.setSelectionStartTime(newSelectionId)

        if (placementOptions != null) {
            timingsRepository.setJointSdkSelectPlacements(
                newSelectionId,
                placementOptions.jointSdkSelectPlacements,
            )
        }

        roktCoroutineApplicationScope.launch(mainDispatcher) {
            // Waits only while the init job exists and is still running. A finished init, or a
            // null job, lets execution continue at once.
            if (!isSdkInitialised && initJob != null && initJob?.isActive == true) {
                initJob?.join()
            }

            if ((applicationStateRepository.currentActivity).get() == null) {
                attemptSetActivityContextFromPlaceholders(placeholders)
            }

            // When not initialised, the validator is skipped and the failure branch below runs.
            // When initialised, a false result from the validator ends this call, and the
            // validator reports through notifyPlacementFailure.
            if (!isSdkInitialised || shoppableAdsPrerequisiteValidator.validate(
                    viewName,
                    attributes,
                    ::notifyPlacementFailure,
                )
            ) {
                if (isSdkInitialised &&
                    applicationStateRepository.currentActivity.get() != null
                ) {
                    // Recorded before the request; isExecuteSuccess relies on this entry.
                    applicationStateRepository.addExecuteStateBag(
                        id = newSelectionId,
                        viewName = viewName,
                        attributes = attributes ?: emptyMap(),
                        placeholders = placeholders,
                    )

                    // A mode is built when either field is set. For example, colorMode null with
                    // edgeToEdgeDisplay false gives SYSTEM and false. A null config gives a null
                    // mode.
                    val partnerAppConfigMode =
                        if ((config?.colorMode == null && config?.edgeToEdgeDisplay == null)) {
                            null
                        } else {
                            PartnerAppConfigMode(
                                colorMode = when (config?.colorMode) {
                                    RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                                    RoktConfig.ColorMode.DARK -> ColorMode.DARK
                                    else -> ColorMode.SYSTEM
                                },
                                edgeToEdgeDisplay = config?.edgeToEdgeDisplay == true,
                            )
                        }

                    val partnerCacheConfig = config?.cacheConfig?.let {
                        it.toPartnerCacheConfig()
                    }

                    // catch handles only errors from upstream of it, so exceptions thrown in
                    // onStart or in the collect block are not caught here.
                    experienceRepository.getExperience(
                        viewName = viewName,
                        attributes = attributes,
                        partnerCacheConfig = partnerCacheConfig,
                        colorMode = deviceConfigurationProvider.getColorMode(
                            colorMode = partnerAppConfigMode?.colorMode,
                        ),
                        selectionId = newSelectionId,
                    ).catch { errorException ->
                        roktDiagnosticRepository.postDiagnostics(
                            DiagnosticErrorTypeModel.EXECUTE,
                            errorException.message.orEmpty(),
                            sessionId = experienceRepository.getCurrentSessionIdWithoutExpiring(),
                        )

                        // After posting the diagnostic, it fails listeners in the pre-init map
                        // whose keys start with viewName.
                        eventListeners.filterKeys { key ->
                            key.startsWith(viewName)
                        }.forEach { (_, event) ->
                            event.onEvent(RoktEvent.PlacementFailure())
                        }
                    }.onStart {
                        // Runs before the first response: it starts the request timer and sends
                        // PlacementInteractive.
                        timingsRepository.setExperiencesRequestStartTime(newSelectionId)
                        eventListeners.filterKeys { key ->
                            key.startsWith(viewName)
                        }.forEach { (_, event) ->
                            event.onEvent(RoktEvent.PlacementInteractive(viewName))
                        }
                    }.collect { experienceResponse ->
                        captureEventTimeStamps(experienceResponse, newSelectionId)
                        // Each emitted response is timed and then rendered, so several emissions
                        // render several times.
                        executeUxHelper(
                            partnerDataInfo = PartnerDataInfo(
                                viewName = viewName,
                                selectionId = newSelectionId,
                                attributes = attributes,
                                timeStampedViewName = timeStampedViewName,
                                fontTypefaces = fontTypefaces,
                                partnerCacheConfig = partnerCacheConfig,
                                placementOptions = placementOptions,
                            ),
                            plugins = experienceResponse.plugins,
                            sessionId = experienceResponse.sessionId,
                            placeholders = placeholders,
                            partnerAppConfigMode = partnerAppConfigMode,
                        )
                    }
                } else {
                    // Reached when the SDK is not initialised, or when no Activity was found after
                    // the placeholder fallback.
                    eventListeners.filterKeys { key ->
                        key.startsWith(viewName)
                    }.forEach { (_, event) ->
                        event.onEvent(RoktEvent.PlacementFailure())
                    }
                    // An uninitialised SDK is reported as an INFO-severity diagnostic carrying the
                    // current init state's message. A missing Activity is reported as an execute
                    // diagnostic.
                    if (!isSdkInitialised) {
                        roktDiagnosticRepository.postDiagnostics(
                            DiagnosticErrorTypeModel.NOT_INITIALIZED,
                            roktSdkConfig.initState.message,
                            SeverityModel.INFO,
                        )
                    } else {
                        roktDiagnosticRepository.postDiagnostics(
                            DiagnosticErrorTypeModel.EXECUTE,
                            "No current activity to execute placement",
                        )
                    }
                }
            }
        }
    }

    /**
     * Passed to the validator as its failure callback. It reads the repository's listener lists,
     * which hold only listeners registered after init.
     */
    internal fun notifyPlacementFailure(
        viewName: String,
    ) {
        applicationStateRepository.getAllEventListener(viewName).forEach { eventListener ->
            eventListener.onEvent(
                RoktEvent.PlacementFailure(viewName),
            )
        }
    }

    /**
     * A null response records null session and page ids, but the end times are still set.
     */
    private fun captureEventTimeStamps(
        experienceResponse: Experience?,
        newSelectionId: String,
    ) {
        timingsRepository.setExperiencesRequestEndTime(newSelectionId)
        timingsRepository.setSelectionEndTime(newSelectionId)
        timingsRepository.setSessionAttributes(
            newSelectionId,
            experienceResponse?.sessionId,
            experienceResponse?.pageContext?.pageId,
            experienceResponse?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * Returns the orchestrator's verdict unchanged and only logs the outcome.
     */
    internal fun registerPaymentExtension(
        paymentExtension: PaymentExtension,
        config: Map<String, String>,
    ): Boolean {
        val accepted = paymentOrchestrator.register(paymentExtension, config)
        if (accepted) {
            RoktLogger.info { "Rokt: Registered PaymentExtension '${paymentExtension.id}'." }
        } else {
            RoktLogger.error { "Rokt: PaymentExtension '${paymentExtension.id}' registration rejected; check supplied config." }
        }
        return accepted
    }

    /**
     * Restores sent-event hashes and real-time events from a cached view state, if one exists,
     * then posts a cache-hit diagnostic. A null cache config reports the text "null" for both
     * values. An empty cacheAttributes map reports the keys of the request attributes.
     */
    private suspend fun handleExperienceCache(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        val experiencesViewState =
            viewStateRepository.getExperiencesViewState(viewName, attributes, partnerCacheConfig)
        experiencesViewState?.let { viewState ->
            roktEventRepository.updateSentEventHashes(viewState.sentEventHashes)
            roktEventRepository.restoreRealTimeEvents(viewState.realTimeEvents.orEmpty())
        }

        roktDiagnosticRepository.postDiagnostics(
            message = DiagnosticErrorTypeModel.CACHE_HIT,
            callStack = "Cache hit for view - %s".format(viewName),
            severity = SeverityModel.INFO,
            additionalInfo = mapOf(
                "cacheDuration" to partnerCacheConfig?.cacheDurationInSeconds.toString(),
                // Empty cache attributes fall back to the request attributes
                "cacheAttributeKeys" to partnerCacheConfig?.cacheAttributes
                    ?.let { cacheAttributes -> if (cacheAttributes.isNotEmpty()) cacheAttributes else attributes }
                    ?.keys.toString(),
            ),
        )
    }

    /**
     * The init state at the time of the call decides the store: the repository after init, the
     * pre-init map before it. A lifecycle is kept only in the first case.
     */
    internal fun registerRoktEventListener(
        roktEventListener: RoktEventListener,
        timeStampedViewName: String,
        lifecycle: Lifecycle? = null,
    ) {
        if (isSdkInitialised) {
            applicationStateRepository.addEventListener(timeStampedViewName, roktEventListener)
            lifecycle?.let {
                applicationStateRepository.tempLifecycleMap[timeStampedViewName] = it
            }
        } else {
            eventListeners[timeStampedViewName] = roktEventListener
        }
    }

    /**
     * Always removes the key from the pre-init map, and also from the repository once initialised.
     */
    internal fun unregisterRoktEventListener(timeStampedViewName: String) {
        if (isSdkInitialised) {
            applicationStateRepository.removeEventListeners(timeStampedViewName)
        }
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * The getter builds a new validator on each access, and throws if read before init.
     */
    internal val shoppableAdsPrerequisiteValidator: ShoppableAdsPrerequisiteValidator
        get() = ShoppableAdsPrerequisiteValidator(
            roktSdkConfig = roktSdkConfig,
            paymentOrchestrator = paymentOrchestrator,
        )

    /**
     * True only when initialised and execute reached addExecuteStateBag for this selection.
     */
    internal fun isExecuteSuccess(selectionId: String) =
        isSdkInitialised && applicationStateRepository.getExecuteStateBag(selectionId) != null
}
