/*
 * Packs many small deferred actions into one no-argument function, and classId picks the body. Low
 * ids run work: they call a Callable or Runnable, report an activity fully drawn, open SQLite
 * connections or open helpers, enqueue a WorkContinuation inside a database transaction,
 * reschedule all WorkManager work, or build a search client's host list. Higher ids act as lazy
 * providers for UI code. They return a screen's view-model factory, a value read from fragment
 * arguments or an intent, an adapter, a layout manager, or a view-model or component built from
 * parcelled parameters.
 */
package androidx.room

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.concurrent.FileLock
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.DataExternalSyntheticLambda0
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.JobSchedulerExtKt
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.EnqueueUtilsKt
import com.algolia.client.api.SearchClient
import com.algolia.client.configuration.CallType
import com.algolia.client.configuration.Host
import com.android.billingclient.api.zzeh
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.account.AccountFragment
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.category.CategoryFragment
import com.jalsanor.android.messages.features.content.shorties.ShortiesFragment
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.message.ShareAppsFragment
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.ui.CalendarOptionsBottomSheet
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenFragment
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordActivity
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonFragment
import com.jalsanor.android.messages.features.profile.dialogs.RelationBottomSheetDialogFragment
import com.jalsanor.android.messages.features.useractivity.SearchTermsViewHolder
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.app.di.utils.ViewModelComponentHolder
import com.jalsanor.app.features.previewable.PreviewableHeadSection
import com.jalsanor.app.features.previewable.PreviewableListViewHolder
import com.jalsanor.app.features.search.SearchActivity
import com.jalsanor.app.ui.debug.ShakeNBakeActivity
import com.jalsanor.app.ui.widgets.DaggerDayAndMonthBottomSheetViewModelComponent
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetViewModel
import dagger.internal.Preconditions
import java.io.File
import java.util.HashSet
import java.util.concurrent.Callable
import org.slf4j.MDC

/**
 * target is stored untyped and cast only when invoke runs, so pairing a classId with the wrong
 * target type fails with ClassCastException at call time, not at construction.
 */
class RoomDatabaseExternalSyntheticLambda1(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Ids 0 to 28 have their own branches; any other value, including a negative one, falls
        // through to the DayAndMonthBottomSheetFragment branch at the end.
        when (classId) {
            0 -> {
                // The Callable's result is returned as is, and any exception it throws propagates
                // to the caller.
                return (target as Callable<*>).call()
            }
            1 -> {
                (target as ComponentActivity).reportFullyDrawn()
                // Returns null, unlike the Runnable branch, which returns Unit.
                return null
            }
            2 -> {
                (target as Runnable).run()
                return Unit
            }
            3 -> {
                // ":memory:" is the SQLite name for an in-memory database, so this opens one
                // through the FileLock target rather than a file.
                return (target as FileLock).open(":memory:")
            }
            4 -> {
                val _this = target as PassthroughConnectionPool
                // Opens through the pool's own driver using the pool's configured file name.
                return _this.driver.open(_this.fileName)
            }
            5 -> {
                val _this = target as FrameworkSQLiteOpenHelper
                val db: SQLiteOpenHelper
                // A non-null name with the no-backup flag set becomes an absolute path under the
                // context's no-backup directory, so "app.db" is opened as that directory plus
                // "/app.db". A null name or a false flag passes the name through unchanged, and a
                // null name gives an in-memory database under SQLiteOpenHelper.
                if (_this.name != null && _this.useNoBackupDirectory) {
                    val file = File(_this.context.getNoBackupFilesDir(), _this.name!!)
                    db =
                        FrameworkSQLiteOpenHelper.OpenHelper(
                            _this.context,
                            file.absolutePath,
                            zzeh(9),
                            _this.callback,
                            _this.allowDataLossOnRecovery,
                        )
                } else {
                    db =
                        FrameworkSQLiteOpenHelper.OpenHelper(
                            _this.context,
                            _this.name,
                            zzeh(9),
                            _this.callback,
                            _this.allowDataLossOnRecovery,
                        )
                }

                // Write-ahead logging is applied after either construction path, so both branches
                // share the same setting.
                db.setWriteAheadLoggingEnabled(_this.writeAheadLoggingEnabled)
                return db
            }
            6 -> {
                val _this = target as WorkContinuationImpl
                val workManagerImpl = _this.mWorkManagerImpl
                // The ids are copied into a new set, so the cycle check below works on a copy and
                // mIds itself is left untouched.
                val ids = HashSet<String>()
                ids.addAll(_this.mIds)
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(_this)
                // A cycle means one of this continuation's own ids is also among its
                // prerequisites. For example, ids {a} with prerequisites {a, b} throws, while {a}
                // with {b} proceeds. The loop stops at the first match.
                var hasCycles = false
                val iterator = ids.iterator()
                while (iterator.hasNext()) {
                    if (prerequisiteIds.contains(iterator.next())) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($_this)")
                } else {
                    ids.removeAll(_this.mIds)
                    val db = workManagerImpl.mWorkDatabase
                    val configuration = workManagerImpl.mConfiguration
                    // The limit check and the continuation processing share one transaction. It is
                    // marked successful only if both return normally. If either throws, the
                    // finally block still ends the transaction without that mark, so nothing is
                    // committed.
                    db.beginTransaction()

                    var scheduled: Boolean
                    try {
                        EnqueueUtilsKt.checkContentUriTriggerWorkerLimits(db, configuration, _this)
                        scheduled = EnqueueRunnable.processContinuation(_this)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }

                    // Scheduling happens only after the transaction has ended, and only when
                    // processContinuation reports that there is work to schedule.
                    if (scheduled) {
                        Schedulers.schedule(
                            workManagerImpl.mConfiguration,
                            workManagerImpl.mWorkDatabase,
                            workManagerImpl.mSchedulers,
                        )
                    }

                    return Unit
                }
            }
            7 -> {
                val _this = target as WorkManagerImpl
                val db = _this.mWorkDatabase
                val context = _this.mContext
                // Cancel all scheduled jobs before the work is scheduled again.
                if (Build.VERSION.SDK_INT >= 34) {
                    // From API 34 the WorkManager-specific job scheduler is cleared in one call.
                    // The loop below then cancels pending jobs on the system job scheduler one id
                    // at a time.
                    JobSchedulerExtKt.getWmJobScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val pendingJobs = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                // A null or empty pending list skips the cancellation loop.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        SystemJobScheduler.cancelJobById(jobScheduler, (info as JobInfo).id)
                    }
                }
                (MDC.performBlocking(db.workSpecDao().__db, false, true, DataExternalSyntheticLambda0(8)) as Number).toInt()
                Schedulers.schedule(_this.mConfiguration, db, _this.mSchedulers)
                return Unit
            }
            8 -> {
                val _this = target as SearchClient
                // The appId is prefixed to every host name. The read host comes first and the
                // write host second, then the three numbered fallback hosts follow in random
                // order. Only the fallback list is shuffled, so the first two entries keep their
                // positions on every call.
                return listOf(
                    Host(
                        _this.appId + "-dsn.algolia.net",
                        CallType.Read,
                        12,
                    ),
                    Host(
                        _this.appId + ".algolia.net",
                        CallType.Write,
                        12,
                    ),
                ) + mutableListOf(
                    Host(
                        _this.appId + "-1.algolianet.com",
                        null,
                        14,
                    ),
                    Host(
                        _this.appId + "-2.algolianet.com",
                        null,
                        14,
                    ),
                    Host(
                        _this.appId + "-3.algolianet.com",
                        null,
                        14,
                    ),
                ).shuffled()
            }
            // Ids 9, 10, 12, 15, 17 to 20, 23, 27 and 28 each return the target's
            // viewModelProviderFactory. The factory is read when invoke runs, not when the lambda
            // is created.
            9 -> {
                return (target as AccountFragment).viewModelProviderFactory
            }
            10 -> {
                return (target as BaseContentFragment).viewModelProviderFactory
            }
            11 -> {
                val _this = target as CategoryFragment
                // The non-null assertion throws NullPointerException if the "category" argument is
                // missing; the cast then requires the value to be a Category.
                return _this.requireArguments().getParcelable<Parcelable>("category")!! as Category
            }
            12 -> {
                return (target as ShortiesFragment).viewModelProviderFactory
            }
            13 -> {
                // Returns null when the launching intent carries no such extra.
                return (target as CastCardActivity).getIntent().getStringExtra("extra_category_name")
            }
            14 -> {
                val _this = target as ShareAppsFragment
                val args = _this.requireArguments()
                // A missing extra yields the default 0 rather than an exception.
                return args.getLong("extra_head_id", 0L)
            }
            15 -> {
                return (target as BaseFloatingHeadActivity).viewModelProviderFactory
            }
            16 -> {
                val _this = target as CalendarOptionsBottomSheet
                // A missing PERSON argument throws IllegalArgumentException instead of returning
                // null.
                return _this.requireArguments().getParcelable<Person>("PERSON")
                    ?: throw IllegalArgumentException("Person must not be null")
            }
            17 -> {
                return (target as RevampedBaseContentFragment).viewModelProviderFactory
            }
            18 -> {
                return (target as RevampedHomeScreenFragment).viewModelProviderFactory
            }
            19 -> {
                return (target as ForgotPasswordActivity).viewModelProviderFactory
            }
            20 -> {
                return (target as CreatePersonFragment).viewModelProviderFactory
            }
            21 -> {
                val _this = target as RelationBottomSheetDialogFragment
                // A missing list argument throws IllegalArgumentException instead of returning
                // null.
                return _this.requireArguments().getStringArrayList("extra_list")
                    ?: throw IllegalArgumentException("Person must not be null")
            }
            22 -> {
                return (target as SearchTermsViewHolder).createAdapter()
            }
            23 -> {
                return (target as BaseActivity).viewModelProviderFactory
            }
            24 -> {
                val params = (target as ViewModelComponentHolder).component.params
                val selectedDate = params.selectedDate
                // Dagger's check throws if selectedDate is null, so the view-model is built only
                // from a present date together with the request code.
                Preconditions.checkNotNullFromProvides(selectedDate)
                return DayAndMonthBottomSheetViewModel(params.requestCode, selectedDate)
            }
            25 -> {
                (target as PreviewableHeadSection).itemView.getContext()
                // Each invocation constructs a new LinearLayoutManager, so a caller that needs one
                // shared instance must cache the result.
                return LinearLayoutManager(0)
            }
            26 -> {
                (target as PreviewableListViewHolder).itemView.getContext()
                return LinearLayoutManager(0)
            }
            27 -> {
                return (target as SearchActivity).viewModelProviderFactory
            }
            28 -> {
                return (target as ShakeNBakeActivity).viewModelProviderFactory
            }
            else -> {
                // This fallback needs the fragment to be attached, because requireContext and
                // requireArguments throw otherwise. The parcelled Params must also be present, or
                // the assertion throws NullPointerException. The component is then built from
                // those params.
                val _this = target as DayAndMonthBottomSheetFragment
                JJApp.getAppComponent(_this.requireContext())
                val params =
                    _this.requireArguments()
                        .getParcelable<DayAndMonthBottomSheetFragment.Params>("PARCELABLE_ARGUMENT_KEY")!!

                return DaggerDayAndMonthBottomSheetViewModelComponent.DayAndMonthBottomSheetViewModelComponentImpl(params)
            }
        }
    }
}
