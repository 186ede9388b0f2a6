/*
 * Keeps four untyped slots whose meaning is chosen by the constructor, which also sets classId,
 * and provides methods for many unrelated jobs that read those slots by casting them. The jobs are
 * running asynchronous HTTP calls under limits of 64 in total and 5 per host, storing analytics
 * rows and device attributes, styling push notifications, fetching in-app campaigns, tracking
 * fragments, wrapping action modes, building deep links, computing fling motion and collecting
 * annotation arguments. A method works only on an instance whose constructor put the types it
 * casts to into the slots; on any other instance it fails with a cast error. Most database methods
 * log, catch any Throwable and return a sentinel.
 */
package okhttp3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.util.SparseArray
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.`ObjectList$toString$1`
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.collection.SimpleArrayMap
import androidx.compose.animation.AndroidFlingSpline
import androidx.compose.animation.DecelerationRate
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.composer.gapbuffer.changelist.Operation
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import androidx.core.internal.view.SupportMenuItem
import androidx.core.os.HandlerCompat
import androidx.core.util.Pools
import androidx.datastore.core.`SimpleActor$1`
import androidx.datastore.preferences.protobuf.Utf8
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerViewModel
import androidx.fragment.app.FragmentStateManager
import androidx.graphics.shapes.AngleMeasurer
import androidx.lifecycle.AtomicReference
import androidx.lifecycle.BlockRunner
import androidx.lifecycle.`BlockRunner$maybeRun$1`
import androidx.multidex.ZipUtil
import androidx.navigation.`NavController$activity$1`
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.work.`Data$$ExternalSyntheticLambda0`
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import androidx.work.impl.StartStopToken
import coil3.ImageLoader
import coil3.svg.internal.AndroidSvg
import com.algolia.client.configuration.CompressionType
import com.android.billingclient.api.zzcw
import com.facebook.AccessTokenCache
import com.facebook.`FacebookSdk$$ExternalSyntheticLambda1`
import com.facebook.appevents.AppEventDiskStore
import com.google.android.gms.tasks.zzs
import com.google.android.play.core.splitcompat.zzb
import com.google.android.play.core.splitcompat.zzk
import com.google.android.play.core.splitcompat.zzn
import com.google.common.base.`Splitter$5`
import com.google.common.collect.SortedIterables
import com.google.firebase.sessions.`FirebaseSessions$1$$ExternalSyntheticLambda0`
import com.google.zxing.oned.UPCAWriter
import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.AutoClearedValue
import com.moengage.core.`Properties$$ExternalSyntheticLambda2`
import com.moengage.core.internal.data.getUserIdentifiers
import com.moengage.core.internal.model.`Attribute$$ExternalSyntheticLambda0`
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.RepositoryResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.entity.DataPointEntity
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.core.internal.repository.local.`KeyValueStore$$ExternalSyntheticLambda0`
import com.moengage.core.internal.repository.local.analytics.`AnalyticsLocalRepositoryImpl$$ExternalSyntheticLambda16`
import com.moengage.core.internal.repository.remote.`ApiManager$$ExternalSyntheticLambda0`
import com.moengage.core.internal.storage.MigrationHandler
import com.moengage.core.internal.storage.database.contract.PROJECTION_DATA_POINTS
import com.moengage.core.internal.storage.database.contract.PROJECTION_DEVICE_ATTRIBUTE
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.defaultJsonSerializer
import com.moengage.core.model.RequestFailureReasonCode
import com.moengage.inapp.internal.`Evaluator$$ExternalSyntheticLambda1`
import com.moengage.inapp.internal.`Evaluator$$ExternalSyntheticLambda37`
import com.moengage.inapp.internal.`Evaluator$$ExternalSyntheticLambda51`
import com.moengage.inapp.internal.`Evaluator$$ExternalSyntheticLambda56`
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.`InAppModuleManager$$ExternalSyntheticLambda6`
import com.moengage.inapp.internal.`UtilsKt$$ExternalSyntheticLambda13`
import com.moengage.inapp.internal.`UtilsKt$$ExternalSyntheticLambda4`
import com.moengage.inapp.internal.`ViewBuilder$$ExternalSyntheticLambda18`
import com.moengage.inapp.internal.html.WebViewWarmer
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.internal.model.frequencycapping.DeviceLevelFrequencyData
import com.moengage.inapp.internal.model.frequencycapping.FrequencyData
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.network.CampaignError
import com.moengage.inapp.internal.model.network.CampaignRequest
import com.moengage.inapp.internal.repository.InAppCache
import com.moengage.inapp.internal.repository.InAppRepository
import com.moengage.inapp.internal.repository.`InAppRepository$$ExternalSyntheticLambda13`
import com.moengage.inapp.internal.updateDeviceLevelFrequencyDataOnPayloadFetch
import com.moengage.platform.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.storage.database.BaseDaoLogMessage
import com.moengage.platform.internal.storage.database.DatabaseHelper
import com.moengage.platform.internal.storage.database.DbAdapter
import com.moengage.pushbase.`MoEPushHelper$$ExternalSyntheticLambda0`
import com.moengage.pushbase.internal.CacheStrategy
import com.moengage.pushbase.internal.`ConditionValidator$$ExternalSyntheticLambda1`
import com.moengage.pushbase.internal.`UtilsKt$$ExternalSyntheticLambda0`
import com.moengage.pushbase.internal.model.TextContent
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.trigger.evaluator.internal.`CampaignHandler$$ExternalSyntheticLambda59`
import de.greenrobot.event.PendingPostQueue
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.utils.io.WriterJob
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.URL
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.`NotFoundClasses$$Lambda$0`
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleAwareClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectAnnotationSource
import kotlin.reflect.jvm.internal.impl.km.internal.FlagImpl
import kotlin.reflect.jvm.internal.impl.load.java.`Jsr305Settings$$Lambda$0`
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValueFactory
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ErrorValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.TypedArrayValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda1`
import okhttp3.internal.connection.RealCall
import okhttp3.internal.okHttpName
import okio.Path
import org.slf4j.helpers.BasicMDCAdapter
import retrofit2.Retrofit

/**
 * Implements three interfaces. The overrides near the end (visit, visitEnum, visitClassLiteral,
 * visitAnnotation, visitEnd and zza) cast the shared slots the same way the other methods do, so
 * only an instance built by the matching constructor can serve as that visitor.
 */
class Dispatcher : zzk, KotlinJvmBinaryClass.AnnotationVisitor,
    KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {

    /**
     * Set by every constructor. The Int constructor switches on it to decide what goes into the
     * slots, and toString and visitEnd branch on it. No other method reads it; the rest rely on
     * the slot contents having the types they cast to.
     */
    @JvmField
    var classId: Int = 0

    /**
     * In the default dispatcher shape this is the FIFO deque of async calls waiting for room to
     * run. Other constructors store an SDK instance, a Context, an active-fragment map, a
     * deep-link Intent, a dependency map, an annotation list or an annotation loader here.
     */
    @JvmField
    var readyAsyncCalls: Any? = null

    /**
     * In the dispatcher shape this holds async calls that were handed to the executor and have not
     * finished. Other constructors store a database adapter, a navigation graph, a saved-state
     * map, an action-mode wrapper list, an argument name, or the plain Object that track and
     * cancel lock on.
     */
    @JvmField
    var runningAsyncCalls: Any? = null

    /**
     * In the dispatcher shape this holds synchronous calls in flight. Other constructors store a
     * row converter, notification text, deep-link destinations, a memoized function or a menu map.
     * The permission check and the fling target method fill it lazily when it is still null.
     */
    @JvmField
    var runningSyncCalls: Any? = null

    /**
     * Null until executorService() creates the thread pool in the dispatcher shape. Other
     * constructors put a Context, a data accessor, the added-fragment list, a property reference,
     * an element list or a member signature here, so executorService() may only be called on
     * dispatcher-shaped instances.
     */
    @JvmField
    var executorServiceOrNull: Any? = null

    companion object {

        /**
         * Shared instance that getInstance creates on first use with classId 1.
         */
        @JvmField
        var instance: Dispatcher? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): Dispatcher {
            if (instance == null) {
                instance = Dispatcher(1)
            }
            return instance!!
        }

        /**
         * Moves ready calls to the running set and runs them; the bits of [mask] reset the
         * matching call arguments to null.
         */
        @JvmStatic
        fun `promoteAndExecute$default`(
            dispatcher: Dispatcher,
            enqueuedCall: RealCall.AsyncCall?,
            finishedCall: RealCall?,
            finishedAsyncCall: RealCall.AsyncCall?,
            mask: Int
        ) {
            // Bit 1 drops enqueuedCall, bit 2 drops finishedCall and bit 4 drops
            // finishedAsyncCall. The recursive calls below pass 3, which clears the first two, so
            // only the finished async call is processed.
            val enqueued = if ((mask and 1) != 0) null else enqueuedCall
            val finished = if ((mask and 2) != 0) null else finishedCall
            val finishedAsync = if ((mask and 4) != 0) null else finishedAsyncCall
            // The shutdown flag is read once, before locking. Reading it also creates the pool on
            // first use, because executorService() builds it lazily. The same snapshot later
            // decides whether the selected calls are run or failed.
            val isShutdown = (dispatcher.executorService() as ThreadPoolExecutor).isShutdown
            // All queue changes happen while holding the dispatcher's monitor. The chosen calls
            // leave the block inside a holder and are executed or failed only after the lock is
            // released, so executor hand-off and failure callbacks run outside the lock.
            val effects = synchronized(dispatcher) {
                val readyCalls = dispatcher.readyAsyncCalls as ArrayDeque<RealCall.AsyncCall>
                val runningCalls = dispatcher.runningAsyncCalls as ArrayDeque<RealCall.AsyncCall>
                val syncCalls = dispatcher.runningSyncCalls as ArrayDeque<RealCall>
                // A finished synchronous call must still be in the running set. If remove finds
                // nothing, the IllegalStateException is thrown before any queue has been changed.
                if (finished != null && !syncCalls.remove(finished)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
                // The host counter is lowered first and then the call must be found among the
                // running calls. This frees one of the host's 5 slots for the promotion pass
                // below.
                if (finishedAsync != null) {
                    finishedAsync.callsPerHost.decrementAndGet()
                    if (!runningCalls.remove(finishedAsync)) {
                        throw IllegalStateException("Call wasn't in-flight!")
                    }
                }
                // A new call always joins the back of the ready queue, even if room is free.
                // Promotion below decides whether it starts now, which keeps the order first in,
                // first out.
                if (enqueued != null) {
                    readyCalls.add(enqueued)
                    val call = enqueued.call
                    // Calls that are not websockets share the counter object of another call to
                    // the same host, so every call to one host counts against a single per-host
                    // total. If the only match is the new call itself, because it was just added
                    // to the ready queue, it keeps its own counter.
                    if (!call.forWebSocket) {
                        val existingCall = dispatcher.findExistingCallWithHost(call.originalRequest.url.host)
                        if (existingCall != null) {
                            enqueued.callsPerHost = existingCall.callsPerHost
                        }
                    }
                }
                if ((finished != null || finishedAsync != null) && (isShutdown || runningCalls.isEmpty())) {
                    syncCalls.isEmpty()
                }
                // Not shut down: the ready queue is scanned from the front and calls are moved to
                // the running set while both limits allow.
                if (!isShutdown) {
                    val executableCalls = ArrayList<RealCall.AsyncCall>()
                    val iterator = readyCalls.iterator()
                    while (iterator.hasNext()) {
                        val asyncCall = iterator.next()
                        // At most 64 running calls in total and 5 per host.
                        if (runningCalls.size >= 64) {
                            // Once 64 calls are running, the scan stops, and the remaining ready
                            // calls keep their order until a running call finishes.
                            break
                        }
                        // A call whose host already has 5 running calls is skipped but left in
                        // place, so calls to other hosts can still pass it. Example: queued calls
                        // to A, A and B with A at 5 running move only B.
                        if (asyncCall.callsPerHost.get() < 5) {
                            iterator.remove()
                            asyncCall.callsPerHost.incrementAndGet()
                            executableCalls.add(asyncCall)
                            runningCalls.add(asyncCall)
                        }
                    }
                    // The holder carries the promoted list out of the synchronized block, and it
                    // is read back through inheritableThreadLocalMap below.
                    BasicMDCAdapter(executableCalls, 13)
                } else {
                    // After shutdown, every ready call is removed so that the loop below fails it
                    // instead of leaving it queued forever.
                    val calls = readyCalls.toList()
                    readyCalls.clear()
                    BasicMDCAdapter(calls, 13)
                }
            }
            val callsToExecute = effects.inheritableThreadLocalMap as List<RealCall.AsyncCall>
            // Iterates by index over the snapshot taken under the lock, so later queue changes by
            // other threads do not affect this pass.
            for (i in 0 until callsToExecute.size) {
                val asyncCall = callsToExecute[i]
                // With the executor shut down, each drained call is told no more exchanges will
                // happen, and its callback receives an InterruptedIOException with the message
                // "executor rejected".
                if (isShutdown) {
                    val e = InterruptedIOException("executor rejected")
                    e.initCause(null)
                    val call = asyncCall.call
                    call.`noMoreExchanges$okhttp`(e)
                    asyncCall.responseCallback.onFailure(call, e)
                } else {
                    // Looks the pool up again instead of reusing the value from before the lock;
                    // executorService() returns the same pool once it exists.
                    val service = dispatcher.executorService()
                    val call = asyncCall.call
                    try {
                        try {
                            (service as ThreadPoolExecutor).execute(asyncCall)
                            // A successful hand-off moves straight to the next call. The finish
                            // step below runs only after the executor rejected the call.
                            continue
                        } catch (e: RejectedExecutionException) {
                            // A rejection from the pool fails the call the same way as shutdown
                            // does, but keeps the RejectedExecutionException as the cause.
                            val rejected = InterruptedIOException("executor rejected")
                            rejected.initCause(e)
                            val rejectedCall = asyncCall.call
                            rejectedCall.`noMoreExchanges$okhttp`(rejected)
                            asyncCall.responseCallback.onFailure(rejectedCall, rejected)
                        }
                    } catch (e: Throwable) {
                        // If the failure path itself throws, the call is still finished before the
                        // error propagates. That removes it from the running set and lowers its
                        // host count, which were both raised during promotion.
                        `promoteAndExecute$default`(call.client.dispatcher, null, null, asyncCall, 3)
                        throw e
                    }
                    // After a rejection, mask 3 finishes only this async call. This removes it
                    // from running, frees its host slot and runs another promotion pass, all
                    // outside the lock this pass held.
                    `promoteAndExecute$default`(call.client.dispatcher, null, null, asyncCall, 3)
                }
            }
        }
    }

    /**
     * Chooses slot contents by tag. Tag 1 fills only the ready deque, 4 fills the pool, map, list
     * and set, 6 the fragment collections, 8 array maps and sparse arrays, 10 codec and logging
     * settings, and 11 nothing. Any other tag gets three empty deques and a null executor, which
     * is the shape the call-dispatch methods need.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            1 -> {
                executorServiceOrNull = null
                runningAsyncCalls = null
                runningSyncCalls = null
                readyAsyncCalls = ArrayDeque<Any?>()
            }

            // Tag 4: readyAsyncCalls is the dependency map that dfs reads, keyed by node with
            // lists of parent nodes. It comes with a pool holding up to 10 objects, plus an empty
            // list and an empty set.
            4 -> {
                executorServiceOrNull = Pools.SimplePool<Any>(10)
                readyAsyncCalls = SimpleArrayMap<Any, Any>(0)
                runningAsyncCalls = ArrayList<Any?>()
                runningSyncCalls = HashSet<Any?>()
            }

            // Tag 6: the added-fragment list, the active map keyed by who, and the saved-state map
            // used by setSavedState. runningSyncCalls stays null until a view model is assigned,
            // and makeActive and makeInactive cast it to FragmentManagerViewModel.
            6 -> {
                executorServiceOrNull = ArrayList<Any?>()
                readyAsyncCalls = HashMap<Any?, Any?>()
                runningAsyncCalls = HashMap<Any?, Any?>()
            }

            // Tag 8: four empty keyed containers, two array maps, one int-keyed and one long-keyed
            // sparse array.
            8 -> {
                executorServiceOrNull = ArrayMap<Any, Any>(0)
                readyAsyncCalls = SparseArray<Any>()
                runningAsyncCalls = LongSparseArray<Any>()
                runningSyncCalls = ArrayMap<Any, Any>(0)
            }

            // Tag 10: the writer, logging level NONE, compression NONE and a JSON configuration
            // built from a lambda. toString delegates to a UPCAWriter only for tag 25, not for
            // this tag.
            10 -> {
                val writer = UPCAWriter(10)
                executorServiceOrNull = LogLevel.NONE
                readyAsyncCalls = writer
                runningAsyncCalls = CompressionType.NONE
                runningSyncCalls = HandlerCompat.`Json$default`(`Data$$ExternalSyntheticLambda0`(15))
            }

            // Tag 11 leaves every slot null. Methods that fill a slot only when it is null, such
            // as the permission checks, can start from such an instance.
            11 -> {
            }

            else -> {
                // Default dispatcher shape: separate deques for ready async, running async and
                // running sync calls. executorServiceOrNull stays null until executorService()
                // creates the pool.
                readyAsyncCalls = ArrayDeque<Any?>()
                runningAsyncCalls = ArrayDeque<Any?>()
                runningSyncCalls = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Stores the four slots exactly as given, with the given tag, and does no checking.
     */
    constructor(
        executorServiceOrNull: Any?,
        readyAsyncCalls: Any?,
        runningAsyncCalls: Any?,
        runningSyncCalls: Any?,
        classId: Int
    ) {
        this.classId = classId
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
        this.runningSyncCalls = runningSyncCalls
    }

    /**
     * Same as the previous constructor with a different parameter order. The reordered flag is
     * never read; it only gives this overload its own signature.
     */
    constructor(
        runningSyncCalls: Any?,
        executorServiceOrNull: Any?,
        readyAsyncCalls: Any?,
        runningAsyncCalls: Any?,
        classId: Int,
        reordered: Boolean
    ) {
        this.classId = classId
        this.runningSyncCalls = runningSyncCalls
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
    }

    /**
     * Tag 21 enum-delegate shape: a property reference to an Int flags field, a lookup from flags
     * to an enum-lite entry, the enum's entries, and the FlagImpl list that setValue indexes by
     * ordinal.
     */
    constructor(
        executorServiceOrNull: MutablePropertyReference1Impl,
        readyAsyncCalls: Operation,
        runningAsyncCalls: EnumEntries<*>,
        runningSyncCalls: ArrayList<*>
    ) {
        classId = 21
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
        this.runningSyncCalls = runningSyncCalls
    }

    /**
     * Tag 16: keeps the person manager and builds three observables for the mom, dad and partner
     * relations. They query on the IO scheduler and deliver on the main thread. Nothing is
     * subscribed here, so no query runs yet, and the data source, head manager, heads repository
     * and relations store are not kept.
     */
    constructor(
        source: DataSource,
        manager: HeadManager,
        executorServiceOrNull: PersonManager,
        repository: HeadsRepository,
        personsRepository: PersonsRepository,
        store: RelationsStore
    ) {
        classId = 16
        this.executorServiceOrNull = executorServiceOrNull
        JJLog.getNormalizedTag("EcardsPresenter")
        val observable = personsRepository.findByRelationObservable(Person.Mom.relation)
        val scheduler = Schedulers.IO
        readyAsyncCalls = observable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
        runningAsyncCalls = personsRepository.findByRelationObservable(Person.Dad.relation).subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
        runningSyncCalls = personsRepository.findByRelationObservable(Person.Partner.relation).subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Tag 20: both memoized functions come from the given storage manager and cache results per
     * argument. getClass calls the one in runningSyncCalls.
     */
    constructor(executorServiceOrNull: LockBasedStorageManager, readyAsyncCalls: ModuleDescriptor) {
        classId = 20
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        runningAsyncCalls = executorServiceOrNull.createMemoizedFunction(`NotFoundClasses$$Lambda$0`(this, 0))
        runningSyncCalls = executorServiceOrNull.createMemoizedFunction(`NotFoundClasses$$Lambda$0`(this, 1))
    }

    /**
     * Tag 5: an unbounded channel and a handler registered on the scope's Job. The handler is
     * built from onComplete and this instance, and it is registered only if the scope's context
     * contains a Job.
     */
    constructor(
        executorServiceOrNull: CoroutineScope,
        onComplete: `ObjectList$toString$1`,
        readyAsyncCalls: `BlockRunner$maybeRun$1`
    ) {
        classId = 5
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        // Int.MAX_VALUE is the channel's unlimited capacity, so sends never wait for room.
        runningAsyncCalls = Channel<Any?>(Int.MAX_VALUE)
        runningSyncCalls = AccessTokenCache(9)
        val job = executorServiceOrNull.coroutineContext[Job]
        job?.invokeOnCompletion(`SimpleActor$1`(0, onComplete, this))
    }

    /**
     * Tag 9 timeout tracker: a plain Object serves as the lock, and an insertion-ordered map from
     * token to pending runnable is shared by track and cancel.
     */
    constructor(executorServiceOrNull: zzs, readyAsyncCalls: AndroidSvg) {
        classId = 9
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        runningAsyncCalls = Any()
        runningSyncCalls = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Tag 18 in-app shape: the controller and repository for this SDK instance are looked up once
     * here. getPayloadForCampaign then uses that repository and never fetches it again for the
     * network step.
     */
    constructor(executorServiceOrNull: Context, readyAsyncCalls: SdkInstance) {
        classId = 18
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        runningAsyncCalls = InAppInstanceProvider.`getControllerForInstance$inapp`(readyAsyncCalls)
        runningSyncCalls = InAppInstanceProvider.`getRepositoryForInstance$inapp`(executorServiceOrNull, readyAsyncCalls)
    }

    /**
     * Tag 19 notification shape: keeps Context, SDK instance and payload, and converts the payload
     * text into the TextContent that the style methods read from runningSyncCalls.
     */
    constructor(executorServiceOrNull: Context, readyAsyncCalls: SdkInstance, runningAsyncCalls: NotificationPayload) {
        classId = 19
        val text = runningAsyncCalls.text
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
        val addOnFeatures = runningAsyncCalls.addOnFeatures
        val content: TextContent
        // Plain payloads keep the raw strings. text.fragment becomes the title,
        // text.viewBindingFactory the message and text.binding the summary, in the TextContent
        // argument order.
        if (!addOnFeatures.isRichPush && !addOnFeatures.hasHtmlContent) {
            content = TextContent(
                text.fragment as String,
                text.viewBindingFactory as String,
                text.binding as String
            )
        } else {
            // Rich or HTML payloads parse title, message and summary as HTML, using the same
            // fields in the same order as the plain branch.
            val title = text.fragment as String
            val summary = text.binding as String
            val spannedTitle = Html.fromHtml(title, 63)
            val spannedMessage = Html.fromHtml(text.viewBindingFactory as String, 63)
            // A blank summary becomes an empty string instead of being parsed. The style methods
            // skip or ignore blank summaries, so nothing shows for it.
            val spannedSummary: CharSequence = if (summary.isBlank()) {
                ""
            } else {
                Html.fromHtml(summary, 63)
            }
            content = TextContent(spannedTitle, spannedMessage, spannedSummary)
        }
        runningSyncCalls = content
    }

    /**
     * Tag 17 analytics storage shape: the accessor, SDK instance, the accessor's database adapter,
     * and a converter between rows and model objects built from context and instance.
     */
    constructor(context: Context, executorServiceOrNull: DataAccessor, readyAsyncCalls: SdkInstance) {
        classId = 17
        this.executorServiceOrNull = executorServiceOrNull
        this.readyAsyncCalls = readyAsyncCalls
        runningAsyncCalls = executorServiceOrNull.dbAdapter
        runningSyncCalls = MigrationHandler(context, readyAsyncCalls, 1)
    }

    /**
     * Tag 7 deep-link shape. The target is the first Activity found from the controller's context,
     * else the package's launch intent, else an empty Intent. The destination list starts empty,
     * and the graph is whatever the controller holds now.
     */
    constructor(controller: NavHostController) {
        classId = 7
        val context = controller.context
        executorServiceOrNull = context
        // The sequence starts at the controller's context; the first element that maps to a
        // non-null value is cast to Activity, and an empty sequence gives null.
        val activity = generateSequence(context, `NavController$activity$1`.`INSTANCE$5`)
            .mapNotNull(`NavController$activity$1`.`INSTANCE$6`)
            .firstOrNull() as Activity?
        val intent: Intent
        if (activity != null) {
            intent = Intent(context, activity.javaClass)
        } else {
            // getLaunchIntentForPackage may return null, for example when the package has no
            // launcher entry; the empty Intent keeps the builder usable.
            intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        // The flags go on before the Intent is stored, so every task stack that
        // createTaskStackBuilder builds from it carries them.
        intent.addFlags(268468224)
        readyAsyncCalls = intent
        runningSyncCalls = ArrayList<Any?>()
        runningAsyncCalls = controller.graph
    }

    /**
     * Tag 22 member-annotation collector. runningSyncCalls and runningAsyncCalls both hold the
     * same job, executorServiceOrNull holds the member signature, and readyAsyncCalls holds the
     * list that visitAnnotation fills and visitEnd stores.
     */
    constructor(job: WriterJob, executorServiceOrNull: MemberSignature) {
        classId = 22
        runningSyncCalls = job
        classId = 22
        runningAsyncCalls = job
        this.executorServiceOrNull = executorServiceOrNull
        readyAsyncCalls = ArrayList<Any?>()
    }

    /**
     * Tag 3 fling shape: only the reference to the fling calculator is kept. The result vectors in
     * runningSyncCalls and runningAsyncCalls are created on first use.
     */
    constructor(executorServiceOrNull: AtomicReference) {
        classId = 3
        this.executorServiceOrNull = executorServiceOrNull
    }

    /**
     * Tag 2 action-mode shape: Context, framework callback, a list of mode wrappers and a map from
     * menus to their wrappers. getActionModeWrapper and onCreateActionMode fill the list and map.
     */
    constructor(readyAsyncCalls: Context, executorServiceOrNull: android.view.ActionMode.Callback) {
        classId = 2
        this.readyAsyncCalls = readyAsyncCalls
        this.executorServiceOrNull = executorServiceOrNull
        runningAsyncCalls = ArrayList<Any?>()
        runningSyncCalls = SimpleArrayMap<Any, Any>(0)
    }

    /**
     * Tag 23 array-argument visitor: loader, argument name and the parent argument visitor, with a
     * fresh element list in executorServiceOrNull. visit, visitEnum and visitClassLiteral append
     * to that list, and visitEnd reads it.
     */
    constructor(readyAsyncCalls: BlockRunner, runningAsyncCalls: Name, runningSyncCalls: ImageLoader.Builder) {
        classId = 23
        this.readyAsyncCalls = readyAsyncCalls
        this.runningAsyncCalls = runningAsyncCalls
        this.runningSyncCalls = runningSyncCalls
        executorServiceOrNull = ArrayList<Any?>()
    }

    /**
     * Tag 24: indexes the class's enum entries by resolved name and sets up a memoized lookup that
     * may return null, plus a lazy value. Both use the storage manager of the class's
     * deserialization components.
     */
    constructor(runningSyncCalls: DeserializedClassDescriptor) {
        classId = 24
        this.runningSyncCalls = runningSyncCalls
        val enumEntries = runningSyncCalls.classProto.enumEntry_ as Iterable<ProtoBuf.EnumEntry>
        // associateBy keeps the last entry when two entries resolve to the same name.
        executorServiceOrNull = enumEntries.associateBy { entry ->
            SortedIterables.getName(runningSyncCalls.c.callerLocalEntry as NameResolver, entry.name_)
        }
        val descriptor = this.runningSyncCalls as DeserializedClassDescriptor
        readyAsyncCalls = (descriptor.c.callerPackage as DeserializationComponents).storageManager
            .createMemoizedFunctionWithNullableValues(`Latch$await$2$2`(12, this, descriptor))
        val storageManager =
            ((this.runningSyncCalls as DeserializedClassDescriptor).c.callerPackage as DeserializationComponents).storageManager
        runningAsyncCalls = LockBasedStorageManager.LockBasedNotNullLazyValue(
            storageManager,
            `Jsr305Settings$$Lambda$0`(this, 11)
        )
    }

    /**
     * Inserts one data point as a DATAPOINTS row and returns the insert result. Any Throwable from
     * logging, conversion or insert is logged and turned into -1.
     */
    fun addEvent(entity: DataPointEntity): Long {
        val sdkInstance = readyAsyncCalls as SdkInstance
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `AnalyticsLocalRepositoryImpl$$ExternalSyntheticLambda16`(this, entity, 0), 7
            )
            val dbAdapter = runningAsyncCalls as DbAdapter
            val contentValues = (runningSyncCalls as MigrationHandler).contentValuesFromDataPoint(entity)
            dbAdapter.baseDao.insert("DATAPOINTS", contentValues)
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 12), 4
            )
            -1L
        }
    }

    /**
     * Adds a fragment at most once and marks it added. The add itself is guarded by the list's own
     * monitor, the same monitor getFragments copies under.
     */
    fun addFragment(fragment: Fragment) {
        val added = executorServiceOrNull as ArrayList<Fragment>
        if (!added.contains(fragment)) {
            synchronized(added) { added.add(fragment) }
            fragment.mAdded = true
            return
        }
        // A fragment already in the list is passed to the error helper with the "Fragment already
        // added: " message, and the list and mAdded are left unchanged.
        `FirebaseSessions$1$$ExternalSyntheticLambda0`.`m$1`(fragment, "Fragment already added: ")
    }

    /**
     * Writes one row in USERATTRIBUTES keyed by the token's fcmToken, used as attribute_name. An
     * existing row is updated and otherwise a row is inserted. Outer failures are logged and
     * swallowed.
     */
    fun addOrUpdateDeviceAttribute(userAttribute: PushTokens) {
        val baseDao = (runningAsyncCalls as DbAdapter).baseDao
        val sdkInstance = readyAsyncCalls as SdkInstance
        val attributeName = userAttribute.fcmToken
        try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `Evaluator$$ExternalSyntheticLambda1`(22, this, userAttribute), 7
            )
            val contentValues = (runningSyncCalls as MigrationHandler).contentValuesFromDeviceAttribute(userAttribute)
            // The existence check goes through getDeviceAttributeByName. A query error there
            // returns null, so this path then falls through to an insert.
            if (getDeviceAttributeByName(attributeName) != null) {
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `KeyValueStore$$ExternalSyntheticLambda0`(this, 23), 7
                )
                val whereArgs = arrayOf(attributeName)
                try {
                    (baseDao.assets as DatabaseHelper).writableDatabase
                        .update("USERATTRIBUTES", contentValues, "attribute_name =? ", whereArgs)
                } catch (t: Throwable) {
                    Path.Companion.`record_EnFJDm0$default`(1, t, null, BaseDaoLogMessage(baseDao, 4), 4)
                }
                // Returns even when the update threw and was recorded, so a failed update never
                // turns into an insert.
                return
            }
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `ApiManager$$ExternalSyntheticLambda0`(this, 1), 7
            )
            baseDao.insert("USERATTRIBUTES", contentValues)
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `ApiManager$$ExternalSyntheticLambda0`(this, 2), 4
            )
        }
    }

    /**
     * Sets a big-text style from the stored TextContent. Title and message always pass through the
     * builder's length limit, and the summary is added, also limited, only when it is not blank.
     */
    fun applyBigTextStyle(builder: NotificationCompat.Builder) {
        Logger.`print_EnFJDm0$default`(
            (readyAsyncCalls as SdkInstance).logger, 0, null, null,
            `MoEPushHelper$$ExternalSyntheticLambda0`(this, 26), 7
        )
        val style = NotificationCompat.BigTextStyle()
        val textContent = runningSyncCalls as TextContent
        style.mBigContentTitle = NotificationCompat.Builder.limitCharSequenceLength(textContent.title)
        style.mBigText = NotificationCompat.Builder.limitCharSequenceLength(textContent.message)
        val summary = textContent.summary
        if (!summary.isBlank()) {
            style.mSummaryText = NotificationCompat.Builder.limitCharSequenceLength(summary)
            style.mSummaryTextSet = true
        }
        builder.setStyle(style)
    }

    /** Uses the animated image where supported, else the static image, as a big picture. */
    fun buildImageNotification(builder: NotificationCompat.Builder) {
        // Works in two stages. The animated image is tried first, and if that yields no style the
        // static imageUrl is tried. Whichever style results gets the title and message, and if
        // neither works the builder's style is left as it was.
        val context = executorServiceOrNull as Context
        val sdkInstance = readyAsyncCalls as SdkInstance
        val companion = Regex.Companion(27)
        val payload = runningAsyncCalls as NotificationPayload
        val textContent = runningSyncCalls as TextContent
        val imageUrl = payload.imageUrl
        Logger.`print_EnFJDm0$default`(
            sdkInstance.logger, 0, null, null,
            `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 12), 7
        )
        val animatedImgUrl = payload.animatedImgUrl
        var style: NotificationCompat.BigPictureStyle? = null
        // A null or blank animated URL goes straight to the static-image fallback.
        if (animatedImgUrl != null && !animatedImgUrl.isBlank()) {
            val sdkInt = Build.VERSION.SDK_INT
            // Below API 34 the animated path is never tried, and only the static image is
            // considered.
            if (sdkInt < 34) {
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 17), 7
                )
            } else {
                // Remote config maps upper-cased manufacturer names to a minimum API level. -1
                // blocks that manufacturer, and a missing entry imposes no limit. Example: {"X":
                // 35} rejects API 34 and accepts 35.
                val minSdkByManufacturer = sdkInstance.remoteConfig.pushConfig.subWriter as Map<String, Int>
                val locale = Locale.ROOT
                // Upper-casing with Locale.ROOT keeps the lookup key independent of the device
                // language.
                val manufacturer = Build.MANUFACTURER.uppercase(locale)
                val minSdk = minSdkByManufacturer[manufacturer]
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `Http2Connection$$ExternalSyntheticLambda2`(manufacturer, sdkInt, minSdkByManufacturer, 5), 7
                )
                if ((minSdk == null || minSdk != -1) && (minSdk == null || sdkInt >= minSdk)) {
                    // The URL must parse both as URL and as URI, and its path, not its query, must
                    // end in .gif or .webp, ignoring case. Example: a URL whose path is /a.GIF and
                    // that ends in ?x=1 is accepted. A parse error leaves it unsupported and is
                    // recorded.
                    var isSupportedUrl = false
                    try {
                        if (!animatedImgUrl.isBlank()) {
                            URL(animatedImgUrl).toURI()
                            val path = URL(animatedImgUrl).path
                            isSupportedUrl = path.lowercase(locale).endsWith(".gif") ||
                                path.lowercase(locale).endsWith(".webp")
                        }
                    } catch (t: Throwable) {
                        Path.Companion.`record_EnFJDm0$default`(1, t, null, `UtilsKt$$ExternalSyntheticLambda0`(10), 4)
                    }
                    if (isSupportedUrl) {
                        val fileStore = AutoClearedValue(context, sdkInstance, 15)
                        val notificationId = payload.id as String
                        val file: File? = try {
                            val extension = if (animatedImgUrl.endsWith(".gif")) "gif" else "webp"
                            // The cached file name is the SHA-256 of the URL plus the extension.
                            // The same URL for the same notification id reuses the stored file
                            // instead of downloading it again.
                            val fileName = CoreUtils.getSha256ForString(animatedImgUrl) + "." + extension
                            if (fileStore.fileExistsInDirectory(notificationId, fileName)) {
                                fileStore.getFileByName(notificationId, fileName)
                            } else {
                                Utf8.SafeProcessor.fetchAndSaveFile(
                                    context, sdkInstance, animatedImgUrl, notificationId, fileName
                                )
                            }
                        } catch (t: Throwable) {
                            Logger.`print_EnFJDm0$default`(
                                sdkInstance.logger, 1, t, null,
                                `UtilsKt$$ExternalSyntheticLambda4`(28, companion, t), 4
                            )
                            null
                        }
                        // A missing file is logged, style stays null, and the static image is
                        // tried next.
                        if (file == null) {
                            Logger.`print_EnFJDm0$default`(
                                sdkInstance.logger, 0, null, null,
                                `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 19), 7
                            )
                        } else {
                            // The file is exposed through a FileProvider whose authority is the
                            // package name plus a fixed suffix, and that content URI becomes the
                            // icon's path.
                            val uriForFile = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".moengage.provider", file
                            )
                            Logger.`print_EnFJDm0$default`(
                                sdkInstance.logger, 0, null, null,
                                `ConditionValidator$$ExternalSyntheticLambda1`(companion, payload, 1), 7
                            )
                            val animatedStyle = NotificationCompat.BigPictureStyle()
                            val icon = Icon.createWithFilePath(uriForFile.toString())
                            // Converts the platform Icon by its type. Resource icons keep package
                            // and id, the two URI types 4 and 6 keep the URI string, and other
                            // types wrap the Icon itself.
                            val compat: IconCompat = when (AbstractDecoder.getType(icon)) {
                                2 -> {
                                    val resPackage = AbstractDecoder.getResPackage(icon)
                                    IconCompat.createWithResource(AbstractDecoder.getResId(icon), resPackage)
                                }

                                4 -> {
                                    val uri = AbstractDecoder.getUri(icon).toString()
                                    IconCompat(4).also { it.mObj1 = uri }
                                }

                                6 -> {
                                    val uri = AbstractDecoder.getUri(icon).toString()
                                    IconCompat(6).also { it.mObj1 = uri }
                                }

                                else -> IconCompat(-1).also { it.mObj1 = icon }
                            }
                            animatedStyle.mPictureIcon = compat
                            animatedStyle.mPictureContentDescription =
                                payload.animatedImageAccessibilityData?.contentDescription
                            style = animatedStyle
                        }
                    } else {
                        Logger.`print_EnFJDm0$default`(
                            sdkInstance.logger, 0, null, null,
                            `ConditionValidator$$ExternalSyntheticLambda1`(companion, payload, 3), 7
                        )
                    }
                } else {
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 0, null, null,
                        `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 18), 7
                    )
                }
            }
        } else {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 16), 7
            )
        }
        // No animated style was built, for whatever reason, so the static image is used when its
        // URL is not blank.
        if (style == null) {
            if (imageUrl != null && !imageUrl.isBlank()) {
                var bitmap: Bitmap? = Utf8.SafeProcessor.fetchBitmap(
                    sdkInstance.initConfig.networkRequestConfig.domainConfig,
                    imageUrl
                )
                // Only on API 30 and below, wide images are resized to the screen width, keeping
                // their aspect ratio.
                if (Build.VERSION.SDK_INT <= 30) {
                    // Scale landscape images to the screen width.
                    if (bitmap != null && bitmap.width > bitmap.height) {
                        val displayMetrics = context.resources.displayMetrics
                        // Integer math: a 2000x1000 bitmap on a 1080-pixel-wide screen gives 1000
                        // * 1080 / 2000 = 540, so it becomes 1080x540. A scaling failure is
                        // recorded and the original bitmap is kept.
                        val scaledHeight = bitmap.height * displayMetrics.widthPixels / bitmap.width
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, displayMetrics.widthPixels, scaledHeight, true)
                        } catch (t: Throwable) {
                            Path.Companion.`record_EnFJDm0$default`(1, t, null, `UtilsKt$$ExternalSyntheticLambda0`(11), 4)
                        }
                    }
                }
                if (bitmap != null) {
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 0, null, null,
                        `ConditionValidator$$ExternalSyntheticLambda1`(payload), 7
                    )
                    val pictureStyle = NotificationCompat.BigPictureStyle()
                    val compat = IconCompat(1)
                    compat.mObj1 = bitmap
                    pictureStyle.mPictureIcon = compat
                    // The accessibility description is set only on API 31 and up; below that the
                    // style carries only the picture.
                    if (Build.VERSION.SDK_INT >= 31) {
                        pictureStyle.mPictureContentDescription = payload.imageAccessibilityData?.contentDescription
                    }
                    style = pictureStyle
                } else {
                    Logger.`print_EnFJDm0$default`(
                        sdkInstance.logger, 0, null, null,
                        `MoEPushHelper$$ExternalSyntheticLambda0`(15), 7
                    )
                }
            } else {
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 0, null, null,
                    `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 14), 7
                )
            }
            // With neither image usable, the method returns here without calling setStyle, so
            // title and message are not applied either.
            if (style == null) {
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 3, null, null,
                    `MoEPushHelper$$ExternalSyntheticLambda0`(companion, 13), 6
                )
                return
            }
        }
        // Both picture styles take the title as big content title and the message, not the
        // summary, as summary text.
        style.mBigContentTitle = NotificationCompat.Builder.limitCharSequenceLength(textContent.title)
        style.mSummaryText = NotificationCompat.Builder.limitCharSequenceLength(textContent.message)
        style.mSummaryTextSet = true
        builder.setStyle(style)
    }

    /** Removes the pending timeout of [token]. */
    fun cancel(token: StartStopToken) {
        // The map is guarded by the lock object in runningAsyncCalls, the same one track uses.
        // Removing under that lock means only one caller gets the runnable for a token.
        val runnable = synchronized(runningAsyncCalls!!) {
            (runningSyncCalls as LinkedHashMap<StartStopToken, Runnable>).remove(token)
        }
        // An unknown or already cancelled token gives null, and the handler is left untouched.
        if (runnable != null) {
            ((executorServiceOrNull as zzs).zza as Handler).removeCallbacks(runnable)
        }
    }

    /**
     * Builds the task stack for a deep link. It needs a graph and at least one destination;
     * otherwise it reports through the error helper and returns null. A destination missing from
     * the graph also returns null, before any extras are written.
     */
    fun createTaskStackBuilder(): `Splitter$5`? {
        val context = executorServiceOrNull as Context
        val destinations = runningSyncCalls as ArrayList<NavDeepLinkBuilder.DeepLinkDestination>
        val intent = readyAsyncCalls as Intent
        val currentGraph = runningAsyncCalls as NavGraph?
        if (currentGraph != null) {
            if (!destinations.isEmpty()) {
                val deepLinkIds = arrayListOf<Int>()
                val deepLinkArgs = arrayListOf<Bundle?>()
                var previousDestination: NavDestination? = null
                // Each destination adds the ids of its path from the previous destination. Each id
                // is paired with that destination's arguments, so the id and argument arrays
                // always have the same length.
                for (d in destinations) {
                    val destinationId = d.destinationId
                    val arguments = d.arguments
                    val dest = findDestination(destinationId)
                    if (dest == null) {
                        `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`(
                            "Navigation destination ",
                            NavDestination.Companion.getDisplayName(context, destinationId),
                            " cannot be found in the navigation graph ", currentGraph
                        )
                        return null
                    }
                    // Example: if B yields two ids and then C yields one, the ids have three
                    // entries and the arguments are [B's args, B's args, C's args].
                    val ids = dest.buildDeepLinkIds(previousDestination)
                    for (deepLinkId in ids) {
                        deepLinkIds.add(deepLinkId)
                        deepLinkArgs.add(arguments)
                    }
                    previousDestination = dest
                }
                // The extras are written to the stored Intent itself, so a later call rewrites
                // them from the current destinations.
                intent.putExtra("android-support-nav:controller:deepLinkIds", deepLinkIds.toIntArray())
                intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", deepLinkArgs)
                val taskStackBuilder = `Splitter$5`(context)
                val intents = taskStackBuilder.`val$sequence` as ArrayList<Intent?>
                // A copy of the Intent is pushed with its parent stack. The copy keeps the extras
                // written so far.
                taskStackBuilder.addNextIntentWithParentStack(Intent(intent))
                // The intents list is read after the push, so it includes the parent intents.
                // Every one of them gets the original Intent as an extra.
                for (i in 0 until intents.size) {
                    intents[i]?.putExtra("android-support-nav:controller:deepLinkIntent", intent)
                }
                return taskStackBuilder
            }
            `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$2`(
                "You must call setDestination() or addDestination() before constructing the deep link"
            )
            return null
        }
        `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$2`("You must call setGraph() before constructing the deep link")
        return null
    }

    /**
     * Deletes every row of CUSTOM_DEVICE_ATTRIBUTES and returns the DAO's count. Unlike most
     * methods here, errors are not caught and reach the caller.
     */
    fun deleteAllDeviceAttributes(): Int {
        Logger.`print_EnFJDm0$default`(
            (readyAsyncCalls as SdkInstance).logger, 0, null, null,
            `KeyValueStore$$ExternalSyntheticLambda0`(this, 19), 7
        )
        return (runningAsyncCalls as DbAdapter).baseDao.delete("CUSTOM_DEVICE_ATTRIBUTES")
    }

    /**
     * Deletes the DATAPOINTS row whose _id equals the entity's id. Errors are recorded and give
     * -1, the value deleteInteractionData checks for.
     */
    fun deleteDataPoint(event: DataPointEntity): Int {
        Logger.`print_EnFJDm0$default`(
            (readyAsyncCalls as SdkInstance).logger, 0, null, null,
            `AnalyticsLocalRepositoryImpl$$ExternalSyntheticLambda16`(this, event, 1), 7
        )
        val whereArgs = arrayOf(event.id.toString())
        val baseDao = (runningAsyncCalls as DbAdapter).baseDao
        return try {
            (baseDao.assets as DatabaseHelper).writableDatabase.delete("DATAPOINTS", "_id = ?", whereArgs)
        } catch (t: Throwable) {
            Path.Companion.`record_EnFJDm0$default`(1, t, null, BaseDaoLogMessage(baseDao, 3), 4)
            -1
        }
    }

    /**
     * Deletes the given points one by one and stops at the first -1. Rows deleted before that stay
     * deleted, so the result is not all-or-nothing.
     */
    fun deleteInteractionData(interactions: List<*>): Long {
        val sdkInstance = readyAsyncCalls as SdkInstance
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 22), 7
            )
            for (interaction in interactions as List<DataPointEntity>) {
                val result = deleteDataPoint(interaction)
                if (result == -1) {
                    return -1L
                }
            }
            // Reached only when every delete succeeded; an empty list also returns 1.
            1L
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 24), 4
            )
            -1L
        }
    }

    /**
     * Adds [current] to [visited] after all of its dependencies; [sorted] holds the nodes on the
     * current path, so meeting one of them again means the graph has a cycle.
     */
    fun dfs(current: Any?, visited: ArrayList<Any?>, sorted: HashSet<Any?>) {
        // A node that is already finished is skipped, so a shared dependency appears once in
        // visited. Example: from A with {A:[B], B:[C]}, visited becomes [C, B, A].
        if (visited.contains(current)) return
        if (!sorted.contains(current)) {
            sorted.add(current)
            // A node with no entry in the dependency map has no dependencies and is finished at
            // once.
            val currentParents = (readyAsyncCalls as SimpleArrayMap<Any?, ArrayList<Any?>>)[current]
            if (currentParents != null) {
                for (i in 0 until currentParents.size) {
                    dfs(currentParents[i], visited, sorted)
                }
            }
            // The node leaves the current path before it is marked finished. That is why a node
            // reached again by a second path is skipped rather than reported as a cycle.
            sorted.remove(current)
            visited.add(current)
            return
        }
        // Meeting a node that is still on the current path goes to the error helper instead of
        // recursing forever.
        `FacebookSdk$$ExternalSyntheticLambda1`.m("This graph contains cyclic dependencies")
    }

    /**
     * Creates the pool once under this object's monitor. It has no core threads, an Int.MAX_VALUE
     * thread cap and a 60-second idle timeout, and a SynchronousQueue hands each task straight to
     * a thread. As a result, tasks start at once, and the 64 and 5 limits in the promotion pass
     * are what bound concurrency.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        if (executorServiceOrNull as ThreadPoolExecutor? == null) {
            executorServiceOrNull = ThreadPoolExecutor(
                0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(),
                `_UtilJvmKt$$ExternalSyntheticLambda1`("$okHttpName Dispatcher", false)
            )
        }
        return executorServiceOrNull as ThreadPoolExecutor
    }

    /**
     * Allows a non-intrusive nudge only when it has a position, no nudge is being processed at
     * that position for this instance, and the campaign is not already visible for the instance. A
     * missing set for the instance counts as empty, so it allows.
     */
    fun filterNudges(campaign: InAppCampaign, cache: InAppCache, instanceId: String): Boolean {
        val sdkInstance = readyAsyncCalls as SdkInstance
        Logger.`log$default`(sdkInstance.logger, 0, null, `Evaluator$$ExternalSyntheticLambda37`(this, campaign, 2), 7)
        val position = campaign.campaignMeta.position
        // A campaign without a position is rejected before the processing and visibility checks
        // run.
        if (position == null) {
            Logger.`log$default`(sdkInstance.logger, 0, null, `Evaluator$$ExternalSyntheticLambda37`(this, campaign, 3), 7)
            return false
        }
        val processingPositions = InAppModuleManager.processingNonIntrusiveNudgePositions.get(instanceId) as Set<*>?
        val isPositionProcessing = processingPositions?.contains(position) ?: false
        val positionMessage = `InAppModuleManager$$ExternalSyntheticLambda6`(position, isPositionProcessing, 0)
        val tag = `Attribute$$ExternalSyntheticLambda0`(1)
        Path.Companion.`record_EnFJDm0`(PlatformLogLevel.Companion.`fromInt_JXiudLw`(5), null, tag, positionMessage)
        val campaignId = campaign.campaignMeta.campaignId
        val visibleCampaigns = cache.visibleCampaigns.get(instanceId) as Set<*>?
        val isCampaignVisible = visibleCampaigns?.contains(campaignId) ?: false
        // Example: position free and campaign not visible gives true; either one being busy gives
        // false.
        val canShow = !isPositionProcessing && !isCampaignVisible
        Logger.`log$default`(
            sdkInstance.logger, 0, null,
            `ViewBuilder$$ExternalSyntheticLambda18`(this, campaign, isPositionProcessing, isCampaignVisible, canShow), 7
        )
        return canShow
    }

    /**
     * Returns null both for an unknown who and for a slot that makeInactive cleared to null.
     */
    fun findActiveFragment(who: String): Fragment? {
        return (readyAsyncCalls as HashMap<String, FragmentStateManager?>).get(
            who
        )?.mFragment
    }

    /** Breadth-first search of the graph for the destination with [destinationId]. */
    fun findDestination(destinationId: Int): NavDestination? {
        val deque = kotlin.collections.ArrayDeque<NavDestination>()
        val currentGraph = runningAsyncCalls as NavGraph
        deque.addLast(currentGraph)
        while (!deque.isEmpty()) {
            val node = deque.removeFirst()
            // The root graph is checked first, so an id equal to the graph's own id returns the
            // graph itself.
            if (node.id == destinationId) {
                return node
            }
            // Only nested graphs are expanded. If ids repeat, the match closest to the root wins,
            // and among equals the first in iteration order.
            if (node is NavGraph) {
                for (destination in node) {
                    deque.addLast(destination)
                }
            }
        }
        return null
    }

    /**
     * Searches running calls first and then ready calls, and returns the first whose original
     * request host matches exactly. The shown caller runs it while holding the dispatcher lock.
     */
    fun findExistingCallWithHost(host: String): RealCall.AsyncCall? {
        for (call in runningAsyncCalls as ArrayDeque<RealCall.AsyncCall>) {
            if (call.call.originalRequest.url.host == host) return call
        }
        for (call in readyAsyncCalls as ArrayDeque<RealCall.AsyncCall>) {
            if (call.call.originalRequest.url.host == host) return call
        }
        return null
    }

    /**
     * Looks in each non-null active manager. If its fragment's who differs, the search continues
     * in that fragment's child store, recursively. The first match in map iteration order is
     * returned.
     */
    fun findFragmentByWho(who: String): Fragment? {
        for (fragmentStateManager in (readyAsyncCalls as HashMap<String, FragmentStateManager?>).values) {
            if (fragmentStateManager != null) {
                var fragment: Fragment? = fragmentStateManager.mFragment
                if (who != fragment!!.mWho) {
                    fragment = fragment.mChildFragmentManager.mFragmentStore.findFragmentByWho(who)
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * Finds the wrapper by identity, so repeated calls for the same ActionMode reuse one wrapper.
     * Wrappers are only ever added to the list here.
     */
    fun getActionModeWrapper(mode: ActionMode): SupportActionModeWrapper {
        val actionModes = runningAsyncCalls as ArrayList<SupportActionModeWrapper?>
        val size = actionModes.size
        run {
            var i = 0
            while (i < size) {
                val wrapper = actionModes[i]
                if (wrapper != null && wrapper.mWrappedObject === mode) {
                    return wrapper
                }
                i++
            }
        }
        // Didn't find an action mode to get a wrapper for. Make a new one.
        val wrapper = SupportActionModeWrapper((readyAsyncCalls as Context), mode)
        actionModes.add(wrapper)
        return wrapper
    }

    /**
     * Copies only the non-null managers, so slots cleared by makeInactive are left out.
     */
    fun getActiveFragmentStateManagers(): ArrayList<FragmentStateManager> {
        val active = ArrayList<FragmentStateManager>()
        for (fragmentStateManager in (readyAsyncCalls as HashMap<String, FragmentStateManager?>).values) {
            if (fragmentStateManager != null) {
                active.add(fragmentStateManager)
            }
        }
        return active
    }

    /**
     * Lists one element per map entry, using null for slots cleared by makeInactive, so its size
     * equals the map size rather than the count of live fragments.
     */
    val activeFragments: ArrayList<Fragment?>
        get() {
            val activeFragments = readyAsyncCalls as HashMap<String, FragmentStateManager?>
            val active = ArrayList<Fragment?>()
            for (fragmentStateManager in activeFragments.values) {
                fragmentStateManager?.run {
                    active.add(mFragment)
                } ?: active.add(null)
            }
            return active
        }

    /**
     * Goes through the memoized function in runningSyncCalls, so requests it treats as equal
     * return one cached descriptor.
     */
    fun getClass(id: ClassId, typeParametersCount: List<*>): ModuleAwareClassDescriptor {
        return (runningSyncCalls as LockBasedStorageManager.MapBasedMemoizedFunctionToNotNull<Any, Any>)
            .invoke(NotFoundClasses.ClassRequest(id, typeParametersCount)) as ModuleAwareClassDescriptor
    }

    /**
     * Reads all data points returned by the query, ordered by gtime ascending, converting each
     * row. An empty table, a null cursor or any error gives an empty list, and the cursor is
     * closed in every case.
     */
    fun getDataPoints(): List<*> {
        val empty = emptyList<Any?>()
        val sdkInstance = readyAsyncCalls as SdkInstance
        var eventCursor: Cursor? = null
        try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 15), 7
            )
            eventCursor = (runningAsyncCalls as DbAdapter).query(
                "DATAPOINTS",
                zzcw(PROJECTION_DATA_POINTS, null, "gtime ASC", 100, 12)
            )
            // A cursor with zero rows takes the empty path and logs that nothing was found.
            if (eventCursor != null && eventCursor.count != 0) {
                val dataPoints = ArrayList<Any?>()
                while (eventCursor.moveToNext()) {
                    dataPoints.add((runningSyncCalls as MigrationHandler).dataPointFromCursor(eventCursor))
                }
                return dataPoints
            }
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 16), 7
            )
            return empty
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 15), 4
            )
            return empty
        } finally {
            eventCursor?.close()
        }
    }

    /**
     * Returns the first USERATTRIBUTES row whose attribute_name equals name. Null means none
     * matched, or the query failed and was logged, so callers cannot tell these two cases apart.
     */
    fun getDeviceAttributeByName(name: String): PushTokens? {
        val sdkInstance = readyAsyncCalls as SdkInstance
        var attributeCursor: Cursor? = null
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `Properties$$ExternalSyntheticLambda2`(name, 22, this), 7
            )
            attributeCursor = (runningAsyncCalls as DbAdapter).query(
                "USERATTRIBUTES",
                zzcw(
                    PROJECTION_DEVICE_ATTRIBUTE,
                    PendingPostQueue(22, "attribute_name=?", arrayOf(name)), null, 0, 60
                )
            )
            if (attributeCursor != null && attributeCursor.moveToFirst()) {
                (runningSyncCalls as MigrationHandler).deviceAttributeFromCursor(attributeCursor)
            } else {
                null
            }
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 7), 4
            )
            null
        } finally {
            attributeCursor?.close()
        }
    }

    /**
     * Decodes the JSON map stored under core_feature_usage. A missing key, a null decode result
     * and any decode error all give the empty map.
     */
    fun getFeatureUsageInfo(): Map<*, *> {
        val empty = emptyMap<String, String>()
        Logger.`print_EnFJDm0$default`(
            (readyAsyncCalls as SdkInstance).logger, 0, null, null,
            `KeyValueStore$$ExternalSyntheticLambda0`(this, 27), 7
        )
        return kotlin.runCatching {
            val featureStr: String? =
                (executorServiceOrNull as DataAccessor).preference.getString("core_feature_usage", null)
            if (featureStr != null) {
                (Json.Default.decodeFromString(
                    featureStr,
                    HashMapSerializer(StringSerializer, StringSerializer, 1)
                ) as Map<*, *>?) ?: empty
            } else {
                empty
            }
        }.getOrDefault(empty)
    }

    /**
     * Returns a copy taken under the list's monitor, so callers can iterate while addFragment
     * runs. The empty case skips the lock and returns the shared immutable empty list.
     */
    fun getFragments(): List<Fragment> {
        val added = executorServiceOrNull as ArrayList<Fragment>
        if (added.isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(added) {
            return ArrayList(added)
        }
    }

    /**
     * Fetches a campaign payload through the repository, mapping failures to reason codes. On
     * success it also merges any frequency-capping data from the payload into device-level storage
     * before returning the same result.
     */
    fun getPayloadForCampaign(campaign: InAppCampaign, meta: TriggerRequestMeta?): RepositoryResult {
        val sdkInstance = readyAsyncCalls as SdkInstance
        val context = executorServiceOrNull as Context
        val campaignMeta = campaign.campaignMeta
        // For HTML campaigns a WebView warm-up is scheduled, if required, before the request is
        // sent.
        if (campaignMeta.inAppType == InAppType.HTML) {
            val applicationContext = context.applicationContext
            WebViewWarmer.scheduleWarmIfRequired(applicationContext, sdkInstance)
        }
        val repository = runningSyncCalls as InAppRepository
        // Without a current activity, the request carries an empty activity name.
        val currentActivityName = InAppModuleManager.getCurrentActivityName() ?: ""
        val inAppContext = InAppInstanceProvider.`getCacheForInstance$inapp`(sdkInstance).inAppContext
        val deviceType = CoreUtils.getDeviceType(context)
        val userIdentifiers = getUserIdentifiers(context, sdkInstance)
        val identifiersJson = defaultJsonSerializer.encodeToJsonElement(
            UserIdentifiers.serializer(),
            userIdentifiers
        ) as JsonObject
        val localRepository = repository.localRepository
        val repositorySdkInstance = repository.sdkInstance
        Logger.`log$default`(
            repositorySdkInstance.logger, 0, null,
            `InAppRepository$$ExternalSyntheticLambda13`(repository, 0), 7
        )
        val result: RepositoryResult = try {
            // A disabled module returns FEATURE_DISABLED before any request is built or sent.
            if (!repository.isModuleEnabled()) {
                RepositoryResult.Failure(RequestFailureReasonCode.FEATURE_DISABLED, "In-app module is disabled", null)
            } else {
                val baseRequest = localRepository.baseRequest()
                val campaignId = campaignMeta.campaignId
                val campaignContext = campaignMeta.campaignContext
                val queryParams = localRepository.getQueryParams()
                val request = CampaignRequest(
                    baseRequest, campaignId, currentActivityName, inAppContext, meta,
                    campaignContext, deviceType, identifiersJson, queryParams
                )
                when (val networkResult = repository.remoteRepository.fetchCampaignPayload(request)) {
                    is ResultFailure -> {
                        val error = networkResult.data as CampaignError
                        repository.responseHandler.handleCampaignPayloadError(error, request, context)
                        // A parsing exception wins over the code. Otherwise 500 and above is
                        // SERVER_ERROR and anything else is NETWORK_ERROR. Example: 503 gives
                        // SERVER_ERROR, 404 gives NETWORK_ERROR.
                        val code = if (error.hasParsingException) {
                            RequestFailureReasonCode.PARSE_ERROR
                        } else if (error.code >= 500) {
                            RequestFailureReasonCode.SERVER_ERROR
                        } else {
                            RequestFailureReasonCode.NETWORK_ERROR
                        }
                        RepositoryResult.Failure(code, error.message, null)
                    }

                    is ResultSuccess -> RepositoryResult.Success(networkResult.data as CampaignPayload)
                }
            }
        } catch (t: Throwable) {
            Logger.`log$default`(
                repositorySdkInstance.logger, 1, t,
                `InAppRepository$$ExternalSyntheticLambda13`(repository, 1), 4
            )
            // Any throw while building or sending the request gives UNKNOWN_ERROR with the
            // throwable attached, and no capping update follows.
            RepositoryResult.Failure(RequestFailureReasonCode.UNKNOWN_ERROR, "Failed to fetch campaign payload", t)
        }
        if (result is RepositoryResult.Success) {
            val payload = result.data as CampaignPayload
            val payloadJson = ZipUtil.toJsonObject(payload.payload)
            val currentTimeMillis = System.currentTimeMillis()
            try {
                // Capping is updated only when the payload has a non-empty frequency_data object
                // and capping settings exist locally.
                val frequencyData = payloadJson["frequency_data"]?.jsonObject
                if (frequencyData != null && !frequencyData.isEmpty()) {
                    val inAppRepository = InAppInstanceProvider.`getRepositoryForInstance$inapp`(context, sdkInstance)
                    val inAppLocalRepository = inAppRepository.localRepository
                    if (inAppLocalRepository.getFrequencyCappingSettings() != null) {
                        val storedData = inAppLocalRepository.fetchStoredFrequencyCappingDeviceLevelData()
                        Logger.`log$default`(
                            sdkInstance.logger, 0, null,
                            `CampaignHandler$$ExternalSyntheticLambda59`(currentTimeMillis, storedData), 7
                        )
                        // Stored data stamped later than now is kept, and the payload's data is
                        // ignored. Otherwise the merged map is saved stamped with the current
                        // time.
                        if (storedData != null && storedData.lastUpdateTime > currentTimeMillis) {
                            Logger.`log$default`(sdkInstance.logger, 0, null, `Evaluator$$ExternalSyntheticLambda56`(5), 7)
                        } else {
                            val frequencySerializer = HashMapSerializer(
                                StringSerializer,
                                FrequencyData.serializer() as KSerializer<Any?>,
                                1
                            )
                            val updatedData = updateDeviceLevelFrequencyDataOnPayloadFetch(
                                context, sdkInstance, storedData,
                                defaultJsonSerializer.decodeFromJsonElement(
                                    HashMapSerializer(StringSerializer, frequencySerializer, 1),
                                    frequencyData
                                ) as Map<*, *>
                            )
                            Logger.`log$default`(
                                sdkInstance.logger, 0, null,
                                `Evaluator$$ExternalSyntheticLambda51`(7, updatedData), 7
                            )
                            inAppRepository.storeFrequencyCappingDeviceLevelData(
                                DeviceLevelFrequencyData(currentTimeMillis, updatedData)
                            )
                        }
                    }
                }
            } catch (t: Throwable) {
                // Errors in the capping step are logged and do not change the returned success.
                Logger.`log$default`(sdkInstance.logger, 1, t, `Evaluator$$ExternalSyntheticLambda56`(6), 4)
            }
            Logger.`log$default`(
                sdkInstance.logger, 0, null,
                `UtilsKt$$ExternalSyntheticLambda13`(this, payload, 18), 7
            )
        }
        return result
    }

    /**
     * Counts the BATCH_DATA rows; an error is logged and counted as 0, which looks the same as no
     * pending batches.
     */
    fun getPendingBatchCount(): Long {
        val sdkInstance = readyAsyncCalls as SdkInstance
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `ApiManager$$ExternalSyntheticLambda0`(this, 4), 7
            )
            (runningAsyncCalls as DbAdapter).queryNumEntries("BATCH_DATA")
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `ApiManager$$ExternalSyntheticLambda0`(this, 4), 4
            )
            0L
        }
    }

    /**
     * Per dimension, the end point is value + sign(velocity) * exp(r / (r - 1) * d) * centerX *
     * centerY, where d is the spline deceleration for that velocity and r the deceleration rate.
     * Zero velocity leaves the value unchanged.
     */
    fun getTargetValue(initialValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        // The result vector is created once and then overwritten on every call, so a caller that
        // keeps a returned vector sees it change on the next call.
        if (runningSyncCalls == null) {
            runningSyncCalls = initialValue.`newVector$animation_core`()
        }
        val targetVector = runningSyncCalls as AnimationVector
        val size = targetVector.`getSize$animation_core`()
        for (i in 0 until size) {
            val flingCalculator = (executorServiceOrNull as AtomicReference).base as AngleMeasurer
            val value = initialValue.`get$animation_core`(i)
            val velocity = initialVelocity.`get$animation_core`(i)
            val splineDeceleration = flingCalculator.getSplineDeceleration(velocity)
            val decelerationRate = DecelerationRate
            val distanceCoefficient = flingCalculator.centerX * flingCalculator.centerY
            val distance = (Math.exp(decelerationRate / (decelerationRate - 1.0) * splineDeceleration) *
                distanceCoefficient).toFloat()
            targetVector.`set$animation_core`(Math.signum(velocity) * distance + value, i)
        }
        return targetVector
    }

    /**
     * Returns -1 when no sync version has been stored.
     */
    fun getUsageMetaDataSyncVersion(): Int {
        Logger.`print_EnFJDm0$default`(
            (readyAsyncCalls as SdkInstance).logger, 0, null, null,
            `KeyValueStore$$ExternalSyntheticLambda0`(this, 25), 7
        )
        return (executorServiceOrNull as DataAccessor).preference
            .getInt("core_usage_meta_data_sync_version", -1)
    }

    /**
     * Reads the Int flags through the property reference, looks up the enum-lite entry for those
     * flags, and returns the enum entry at that entry's number. A number outside the entries'
     * range throws.
     */
    fun getValue(thisRef: Any?, property: KProperty<*>): Enum<*> {
        val flags = ((executorServiceOrNull as MutablePropertyReference1Impl).get(thisRef) as Number).toInt()
        val entry = (readyAsyncCalls as Operation).get(flags) as Internal.EnumLite
        return (runningAsyncCalls as EnumEntries<*>)[entry.number] as Enum<*>
    }

    /**
     * Converts play time to whole milliseconds and takes the fraction of the fling's duration,
     * using 1 when the duration is 0. The spline's velocity coefficient is then scaled by distance
     * / duration * 1000, giving units per second with the sign of the initial velocity.
     */
    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // Like getTargetValue, this fills a vector once and reuses it, but in runningAsyncCalls,
        // so the two results never share an object.
        if (runningAsyncCalls == null) {
            runningAsyncCalls = initialValue.`newVector$animation_core`()
        }
        val velocityVector = runningAsyncCalls as AnimationVector
        val size = velocityVector.`getSize$animation_core`()
        for (i in 0 until size) {
            val flingCalculator = (executorServiceOrNull as AtomicReference).base as AngleMeasurer
            val velocity = initialVelocity.`get$animation_core`(i)
            val playTimeMillis = playTimeNanos / 1000000L
            val info = flingCalculator.flingInfo(velocity)
            val duration = info.duration
            val velocityCoefficient = AndroidFlingSpline.flingPosition(
                if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            ).velocityCoefficient
            // Example: distance 500, duration 1000 ms and coefficient 1 give 1 * 500 / 1000 * 1000
            // = 500 per second.
            velocityVector.`set$animation_core`(
                Math.signum(info.initialVelocity) * velocityCoefficient * info.distance / duration * 1000.0f, i
            )
        }
        return velocityVector
    }

    /**
     * Check to see if we have android.permission.ACCESS_NETWORK_STATE.
     *
     * @return True if the app has android.permission.ACCESS_NETWORK_STATE.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        // The first check is cached in the slot as a Boolean, so later grants or revocations are
        // not seen. A missing permission logs the debug hint on every call while that tag is
        // loggable at debug level.
        if (runningSyncCalls == null) {
            val checkPermission: Int =
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
            runningSyncCalls = checkPermission == PackageManager.PERMISSION_GRANTED
        }
        if (runningSyncCalls == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: " + Manifest.permission.ACCESS_NETWORK_STATE
                    + " this should normally be included by the manifest merger, but may needed"
                    + " to be manually added to your manifest"
            )
        }
        return runningSyncCalls as Boolean
    }

    /**
     * True when at least one CUSTOM_DEVICE_ATTRIBUTES row has sync_status 0. Errors are logged and
     * give false, and the cursor is closed either way.
     */
    fun hasCustomSyncPendingDeviceAttributes(): Boolean {
        val sdkInstance = readyAsyncCalls as SdkInstance
        var attributeCursor: Cursor? = null
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 11), 7
            )
            attributeCursor = (runningAsyncCalls as DbAdapter).query(
                "CUSTOM_DEVICE_ATTRIBUTES",
                zzcw(arrayOf("_id"), PendingPostQueue(22, "sync_status= ? ", arrayOf("0")), null, 1, 28)
            )
            attributeCursor != null && attributeCursor.count != 0
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 11), 4
            )
            false
        } finally {
            attributeCursor?.close()
        }
    }

    /**
     * True when DATAPOINTS has any rows; a failed count is logged and reported as false.
     */
    fun hasDataPoints(): Boolean {
        val sdkInstance = readyAsyncCalls as SdkInstance
        return try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 10), 7
            )
            (runningAsyncCalls as DbAdapter).queryNumEntries("DATAPOINTS") != 0L
        } catch (e: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, e, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 10), 4
            )
            false
        }
    }

    /**
     * Check to see if we have android.permission.WAKE_LOCK.
     *
     * @return True if the app has android.permission.WAKE_LOCK.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        // Same caching and logging as the network-state check, but stored in runningAsyncCalls, so
        // one instance can cache both results.
        if (runningAsyncCalls == null) {
            val checkPermission: Int =
                context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK)
            runningAsyncCalls = checkPermission == PackageManager.PERMISSION_GRANTED
        }
        if (runningAsyncCalls == false && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: " + Manifest.permission.WAKE_LOCK
                    + " this should normally be included by the manifest merger, but may needed"
                    + " to be manually added to your manifest"
            )
        }
        return runningAsyncCalls as Boolean
    }

    /**
     * Registers the manager under the fragment's who unless a non-null one is already there. A
     * retain-instance change made while the fragment was detached is applied to the view model
     * now, and its flag is cleared.
     */
    fun makeActive(fragmentStateManager: FragmentStateManager) {
        val f: Fragment = fragmentStateManager.mFragment
        val activeFragments = readyAsyncCalls as HashMap<String, FragmentStateManager>
        // A null slot left by makeInactive counts as free, so the fragment can become active again
        // under the same who.
        if (activeFragments[f.mWho] != null) {
            return
        }
        activeFragments[f.mWho] = fragmentStateManager
        if (f.mRetainInstanceChangedWhileDetached) {
            if (f.mRetainInstance) {
                (runningSyncCalls as FragmentManagerViewModel).addRetainedFragment(f)
            } else {
                (runningSyncCalls as FragmentManagerViewModel).removeRetainedFragment(f)
            }
            f.mRetainInstanceChangedWhileDetached = false
        }
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set $f")
        }
    }

    /**
     * Removes a retaining fragment from the view model. It then sets the slot to null, keeping the
     * key, only when the slot holds this very manager, which is why the lookups skip or report
     * null values.
     */
    fun makeInactive(fragmentStateManager: FragmentStateManager) {
        val activeFragments = readyAsyncCalls as HashMap<String, FragmentStateManager?>
        val f: Fragment = fragmentStateManager.mFragment
        if (f.mRetainInstance) {
            (runningSyncCalls as FragmentManagerViewModel).removeRetainedFragment(f)
        }
        if (activeFragments[f.mWho] === fragmentStateManager && activeFragments.put(
                f.mWho,
                null
            ) != null
        ) {
            if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                Log.v("FragmentManager", "Removed fragment from active set $f")
            }
        }
    }

    /**
     * Forwards to the framework callback with the cached mode wrapper and a new item wrapper for
     * each click.
     */
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return (executorServiceOrNull as android.view.ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            MenuItemWrapperICS(readyAsyncCalls as Context, item as SupportMenuItem)
        )
    }

    /**
     * Menu wrappers are cached per menu, so repeated create calls with the same menu hand the
     * callback the same wrapper.
     */
    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val callback = executorServiceOrNull as android.view.ActionMode.Callback
        val actionModeWrapper = getActionModeWrapper(mode)
        val menus = runningSyncCalls as SimpleArrayMap<Menu, Menu>
        var wrappedMenu = menus[menu]
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(readyAsyncCalls as Context, menu as MenuBuilder)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(actionModeWrapper, wrappedMenu)
    }

    /**
     * Writes the map as JSON under core_feature_usage, the key getFeatureUsageInfo reads. Errors
     * are logged, and the stored value is not replaced.
     */
    fun saveFeatureUsageInfo(featureMap: Map<*, *>) {
        val sdkInstance = readyAsyncCalls as SdkInstance
        try {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 0, null, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 28), 7
            )
            val preference = (executorServiceOrNull as DataAccessor).preference
            preference.putString(
                "core_feature_usage",
                Json.Default.encodeToString(
                    HashMapSerializer(StringSerializer, StringSerializer, 1) as KSerializer<Any?>,
                    featureMap
                )
            )
        } catch (t: Throwable) {
            Logger.`print_EnFJDm0$default`(
                sdkInstance.logger, 1, t, null,
                `KeyValueStore$$ExternalSyntheticLambda0`(this, 28), 4
            )
        }
    }

    /**
     * Does nothing unless large icons are enabled. The icon URL is fetched with a memory cache for
     * rich push and no cache otherwise. The configured resource is the fallback when the fetch
     * gives nothing and its id is not -1. With neither, the builder is left untouched, and errors
     * are logged.
     */
    fun setNotificationLargeIcon(builder: NotificationCompat.Builder) {
        val addOnFeatures = (runningAsyncCalls as NotificationPayload).addOnFeatures
        val sdkInstance = readyAsyncCalls as SdkInstance
        val initConfig = sdkInstance.initConfig
        if (initConfig.push.meta.isLargeIconDisplayEnabled) {
            try {
                var largeIconBitmap: Bitmap? = if (!addOnFeatures.largeIconUrl.isBlank()) {
                    val strategy = if (addOnFeatures.isRichPush) CacheStrategy.MEMORY else CacheStrategy.NONE
                    PendingPostQueue(sdkInstance, 24).getBitmapFromUrl(addOnFeatures.largeIconUrl, strategy)
                } else {
                    null
                }
                if (largeIconBitmap == null && initConfig.push.meta.largeIcon != -1) {
                    largeIconBitmap = BitmapFactory.decodeResource(
                        (executorServiceOrNull as Context).resources,
                        initConfig.push.meta.largeIcon,
                        null
                    )
                }
                if (largeIconBitmap != null) {
                    builder.setLargeIcon(largeIconBitmap)
                }
            } catch (t: Throwable) {
                Logger.`print_EnFJDm0$default`(
                    sdkInstance.logger, 1, t, null,
                    `MoEPushHelper$$ExternalSyntheticLambda0`(this, 27), 4
                )
            }
        }
    }

    /**
     * A non-null bundle is stored under who and a null bundle removes the entry. Either way the
     * previous bundle, or null, is returned.
     */
    fun setSavedState(saved: Bundle?, who: String): Bundle? {
        val backStates = runningAsyncCalls as HashMap<String, Bundle?>
        return if (saved != null) {
            backStates.put(who, saved)
        } else {
            backStates.remove(who)
        }
    }

    /**
     * Clears the flag's bit field and then adds its value. Example: bitWidth 2, offset 3 and value
     * 1 on flags 0b11111 give mask 0b11000, then 0b00111, then 0b01111.
     */
    fun setValue(thisRef: Any?, property: KProperty<*>, value: Enum<*>) {
        val reference = executorServiceOrNull as MutablePropertyReference1Impl
        val flag = (runningSyncCalls as ArrayList<FlagImpl>)[value.ordinal]
        val flags = (reference.get(thisRef) as Number).toInt()
        val mask = (1 shl flag.bitWidth) - 1
        val offset = flag.offset
        reference.set(thisRef, (flags and (mask shl offset).inv()) + (flag.value shl offset))
    }

    /**
     * Only tag 25 delegates to the stored writer; every other tag uses the default Object text.
     */
    override fun toString(): String {
        return when (classId) {
            25 -> (runningSyncCalls as UPCAWriter).toString()
            else -> super.toString()
        }
    }

    /** Schedules a delayed runnable for [token] that [cancel] can remove. */
    fun track(token: StartStopToken) {
        // The runnable is mapped under the shared lock before it is posted, so cancel can find it
        // as soon as it could run. postDelayed takes milliseconds, so the delay is 5,400,000 ms,
        // which is 90 minutes.
        val timeoutRunnable = `Processor$$ExternalSyntheticLambda2`(19, this, token)
        synchronized(runningAsyncCalls!!) {
            (runningSyncCalls as LinkedHashMap<StartStopToken, Runnable>).put(token, timeoutRunnable)
        }
        ((executorServiceOrNull as zzs).zza as Handler).postDelayed(timeoutRunnable, 5400000L)
    }

    /** Reports the first added destination that is missing from the graph. */
    fun verifyAllDestinations() {
        val destinations = runningSyncCalls as ArrayList<NavDeepLinkBuilder.DeepLinkDestination>
        for (destination in destinations) {
            val destinationId = destination.destinationId
            // Uses the same breadth-first lookup as createTaskStackBuilder, so a destination found
            // here is also found there while the graph is unchanged.
            if (findDestination(destinationId) == null) {
                `HttpUrl$$ExternalSyntheticBUOutline0`.`m$1`(
                    `ObjectListKt$$ExternalSyntheticOutline0`.m_4(
                        "Navigation destination ",
                        NavDestination.Companion.getDisplayName(executorServiceOrNull as Context, destinationId),
                        " cannot be found in the navigation graph "
                    ),
                    runningAsyncCalls as NavGraph
                )
                break
            }
        }
    }

    /**
     * Turns a raw argument into a constant within the loader's module. An unsupported value
     * becomes an error value naming the argument, so the list gains exactly one element per call.
     */
    override fun visit(value: Any?) {
        val elements = executorServiceOrNull as ArrayList<ConstantValue<*>>
        val annotationLoader = readyAsyncCalls as BlockRunner
        val name = runningAsyncCalls as Name
        var constant: ConstantValue<*>? =
            ConstantValueFactory.createConstantValue(value, annotationLoader.scope as ModuleDescriptorImpl)
        if (constant == null) {
            constant = ErrorValue.ErrorValueWithMessage("Unsupported annotation argument: $name")
        }
        elements.add(constant)
    }

    /**
     * For a nested annotation, the loader fills a new list, and the returned visitor is built from
     * the loader's visitor, this visitor and that list.
     */
    override fun visitAnnotation(classId: ClassId): KotlinJvmBinaryClass.AnnotationArgumentVisitor {
        val list = ArrayList<Any?>()
        val visitor = (readyAsyncCalls as BlockRunner).loadAnnotation(classId, SourceElement.NO_SOURCE, list)
        return Retrofit.Builder(visitor, this, list)
    }

    /**
     * Class literals are stored as normal-class values in the same element list as other
     * constants.
     */
    override fun visitClassLiteral(value: ClassLiteralValue) {
        (executorServiceOrNull as ArrayList<Any?>).add(KClassValue(KClassValue.Value.NormalClass(value)))
    }

    /**
     * Tag 22 stores the collected annotations under the member signature, only when some were
     * found. Other tags convert the collected elements once the array argument ends.
     */
    override fun visitEnd() {
        when (classId) {
            22 -> {
                val annotations = readyAsyncCalls as ArrayList<*>
                if (!annotations.isEmpty()) {
                    ((runningAsyncCalls as WriterJob).job as HashMap<MemberSignature, Any?>)
                        .put(executorServiceOrNull as MemberSignature, annotations)
                }
            }

            else -> {
                val argumentVisitor = runningSyncCalls as ImageLoader.Builder
                val name = runningAsyncCalls as Name
                val elements = executorServiceOrNull as ArrayList<Any?>
                val parameter = AppEventDiskStore.getAnnotationParameterByName(
                    name,
                    argumentVisitor.diskCacheLazy as ModuleAwareClassDescriptor
                )
                // When the annotation class has a parameter with this name, the elements become a
                // typed array under that name in the parent's value map.
                if (parameter != null) {
                    val defaults = argumentVisitor.defaults as HashMap<Name, Any?>
                    val values = DFS.compact(elements)
                    defaults.put(name, TypedArrayValue(values, parameter.type))
                } else if ((argumentVisitor.memoryCacheLazy as BlockRunner)
                        .isImplicitRepeatableContainer(argumentVisitor.eventListenerFactory as ClassId) &&
                    name.asString() == "value"
                ) {
                    val annotationValues = ArrayList<AnnotationValue>()
                    // Otherwise, for the value argument of an implicit repeatable container, only
                    // AnnotationValue elements are kept. Their annotations are added one by one to
                    // the parent's annotation list, and other constants are dropped.
                    for (element in elements) {
                        if (element is AnnotationValue) {
                            annotationValues.add(element)
                        }
                    }
                    val annotations = argumentVisitor.componentRegistry as MutableList<AnnotationDescriptor>
                    for (annotationValue in annotationValues) {
                        annotations.add(annotationValue.value as AnnotationDescriptor)
                    }
                }
            }
        }
    }

    /**
     * Records an enum constant by its class id and entry name, in visit order.
     */
    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {
        (executorServiceOrNull as ArrayList<Any?>).add(EnumValue(enumClassId, enumEntryName))
    }

    /**
     * Parameter annotations are keyed by the member signature plus "@" and the index. For example
     * "foo()V" with index 1 becomes "foo()V@1". The list is created on first use and shared by
     * later calls for the same parameter.
     */
    fun visitParameterAnnotation(index: Int, classId: ClassId, source: ReflectAnnotationSource): ImageLoader.Builder {
        val signature = MemberSignature((executorServiceOrNull as MemberSignature).signature + "@" + index)
        val memberAnnotations = runningSyncCalls as WriterJob
        val annotationsBySignature = memberAnnotations.job as HashMap<MemberSignature, MutableList<Any?>>
        var list = annotationsBySignature[signature]
        if (list == null) {
            list = ArrayList()
            annotationsBySignature.put(signature, list)
        }
        return (memberAnnotations.channel as BlockRunner).loadAnnotationIfNotSpecial(classId, source, list)
    }

    /**
     * Passes the stored arguments and this object, wrapped in a new AtomicReference, to the
     * delegate; an IOException from it reaches the caller.
     */
    @Throws(IOException::class)
    override fun zza(file: ZipFile, set: HashSet<Any?>) {
        (runningSyncCalls as zzn).zzf(executorServiceOrNull as zzb, set, AtomicReference(this))
    }

    /**
     * Member annotations are loaded, unless special, into the shared list in readyAsyncCalls,
     * which visitEnd later stores under the member signature.
     */
    override fun visitAnnotation(
        classId: ClassId,
        source: ReflectAnnotationSource
    ): KotlinJvmBinaryClass.AnnotationArgumentVisitor {
        return ((runningAsyncCalls as WriterJob).channel as BlockRunner)
            .loadAnnotationIfNotSpecial(classId, source, readyAsyncCalls as ArrayList<Any?>)
    }
}
