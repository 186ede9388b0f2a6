/*
 * Wraps one captured object and a numeric classId into a no-argument function whose invoke picks a
 * branch by classId, casts the captured object to the type that branch expects and acts on it. The
 * branches are independent and share no state beyond the captured object, and each call runs
 * exactly one of them. Results differ by branch: Unit or Boolean markers, or values such as a
 * count, an offset, a packed number or a newly built helper. Pairing a classId with an object of
 * another type fails with a ClassCastException at that branch's cast.
 */
package androidx.room

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.CombinedClickableNode
import androidx.compose.foundation.OverscrollKt
import androidx.compose.foundation.ScrollableAreaNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material3.ModalBottomSheetDialogWrapper
import androidx.compose.material3.SheetState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.snapshots.SnapshotStateObserver.ObservedScopeMap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.HitTestResultKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.unit.IntRect
import androidx.lifecycle.AtomicReference
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.room.util.DBUtil
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper
import androidx.window.core.Version
import androidx.work.`Data$$ExternalSyntheticLambda0`
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.JobSchedulerExtKt
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.EnqueueUtilsKt
import coil3.svg.internal.AndroidSvg
import com.facebook.`FacebookSdk$$ExternalSyntheticLambda1`
import com.jalsanor.android.messages.ui.widgets.TransformationByGestureView.RotateListener
import java.io.File
import java.math.BigInteger
import java.lang.reflect.Modifier
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Callable
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

/**
 * Any classId not matched by 0 to 28 falls into the final branch, which treats the captured object
 * as a WorkManagerImpl.
 */
class RoomDatabaseLambda1(val captured: Any?, val classId: Int) : () -> Any? {

    /**
     * The Long argument is ignored, and the brush is paired with classId 16.
     */
    constructor(brush: Brush, ignored: Long) : this(brush, 16)

    /**
     * Branch 1 is the only one that does not return or throw inside the when, so it reaches the
     * trailing return null.
     */
    override operator fun invoke(): Any? {
        when (classId) {
            0 -> return (captured as Callable<*>).call()
            1 -> {
                (captured as ComponentActivity).reportFullyDrawn()
            }
            2 -> {
                val state = captured as SeekableTransitionState<*>
                // A missing transition gives a total duration of 0 rather than leaving the
                // previous value.
                state.totalDurationNanos = state.transition?.totalDurationNanos ?: 0L
                return Unit
            }
            3 -> {
                (captured as AbstractClickableNode).onClick()
                // The result is true whether or not the click handler changed anything.
                return true
            }
            4 -> {
                (captured as CombinedClickableNode).onLongClick?.invoke()
                return true
            }
            5 -> {
                val node = captured as ScrollableAreaNode
                // The composition local is read through the node, so a factory of another type
                // throws at this cast; a null factory is allowed.
                val factory = HitTestResultKt.currentValueOf(node, OverscrollKt.LocalOverscrollFactory) as AndroidEdgeEffectOverscrollFactory?
                node.localOverscrollFactory = factory
                // With a null factory, both fields become null; otherwise a new effect is built
                // from the factory's context, density, glow colour and padding.
                node.localOverscrollFactoryCreatedOverscrollEffect = factory
                    ?.let { AndroidEdgeEffectOverscrollEffect(it.context,
                        it.density, it.glowColor, it.glowDrawPadding)}
                return Unit
            }
            6 -> return (captured as LazyListState).layoutInfo.totalItemsCount
            7 -> return captured as AnnotatedString?
            8 -> return (captured as IntRect).topLeft
            9 -> {
                val node = captured as TextAnnotatedStringNode
                // Clearing the substitution and then invalidating semantics, measurement and draw
                // makes the node lay out and paint its own text again.
                node.textSubstitution = null
                HitTestResultKt.requireLayoutNode(node).`invalidateSemantics$ui`()
                HitTestResultKt.requireLayoutNode(node).`invalidateMeasurements$ui`()
                HitTestResultKt.invalidateDraw(node)
                return true
            }
            10 -> {
                val node = captured as TextStringSimpleNode
                // This follows the same order as branch 9, applied to the simple-string text node.
                node.textSubstitution = null
                HitTestResultKt.requireLayoutNode(node).`invalidateSemantics$ui`()
                HitTestResultKt.requireLayoutNode(node).`invalidateMeasurements$ui`()
                HitTestResultKt.invalidateDraw(node)
                return true
            }
            11 -> {
                (captured as ModalBottomSheetDialogWrapper).onDismissRequest()
                return Unit
            }
            12 -> return (captured as SheetState).anchoredDraggableMotionSpec
            13 -> {
                val holder = captured as SaveableHolder<*>
                // The lambda runs with the holder as receiver, so value and saver are read from
                // that holder.
                val fn: SaveableHolder<*>.() -> Any? = {
                    val value = this.value
                    if (value != null) {
                        with(saver as Saver<Any?, Any>) { save(value) }
                    } else {
                        // A null value reports the message through this helper and yields null
                        // instead of calling the saver.
                        `_UtilJvmKt$$ExternalSyntheticLambda0`.m("Value should be initialized")
                        null
                    }
                }
                return fn.invoke(holder)
            }
            14 -> {
                // A null controller yields null; otherwise the controller writes into a fresh
                // bundle, and an empty bundle is also returned as null.
                return (captured as SaveableStateRegistryWrapper)._controller?.let { controller ->
                    val bundle = RotateListener.bundleOf()
                    controller.performSave(bundle)
                    bundle.takeIf { !it.isEmpty }
                }
            }
            15 -> {
                val observer = captured as SnapshotStateObserver
                // Deliver the pending invalidations of every scope map until no changes are left.
                do {
                    // The lock and the sendingNotifications flag make sure only one caller
                    // delivers notifications at a time; if another caller is already delivering,
                    // this pass skips delivery and goes on to drainChanges.
                    synchronized(observer.observedScopeMapsLock) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                observer.observedScopeMaps.forEach {
                                    val scopeMap = it as ObservedScopeMap
                                    scopeMap.invalidated.forEach { scope -> scopeMap.onChanged(scope) }
                                    // Clearing after delivery means each invalidated scope is
                                    // reported once per pass.
                                    scopeMap.invalidated.clear()
                                }
                            } finally {
                                // The flag is reset in finally, so an exception thrown by
                                // onChanged does not block later deliveries.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (observer.drainChanges())
                return Unit
            }
            16 -> throw NullPointerException()
            17 -> return (captured as ShaderBrushSpan).size.run {
                if (this != Size.Unspecified && !isEmpty()) {
                    throw NullPointerException()
                } else {
                    null
                }
            }
            18 -> {
                (captured as CoroutineLiveData<*>).blockRunner = null
                return Unit
            }
            19 -> return SavedStateHandleSupport.getSavedStateHandlesVM(captured as ViewModelStoreOwner)
            20 -> {
                val database = (captured as InvalidationTracker).database
                // The result is false only when the database is in compatibility mode and not yet
                // open; for example, compatibility mode true and open false gives !(true && true),
                // which is false.
                return !(database.inCompatibilityMode() && !database.`isOpenInternal$room_runtime`())
            }
            // Runnable.run returns Unit, so this branch returns Unit.
            21 -> return (captured as Runnable).run()
            22 -> return (captured as AndroidSvg).open(":memory:")
            // The connection is opened on the pool's driver using the pool's fileName.
            23 -> return (captured as PassthroughConnectionPool).driver.open(captured.fileName)
            24 -> {
                val owner = captured as SavedStateRegistryOwner
                // The Recreator is added as an observer of the owner's lifecycle and is built from
                // the owner itself.
                owner.lifecycle.addObserver(Recreator(owner, 0))
                return Unit
            }
            25 -> return run {
                val helper = captured as FrameworkSQLiteOpenHelper
                // The no-backup directory is used only when a name is set and useNoBackupDirectory
                // is true; a null name goes to the second branch and is passed on as null.
                val sqLiteOpenHelper = if (helper.name != null &&
                    helper.useNoBackupDirectory
                ) {
                    // The database path becomes the absolute path of the name inside the no-backup
                    // files directory.
                    val noBackupFilesDir = Objects.requireNonNull<Any>(helper.context.noBackupFilesDir) as File
                    val file = File(noBackupFilesDir, helper.name)
                    OpenHelper(
                        helper.context,
                        file.absolutePath,
                        AtomicReference(12),
                        helper.callback,
                        helper.allowDataLossOnRecovery
                    )
                } else {
                    OpenHelper(
                        helper.context,
                        helper.name, AtomicReference(12),
                        helper.callback,
                        helper.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction, in both branches alike.
                sqLiteOpenHelper.setWriteAheadLoggingEnabled(helper.writeAheadLoggingEnabled)
                sqLiteOpenHelper
            }
            26 -> {
                val loader = (captured as AtomicReference).base as ClassLoader
                val providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val extensionMethod = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = loader.loadClass("androidx.window.extensions.WindowExtensions")
                // This is true only when getWindowExtensions is public and returns exactly the
                // WindowExtensions class loaded by the same loader; a missing class or method
                // throws from loadClass or getDeclaredMethod instead of returning false.
                return extensionMethod.returnType == extensionsClass && Modifier.isPublic(extensionMethod.modifiers)
            }
            // Packs major, minor and patch into one comparable number.
            27 -> return (captured as Version).run {
                // Major is shifted left by 32 twice and minor once, giving major·2^64 + minor·2^32
                // + patch; for example, 1.2.3 becomes 2^64 + 2·2^32 + 3.
                BigInteger.valueOf(major.toLong()).shiftLeft(32)
                    .or(BigInteger.valueOf(minor.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(patch.toLong()))
            }
            28 -> return run {
                val workContinuation = captured as WorkContinuationImpl
                val workManagerImpl = workContinuation.mWorkManagerImpl
                val ids = HashSet<String>()
                ids.addAll(workContinuation.mIds)
                // A cycle is reported when any id of this continuation also appears among its
                // prerequisites' ids.
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(workContinuation)
                val iterator = ids.iterator()
                var hasCycles = false
                while (true) {
                    if (iterator.hasNext()) {
                        if ((iterator.next() as String) in prerequisiteIds) {
                            hasCycles = true
                            break
                        }
                    } else {
                        // Because ids started as a copy of mIds, this removal leaves the set
                        // empty.
                        ids.removeAll(workContinuation.mIds)
                        hasCycles = false
                        break
                    }
                }
                if (!hasCycles) {
                    val configuration = workManagerImpl.mConfiguration
                    val database = workManagerImpl.mWorkDatabase
                    // The content-URI limit check and continuation processing share one
                    // transaction, so a failure in either rolls back both, since endTransaction
                    // runs without the success mark.
                    database.beginTransaction()
                    val needsScheduling = try {
                        EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(database, configuration, workContinuation)
                        val processed = EnqueueRunnable.processContinuation(workContinuation)
                        database.setTransactionSuccessful()
                        processed
                    } finally {
                        database.endTransaction()
                    }
                    // Scheduling starts only after the transaction has ended, and only when
                    // processing reported that work needs scheduling.
                    if (needsScheduling) {
                        Schedulers.schedule(
                            configuration,
                            database,
                            workManagerImpl.mSchedulers
                        )
                    }
                    Unit
                } else {
                    // On a cycle, the continuation and message go to this helper, and the branch
                    // yields null without touching the database.
                    `FacebookSdk$$ExternalSyntheticLambda1`.m(workContinuation, "WorkContinuation has cycles (", ")")
                    null
                }
            }
            else -> {
                val workManagerImpl = captured as WorkManagerImpl
                val database = workManagerImpl.mWorkDatabase
                val context = workManagerImpl.mContext
                // On API 34 and above, the scheduler obtained through getWmJobScheduler is cleared
                // first.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerExtKt.getWmJobScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        // Every pending job from the system job scheduler is cancelled by its id;
                        // a null or empty list skips the loop.
                        SystemJobScheduler.cancelJobById(jobScheduler, (info as JobInfo).id)
                    }
                }
                (DBUtil.performBlocking(database.workSpecDao().__db, false, true,
                    `Data$$ExternalSyntheticLambda0`(10)) as Number).toInt()
                // Rescheduling runs only after the cancellations and the blocking database call
                // above have completed.
                Schedulers.schedule(workManagerImpl.mConfiguration, database, workManagerImpl.mSchedulers)
                return Unit
            }
        }
        return null
    }
}
