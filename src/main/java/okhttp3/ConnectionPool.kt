/*
 * Wraps one delegate object plus a classId, and implements many unrelated interfaces: task
 * listeners, an RxJava function, an MDC adapter, a Retrofit converter, a lock, a DFS neighbour
 * source, a Kotlin metadata annotation visitor, UI callbacks and an SDK start-up sequence. The
 * delegate is the only state. Each method casts it to the type that method needs, so a method
 * works only on an instance built around a matching delegate; otherwise it throws
 * ClassCastException. Only apply and onSuccess also branch on classId. The secondary constructors
 * choose the delegate for a given role. initialiseSdk and processInitialization run the start-up
 * steps under the delegate's monitor and in per-step try blocks.
 */
package okhttp3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.impl.`Processor$$ExternalSyntheticLambda1`
import androidx.work.impl.`Schedulers$$ExternalSyntheticLambda1`
import com.adobe.xmp.impl.ParseState
import com.bumptech.glide.load.`Option$1`
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzpx
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqg
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.util.Clock
import com.google.mlkit.common.internal.zzh
import com.google.mlkit.common.sdkinternal.MLTask
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem
import com.jalsanor.android.messages.ui.dialogs.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.share.ShareActionFacebook
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment
import com.jalsanor.app.features.search.categories.`SearchCategoriesFragment$eventListener$1$$ExternalSyntheticLambda0`
import com.jalsanor.app.features.search.categories.Source
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.BaseModuleHandler
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.collection.DataKt
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.featureusage.`CoreFeaturesProvider$$ExternalSyntheticLambda0`
import com.moengage.core.internal.featureusage.FeaturesUsageTracker
import com.moengage.core.internal.global.GlobalCache
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.initialisation.`InitialisationHandler$$ExternalSyntheticLambda0`
import com.moengage.core.internal.initialisation.`InitialisationHandler$$ExternalSyntheticLambda3`
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.logger.RemoteLogManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.model.logging.DebuggerLogConfig
import com.moengage.core.internal.model.logging.RemoteLogSource
import com.moengage.core.internal.model.remoteconfig.RemoteLogConfig
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingState
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateNotifier
import com.moengage.core.internal.push.`PushManager$$ExternalSyntheticLambda0`
import com.moengage.core.internal.remoteconfig.RemoteConfig
import com.moengage.core.internal.repository.CoreRepository
import com.moengage.core.internal.state.SdkOperationBlockerManagerKt
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.model.IntegrationPartner
import com.moengage.core.model.environment.MoEngageEnvironment
import com.moengage.core.task.`MoETaskController$$ExternalSyntheticLambda0`
import com.moengage.core.task.`MoETaskController$$ExternalSyntheticLambda2`
import com.moengage.platform.internal.model.InstanceMeta
import com.moengage.platform.internal.network.models.NetworkResponse
import com.moengage.platform.internal.thread.executor.Job
import com.moengage.trigger.evaluator.internal.Evaluator
import io.ktor.client.`HttpClient$$ExternalSyntheticLambda0`
import io.reactivex.Completable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.net.Socket
import java.util.Locale
import java.util.Optional
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.`ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor$1`
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.time.Instant
import kotlinx.datetime.internal.format.NamedUnsignedIntFieldFormatDirective
import kotlinx.datetime.internal.format.PropertyAccessor
import kotlinx.datetime.internal.format.UnsignedFieldSpec
import kotlinx.datetime.internal.format.parser.AssignableField
import okhttp3.internal.closeQuietly
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RealConnectionPool
import okio.internal.DefaultSocket
import org.slf4j.helpers.`BasicMDCAdapter$1`
import org.slf4j.spi.MDCAdapter
import retrofit2.Converter

// One class serving several roles; classId selects which behaviour the shared methods take.
class ConnectionPool(val delegate: Any?, val classId: Int) : OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, Function<Any, Any>, FacebookCallback<Any?>,
    DFS.Neighbors<ClassDescriptor>,
    KotlinJvmBinaryClass.AnnotationArgumentVisitor,
    SimpleLock, AssignableField<Any?, String>, MDCAdapter, Converter<ResponseBody, Any?> {

    /**
     * The NetworkResponse becomes the delegate with classId 8; none of the shown methods branch on
     * 8.
     */
    constructor(response: NetworkResponse) : this(response, 8)

    /**
     * The lock becomes the delegate with classId 12, and lock and unlock forward to it, so the
     * instance can be passed wherever a SimpleLock is expected.
     */
    constructor(lock: ReentrantLock) : this(lock, 12)

    /**
     * The delegate is chosen from classId, and the same id is stored so apply and onSuccess can
     * branch on it later.
     */
    constructor(classId: Int) : this(
        when (classId) {
            3 -> {
                // A latch with count 1: the first onSuccess (classId 3), onFailure or onCanceled
                // call releases every thread waiting on it.
                CountDownLatch(1)
            }

            7 -> {
                // A bare object whose only use here is as a monitor: initialiseSdk synchronizes on
                // the delegate and needs it non-null.
                Any()
            }

            14 -> {
                ThreadLocal<Any?>()
                // This object is the delegate for classId 14; clear, getCopyOfContextMap and
                // setContextMap treat it as the per-thread holder of the context map.
                `BasicMDCAdapter$1`()
            }

            else -> {
                val timeUnit = TimeUnit.MINUTES
                // Any other id gets a new RealConnectionPool on the shared TaskRunner instance,
                // which is the type evictAll casts the delegate to.
                val taskRunner: TaskRunner = TaskRunner.INSTANCE
                RealConnectionPool(taskRunner)
            }
        }, classId
    )

    /**
     * With classId 4, a Throwable is turned into a failing Completable. With every other id, a
     * two-element array is unpacked into a call on the delegate BiFunction.
     */
    override fun apply(o: Any): Any {
        when (classId) {
            4 -> {
                // Any input that is not a Throwable makes this cast throw ClassCastException.
                val throwable = o as Throwable
                // The error carried by the Completable is whatever the AutoClearedValue delegate's
                // helper builds from the throwable.
                return Completable.error(
                    AutoClearedValue.`_$$Nest$masRetrofitException`(
                        delegate as AutoClearedValue,
                        throwable
                    )
                )
            }

            else -> {
                val array = o as Array<*>
                // Exactly two elements are required: [a, b] becomes delegate.apply(a, b), while a
                // three-element array throws with "got 3" in the message.
                if (array.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got " + array.size)
                }
                return (delegate as BiFunction<Any?, Any?, Any>).apply(
                    array[0],
                    array[1]
                )
            }
        }
    }

    /**
     * Does nothing when the current thread has no map. Otherwise it empties the map and then
     * removes this thread's slot.
     */
    override fun clear() {
        val threadLocal = delegate as `BasicMDCAdapter$1`
        val map = threadLocal.get() as MutableMap<*, *>?
        if (map != null) {
            map.clear()
            threadLocal.remove()
        }
    }

    /**
     * Shows a confirmation dialog on the fragment's context. If the fragment has no context,
     * nothing is shown and the callback never runs. The first argument becomes the dialog message
     * and the second becomes the positive button label.
     */
    fun confirm(titleRes: Int, messageRes: Int, onClickListener: () -> Any?) {
        val context: Context? = (delegate as SearchCategoriesFragment).context
        if (context != null) {
            val builder = MaterialAlertDialogBuilder(context)
            // Only the positive button runs the callback passed in.
            builder.setPositiveButton(messageRes) { _, _ ->
                onClickListener()
            }
            // The neutral button has a null listener, so pressing it just dismisses the dialog.
            builder.setNeutralButton(R.string.cancel, null)
            // A value of 0 means no message; onShareLongClick relies on this by passing 0.
            if (titleRes != 0)
                builder.setMessage(titleRes)
            builder.show()
        }
    }

    /**
     * Wraps the delegate converter's result in an Optional, so a body that converts to null
     * becomes Optional.empty instead of null.
     */
    override fun convert(value: ResponseBody): Any? {
        val optional = Optional.ofNullable(
            (delegate as Converter<ResponseBody, *>).convert(
                value
            )
        )
        return optional
    }

    /**
     * Closes every idle connection in the pool's queue and cancels pending cleanup once nothing is
     * left. The queue's iterator is weakly consistent, so connections added during the loop may or
     * may not be visited.
     */
    fun evictAll() {
        val pool = delegate as RealConnectionPool
        val iterator = (pool.connections as ConcurrentLinkedQueue<*>).iterator()
        while (iterator.hasNext()) {
            // Lock on the connection so the check of its calls and the removal happen as one step
            // with respect to other code that synchronizes on it.
            val connection = iterator.next() as RealConnection
            // Only connections without calls are evicted; their socket is closed outside the lock.
            val socket: Socket?
            synchronized(connection) {
                // Connections that still carry calls are left in the pool untouched.
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    // The flag is set while the connection's lock is held, in the same step that
                    // removes it from the queue.
                    connection.noNewExchanges = true
                    socket = connection.javaNetSocket
                } else {
                    socket = null
                }
            }
            if (socket != null) {
                // The socket is closed after the monitor is released, so socket I/O never holds
                // the connection lock; closeQuietly ignores any error from the close.
                socket.closeQuietly()
            }
        }
        // Cleanup tasks are cancelled only when the queue is empty after the pass; if even one
        // busy connection remains, the scheduled cleanup stays in place.
        if ((pool.connections as ConcurrentLinkedQueue<*>).isEmpty()) {
            (pool.cleanupQueue as TaskQueue).cancelAll()
        }
    }

    /**
     * Returns a fresh HashMap, so changes the caller makes never reach the thread's stored map.
     * Returns null when the thread has no map.
     */
    override fun getCopyOfContextMap(): Map<String, String>? {
        val map = (delegate as `BasicMDCAdapter$1`).get() as Map<String, String>?
        return if (map != null) HashMap(map) else null
    }

    /**
     * Gives the DFS the direct supertypes of a class. Each supertype class is replaced by its Java
     * analogue from the customizer when one exists, and is kept as is otherwise. Supertypes whose
     * declaration is not a class descriptor are skipped.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = delegate as JvmBuiltInsCustomizer
        val supertypes: Collection<KotlinType> = current.typeConstructor.supertypes
        val destination: MutableCollection<ClassDescriptor> = ArrayList()
        val typeIterator: Iterator<KotlinType> = supertypes.iterator()
        while (typeIterator.hasNext()) {
            val declarationDescriptor: ClassifierDescriptor? =
                typeIterator.next().constructor.declarationDescriptor
            // The descriptor's original is used rather than the one reached through the type,
            // before it is tested for being a class.
            val original: ClassifierDescriptor? = declarationDescriptor?.original
            val classDescriptor: ClassDescriptor? = original as? ClassDescriptor
            var neighbor: ClassDescriptor? = null
            if (classDescriptor != null) {
                neighbor = customizer.getJavaAnalogue(classDescriptor)
                if (neighbor == null) {
                    neighbor = classDescriptor
                }
            }
            // Only resolved class descriptors are added, so the result can be empty, for example
            // for a class whose supertypes are all non-class classifiers.
            if (neighbor != null) destination.add(neighbor)
        }
        return destination
    }

    /**
     * Under the delegate's monitor, validates the app id, decides whether this is a test
     * environment, rewrites the id, and registers a new SdkInstance. Returns the instance only
     * when it was newly added; otherwise returns null. A null delegate throws at the !! before any
     * work is done.
     */
    fun initialiseSdk(initConfig: InitConfig, application: Application): SdkInstance? {
        synchronized(delegate!!) {
            val appContext: Context = application.applicationContext
            val appId: String = initConfig.appId
            // The debug-build flag is set first because the environment branch for ordinal 2 reads
            // it.
            GlobalState.isDebugBuild = CoreUtils.isDebugBuild(appContext)
            // A blank id throws IllegalStateException before any instance is created.
            check(!initConfig.appId.isBlank()) { "Workspace-Id is empty, MoEngage SDK cannot be initialised." }

            val environment: MoEngageEnvironment = initConfig.environmentConfig.environment
            // Ordinal 0 is never a test environment, ordinal 1 always is, and ordinal 2 is one
            // only in a debug build.
            val isTestEnvironment: Boolean = when (environment.ordinal) {
                0 -> false
                1 -> true
                2 -> GlobalState.isDebugBuild
                else -> throw NoWhenBranchMatchedException()
            }
            check(!appId.isBlank()) { "App-id cannot be blank." }
            var configAppId: String = appId
            // Example: appId "abc" in a test environment makes configAppId "abc_DEBUG", while
            // InstanceMeta below keeps "abc".
            if (isTestEnvironment) {
                configAppId = "${appId}_DEBUG"
            }

            // The InitConfig passed in is changed in place, so the same config object run again in
            // a test environment would become "abc_DEBUG_DEBUG".
            initConfig.appId = configAppId
            val sdkInstance = SdkInstance(InstanceMeta(appId, isTestEnvironment), initConfig)
            // Setup continues only if the manager accepts this instance; when it is refused,
            // control drops to the record call below and null is returned.
            if (SdkInstanceManager.`addInstanceIfPossible$core`(sdkInstance)) {
                LifecycleManager.`initialiseObservers$core`(application)
                // The initialisation work is handed to the instance's task handler, so this method
                // returns before that work has run.
                sdkInstance.taskHandler.submit(
                    Job(
                        "INITIALISATION",
                        true,
                        `Schedulers$$ExternalSyntheticLambda1`(this, appContext, sdkInstance, application, 7)
                    )
                )
                sdkInstance.taskHandler.executeRunnable(
                    `Processor$$ExternalSyntheticLambda1`(this, sdkInstance, application, 20)
                )
                // Logging failures are caught and logged at level 1, so they never stop the
                // instance from being returned.
                try {
                    com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 3, null, null,
                        `InitialisationHandler$$ExternalSyntheticLambda3`(this, 0), 6
                    )
                    com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 3, null, null,
                        `InitialisationHandler$$ExternalSyntheticLambda0`(this, sdkInstance, 2), 6
                    )
                    com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 3, null, null,
                        `InitialisationHandler$$ExternalSyntheticLambda3`(this, 20), 6
                    )
                } catch (e: Throwable) {
                    com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 1, e, null,
                        `InitialisationHandler$$ExternalSyntheticLambda3`(this, 21), 4
                    )
                }
                return sdkInstance
            }
            // Reached only when the instance was not added; the record call receives the rejected
            // instance.
            Instant.Companion.`record_EnFJDm0$default`(
                0, null, null,
                `InitialisationHandler$$ExternalSyntheticLambda0`(this, sdkInstance, 0), 7
            )
        }
        return null
    }

    /**
     * Forwards to the delegate lock; a null delegate throws NullPointerException at the !!.
     */
    override fun lock() {
        (delegate as ReentrantLock?)!!.lock()
    }

    /**
     * First records the discovery path from the source's ordinal, then opens a share screen that
     * depends on the item type. An item that is neither a GIF item nor a card item only updates
     * the path.
     */
    fun onActivityItemClick(item: ActivityItem, source: Source) {
        val fragment = delegate as SearchCategoriesFragment
        when (source.ordinal) {
            0 -> fragment.analyticsHelper.setTemplateDiscoveryPath(
                TemplateDiscoveryPath.ActivityDraft
            )

            1 -> fragment.analyticsHelper.setTemplateDiscoveryPath(
                TemplateDiscoveryPath.ActivitySent
            )

            else -> throw NoWhenBranchMatchedException()
        }
        // A GIF item opens ShareMessageActivity with the message and head id as extras and then
        // returns, so the card branch never runs for it.
        if (item is GifActivityItem) {
            val context: Context = fragment.requireActivity()
            val message: Message = item.message
            val headId: Long? = item.headId
            ShareMessageActivity.TAG
            val intent = Intent(context, ShareMessageActivity::class.java)
            intent.putExtra("message", message)
            intent.putExtra("head_id", headId)
            context.startActivity(intent)
            return
        }
        if (item is CardActivityItem) {
            val card: Card = item.card
            val castings = item.castings
            CastCardActivity.TAG
            val context: Context? = fragment.context
            // A card item with null castings throws NullPointerException at the !!. The extras of
            // the intent built here are passed on to ShareCardActivity.launch.
            val extras: Bundle? = Clock.getIntent(context, card, castings!!.size, castings).extras
            ShareCardActivity.launch(fragment.context, card, castings, extras)
        }
    }

    /**
     * A cancelled Facebook share is only logged.
     */
    override fun onCancel() {
        JJLog.d(ShareActionFacebook.TAG, "onCancel")
    }

    /**
     * Cancellation releases the latch in the same way as success and failure.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch?)!!.countDown()
    }

    /**
     * Shows the "not configured" error dialog only while the activity is alive, because a dialog
     * cannot be shown on a destroyed activity.
     */
    override fun onError(error: FacebookException) {
        val activity: Activity = (delegate as ShareActionFacebook).mActivity
        if (!activity.isDestroyed) {
            val dialog: MaterialAlertDialogBuilder = DialogFactory.getInfoDialog(
                activity,
                activity.resources.getString(R.string.error_facebook_app_not_configured)
            )
            dialog.setTitle(R.string.error_title)
            dialog.show()
        }
    }

    /**
     * Failure counts the latch down just as success does, so a thread waiting on the latch learns
     * only that the task finished, not whether it succeeded.
     */
    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch?)!!.countDown()
    }

    /**
     * Asks for confirmation with no message and a positive button labelled with
     * R.string.clear_item. The fragment's listener runs only if the user confirms.
     */
    fun onShareLongClick(item: ActivityItem) {
        val fragment = delegate as SearchCategoriesFragment
        confirm(
            0, R.string.clear_item,
            `SearchCategoriesFragment$eventListener$1$$ExternalSyntheticLambda0`(fragment, item, 1)
        )
    }

    /**
     * With classId 3, success releases the latch; with any other id, it is treated as a successful
     * Facebook share and only logged.
     */
    override fun onSuccess(result: Any?) {
        when (classId) {
            3 -> (delegate as CountDownLatch?)!!.countDown()
            else -> JJLog.d(ShareActionFacebook.TAG, "onSuccess")
        }
    }

    /**
     * Runs the start-up steps in a fixed order: remote config, platform info, auto-sync, feature
     * usage, state notification, then the main-thread hand-off. Most steps have their own try, so
     * a failure is logged and later steps still run.
     */
    fun processInitialization(context: Context, sdkInstance: SdkInstance) {
        val initConfig: InitConfig = sdkInstance.initConfig
        com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
            sdkInstance.logger, 3, null, null,
            `InitialisationHandler$$ExternalSyntheticLambda3`(this, 2), 6
        )

        try { // update and initialise remote configuration
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 12), 7
            )
            // Loads the stored remote config; the log config in it may be replaced just below.
            var remoteConfig: RemoteConfig = zzh(24).`loadConfig$core`(context, sdkInstance)
            val debuggerLogConfig: DebuggerLogConfig =
                (CoreInstanceProvider.`getRepositoryForInstance$core`(context, sdkInstance)
                    .localRepository.innerCoordinator as DefaultSocket).debuggerLogConfig
            val currentTimeMillis: Long = System.currentTimeMillis()
            // The debugger override applies only while it is enabled and its expiry lies in the
            // future. For example, an expiry 1000 ms in the past falls through to the else branch.
            if (debuggerLogConfig.isLoggingEnabled && debuggerLogConfig.expiryTime > currentTimeMillis) {
                com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `InitialisationHandler$$ExternalSyntheticLambda3`(this, 13), 7
                )
                val logLevel = debuggerLogConfig.logLevel
                // The remote log config is replaced by the debugger's level, with logging forced
                // on.
                remoteConfig = RemoteConfig.`copy$default`(remoteConfig, RemoteLogConfig(logLevel, true))
            } else {
                com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `InitialisationHandler$$ExternalSyntheticLambda3`(this, 14), 7
                )
                val repository: CoreRepository =
                    CoreInstanceProvider.`getRepositoryForInstance$core`(context, sdkInstance)
                val logConfig: RemoteLogConfig = remoteConfig.logConfig
                // Saves the remote log settings with expiry -1. The check above always reads that
                // as expired, because -1 is never greater than the current time.
                repository.storeDebuggerLogConfig(
                    DebuggerLogConfig(
                        logConfig.logLevel,
                        -1L,
                        logConfig.isLoggingEnabled
                    )
                )
            }
            // Must happen before the blocker evaluation and the logger check, which read
            // sdkInstance.remoteConfig rather than the local variable.
            sdkInstance.`updateRemoteConfig$core`(remoteConfig)

            // check for sdk state here. Update the state if required.
            SdkOperationBlockerManagerKt.getSdkOperationBlockerManager(sdkInstance)
                .`evaluateAndUpdateInstanceStateBlocker$core`(
                    context,
                    OperationBlocker.ACCOUNT_SUSPENDED
                )
            // Remote logging is set up only when the config just applied enables it.
            if (sdkInstance.remoteConfig.logConfig.isLoggingEnabled) {
                RemoteLogManager.setupLogger(
                    context,
                    sdkInstance,
                    RemoteLogSource.REMOTE_CONFIG
                )
            }
            if ((CoreInstanceProvider.`getRepositoryForInstance$core`(context, sdkInstance)
                    .localRepository.innerCoordinator as DefaultSocket).isDebugLogEnabled()
            ) {
                // A locally enabled debug log forces LogConfig(5, true) onto the init config,
                // whatever the remote config says.
                initConfig.setLog(LogConfig(5, true))
            }
        } catch (t: Throwable) {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 15), 4
            )
        }

        try {
            val appMeta: ParseState = GlobalCache.appMeta
            // Platform info is refreshed on every initialisation.
            GlobalCache.platformInfo = CoreUtils.getPlatformInfoMeta(context)
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 10), 7
            )
        } catch (t: Throwable) {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 11), 4
            )
        }

        val integrationPartner: IntegrationPartner? = initConfig.integrationPartner
        // Auto-sync is skipped only for the SEGMENT and M_PARTICLE partners; a null partner or any
        // other partner schedules it.
        if (integrationPartner == null || !(integrationPartner === IntegrationPartner.SEGMENT || integrationPartner === IntegrationPartner.M_PARTICLE)) {
            try { // schedule for auto-sync
                com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `InitialisationHandler$$ExternalSyntheticLambda3`(this, 6), 7
                )
                // Uses the sync interval of the remote config applied earlier in this method.
                CoreInstanceProvider.`getControllerForInstance$core`(sdkInstance)
                    .syncConfig(
                        context,
                        sdkInstance.remoteConfig.syncInterval
                    )
            } catch (t: Throwable) {
                com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 1, t, null,
                    `InitialisationHandler$$ExternalSyntheticLambda3`(this, 7), 4
                )
            }
        }
        val featuresProvider = `Option$1`(24)
        try {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `CoreFeaturesProvider$$ExternalSyntheticLambda0`(featuresProvider, 0), 7
            )
            val instanceProvider: Evaluator = FeaturesUsageTracker.instanceProvider
            val featuresUsageTracker: FeaturesUsageTracker =
                zzpx.getInstance(context, sdkInstance)
            // Locale.ROOT makes the lowercased source name the same on every device locale, for
            // example under Turkish casing rules.
            val configSource: String = initConfig.source.name.lowercase(Locale.ROOT)
            val usageInfo = mapOf(Pair("initialisationConfigSource", configSource))
            // The usage record is submitted to the tracker instance's task handler and runs
            // asynchronously.
            featuresUsageTracker.sdkInstance.taskHandler.submitRunnable(
                `MoETaskController$$ExternalSyntheticLambda0`(27, featuresUsageTracker, usageInfo)
            )
        } catch (t: Throwable) {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `CoreFeaturesProvider$$ExternalSyntheticLambda0`(featuresProvider, 1), 4
            )
        }
        com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
            sdkInstance.logger, 0, null, null,
            `PushManager$$ExternalSyntheticLambda0`(10), 7
        )
        val sdkTrackingStateNotifier: Evaluator = SdkTrackingStateNotifier.sdkTrackingStateNotifier
        val notifier: MLTask = zzqg.`getSdkTrackingStateNotifier$core`(sdkInstance)
        val sdkTrackingState: SdkTrackingState =
            SdkTrackingState.SDK_INITIALISED
        val stateData: DataMapImpl =
            DataKt.buildDataMap(
                `HttpClient$$ExternalSyntheticLambda0`(notifier, 11)
            )
        // This notification is outside any try, so an exception here ends processInitialization
        // before the hardware flag is set or the main-thread post is made.
        notifier.notifyObservers(
            SdkTrackingStateData(
                sdkTrackingState, false,
                stateData
            )
        )
        try {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 16), 7
            )
            // The flag is set before the post so the posted work finds it already true.
            CoreInstanceProvider.`getCacheForInstance$core`(sdkInstance).instanceState.allowHardware = true
            CoreUtils.postOnMainThread(`InitialisationHandler$$ExternalSyntheticLambda0`(sdkInstance, this))
        } catch (t: Throwable) {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 17), 4
            )
        }
    }

    /**
     * Maps the search source to an analytics type, logs the event, and starts the search in the
     * view model. The query text goes into the event only for the NEW source; every other source
     * logs null.
     */
    fun search(query: String, source: Searchable.SearchSource) {
        val fragment = delegate as SearchCategoriesFragment
        val analyticsHelper: AnalyticsHelper = fragment.analyticsHelper
        val type: Event.Search.Type = when (source.ordinal) {
            // Ordinals 0 and 3 share the Default type, and 1 and 2 share the User type.
            0, 3 -> Event.Search.Type.Default
            1, 2 -> Event.Search.Type.User
            4 -> Event.Search.Type.Related
            5 -> Event.Search.Type.DeepLink
            6 -> Event.Search.Type.Tile
            7 -> Event.Search.Type.DeepLinkViaBirthdayAlert
            else -> throw NoWhenBranchMatchedException()
        }
        val event: Event = Event.Search(
            if (source == Searchable.SearchSource.NEW) query else null,
            type
        )
        val firebaseAnalytics: FirebaseAnalytics = analyticsHelper.firebaseAnalytics
        val name = event.name
        firebaseAnalytics.logEvent(event.params, name)
        // The second argument is true only for DEFAULT_TERM and RECENT_SEARCH; for example, a NEW
        // search passes false.
        fragment.searchViewModel
            .search(
                query,
                source == Searchable.SearchSource.DEFAULT_TERM
                        || source == Searchable.SearchSource.RECENT_SEARCH
            )
    }

    /**
     * Stores a copy, so later changes to the caller's map are not seen. A null map stores null in
     * the thread's slot instead of removing it.
     */
    override fun setContextMap(contextMap: Map<String, String>?) {
        val threadLocal = delegate as `BasicMDCAdapter$1`
        var copy: Map<String, String>? = null
        if (contextMap != null) {
            copy = HashMap(contextMap)
        }
        threadLocal.set(copy)
    }

    /**
     * Finds every BaseModuleHandler provider using that interface's class loader, sets each one
     * up, and collects their module info. The collected info is added to GlobalCache only after
     * the loop. A failure while loading providers is caught by the outer try, and then nothing is
     * added.
     */
    fun setupModulesWithServiceLoader(context: Context, sdkInstance: SdkInstance) {
        try {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 8), 7
            )
            val loader: ServiceLoader<BaseModuleHandler> = ServiceLoader.load(
                BaseModuleHandler::class.java, BaseModuleHandler::class.java.classLoader
            )
            // toList instantiates all providers before any setup runs, so a broken provider entry
            // fails the whole step here.
            val handlers: List<BaseModuleHandler> = loader.toList()
            val moduleInfoList = ArrayList<Any?>()
            // A failing module is logged and skipped so the others still get set up
            for (handler in handlers) {
                try {
                    handler.setup(context, sdkInstance)
                    // If setup succeeds but the moduleInfo cast fails, the error is logged and
                    // that handler's info is left out.
                    moduleInfoList.addAll(handler.moduleInfo as Collection<Any?>)
                } catch (t: Throwable) {
                    com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 1, t, null,
                        `MoETaskController$$ExternalSyntheticLambda2`(5, this, handler), 4
                    )
                }
            }
            (GlobalCache.integratedModules as MutableCollection<Any?>).addAll(moduleInfoList)
        } catch (e: Throwable) {
            com.moengage.platform.internal.logger.Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, e, null,
                `InitialisationHandler$$ExternalSyntheticLambda3`(this, 9), 4
            )
        }
    }

    /**
     * Turns a name into a number: its index in values plus minValue. With values ["a","b","c"] and
     * minValue 1, "b" sets 2, and a previous value of 3 maps back to "c". A name not in values has
     * index -1, which passes minValue - 1. Returns null when the accessor returns null.
     */
    override fun trySetWithoutReassigning(container: Any?, newValue: String): String? {
        val directive = delegate as NamedUnsignedIntFieldFormatDirective<Any?>
        val field: UnsignedFieldSpec<Any?> = directive.field
        val accessor: PropertyAccessor<Any?, Int> = field.accessor
        val values: List<String> = directive.values
        val previous: Int? = accessor.trySetWithoutReassigning(container, values.indexOf(newValue) + field.minValue)

        return if (previous != null) values[previous - field.minValue] else null
    }

    /**
     * Forwards to the delegate lock; ReentrantLock throws IllegalMonitorStateException if the
     * calling thread does not hold it.
     */
    override fun unlock() {
        (delegate as ReentrantLock?)!!.unlock()
    }

    /**
     * Copies Kotlin metadata header arguments into the header visitor, keyed by argument name. A
     * value of an unexpected type is ignored through as? and return, and a null name throws at the
     * !!. Argument names not listed here are ignored.
     */
    override fun visit(name: Name?, value: Any?) {
        val visitor = delegate as ReadKotlinClassHeaderAnnotationVisitor

        when (name!!.asString()) {
            "k" -> {
                // An unknown kind id maps to KotlinClassHeader.Kind.UNKNOWN rather than failing.
                val classKindId = value as? Int ?: return
                visitor.headerKind =
                    KotlinClassHeader.Kind.entryById.get(classKindId) ?: KotlinClassHeader.Kind.UNKNOWN
            }

            "mv" -> {
                visitor.metadataVersionArray = value as? IntArray ?: return
            }

            "xs" -> {
                val extraString = value as? String ?: return
                // An empty extra string is ignored, so any value set earlier stays in place.
                if (extraString.isNotEmpty()) {
                    visitor.extraString = extraString
                }
            }

            "xi" -> {
                visitor.extraInt = value as? Int ?: return
            }

            "pn" -> {
                if (value is String) {
                    visitor.packageName = value
                }
            }
        }
    }

    /**
     * Nested annotation arguments are never visited.
     */
    override fun visitAnnotation(classId: ClassId?, name: Name?): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
        return null
    }

    override fun visitArray(name: Name?): KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor? {
        // Only the d1 and d2 string arrays get an array visitor, built with this instance and 0 or
        // 1. Returning null for other arrays makes them skipped.
        return when (name!!.asString()) {
            "d1" -> `ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor$1`(this, 0)
            "d2" -> `ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor$1`(this, 1)
            else -> null
        }
    }

    /**
     * Class literal arguments are ignored.
     */
    override fun visitClassLiteral(name: Name?, classLiteralValue: ClassLiteralValue?) {
    }

    /**
     * Nothing needs finishing once the arguments have been visited.
     */
    override fun visitEnd() {
    }

    /**
     * Enum arguments are ignored.
     */
    override fun visitEnum(name: Name?, enumClassId: ClassId?, enumEntryName: Name?) {
    }
}
