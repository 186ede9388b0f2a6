/*
 * Runs the launch screen's start-up steps and turns them into a single decision about where to go
 * next. Each step reports into its own LiveData. `_flowLiveData` merges those reports into one
 * `FlowProgress` snapshot, which maps to a `FlowResult` that stays `InProgress` until every step
 * has reported. The init block starts immediately: it posts the OpenGL validation events, clears
 * analytics user info when logged out, and either marks user sync as done or starts an Rx sync.
 * Anonymous registration and the deeplink hooks are driven by callers; the deeplink hooks delegate
 * to `LaunchViewModelCallback` with a fixed `classId`. Rx subscriptions are kept in the disposable
 * fields so that `onCleared` can dispose them.
 */
package com.jalsanor.android.messages.features.onboarding.launch

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.BillingRepository
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.deeplinking.Deeplink
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler
import com.jalsanor.android.messages.deeplinking.DeeplinkParser
import com.jalsanor.android.messages.features.onboarding.social.SocialViewModel
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.features.useractivity.UserActivityInteractor
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.managers.UserSyncManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.OpenGlChecker
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

import timber.log.Timber

class LaunchViewModel(
    application: Application,
    accountManager: AccountManager,
    headsRepository: HeadsRepository,
    analyticsHelper: AnalyticsHelper,
    facebookManager: FacebookManager,
    applicationPreferences: ApplicationPreferences,
    crashlytics: FirebaseCrashlytics,
    context: Context,
    userRepository: UserRepository,
    moEngageHelper: MoEngageHelper,
    interactor: UserActivityInteractor,
    userSyncManager: UserSyncManager,
    val deeplinkHandler: DeeplinkHandler,
    val deeplinkParser: DeeplinkParser,
    personsRepository: PersonsRepository,
    jawRepository: JawRepository,
    headTemplatesRepository: HeadTemplatesRepository,
    openGlChecker: OpenGlChecker,
    jalsaNorRemoteConfigManager: JalsaNorRemoteConfigManager,
    val billingRepository: BillingRepository
) : SocialViewModel(
    application, context, crashlytics, analyticsHelper,
    applicationPreferences, headsRepository, userRepository, accountManager, facebookManager, moEngageHelper
) {
    /**
     * Posted once from init, carrying whether the OpenGL check passed.
     */
    val _openGlValidationData = MediatorLiveData<Event<Boolean>>()

    /**
     * Posted only when OpenGL is unsupported, carrying the checker's description text.
     */
    val _openGlValidationError = MediatorLiveData<Event<String>>()

    /**
     * Filled by `LaunchViewModelCallback` when a deeplink lookup finishes, whether it succeeds or
     * fails.
     */
    val _deeplinkResult = MediatorLiveData<Event<DeeplinkResult>>()

    /**
     * Set to `ContentDeeplinkInProgress` when a deeplink subscription starts, and back to `Idle`
     * when it finishes.
     */
    val _deeplinkProgress = MediatorLiveData<Event<DeeplinkProgress>>()

    /**
     * Stays null until init or the sync posts a value. The flow only checks for non-null, so
     * `Failed` also releases the sync gate.
     */
    val _userSyncSuccessfully = MutableLiveData<UserSyncProgress>()
    /**
     * These flags feed `_flowLiveData`. Within this class, only `anonymousRegisterProcessed` is
     * ever posted; the others are public and written from outside.
     */
    val codecCheckPassed = MutableLiveData<Boolean>()
    val deeplinkHandlerData = MutableLiveData<Boolean>()
    val convertAnonymousHandler = MutableLiveData<Boolean>()
    val jalsaNorRemoteConfigCompleted = MutableLiveData<Boolean>()
    val anonymousRegisterProcessed = MutableLiveData<Boolean>()

    /**
     * Determines the result of the launch flow. As the initialization steps complete --
     * user sync, codec check, deeplink, remote config, anonymous registration, splash --
     * this result will update accordingly. */
    val _flowLiveData: LiveData<FlowResult> = MediatorLiveData<FlowProgress>().apply {
        // Each source copies the latest snapshot, or a default one on the first emission, and
        // changes only its own field. Steps can therefore report in any order without overwriting
        // earlier results.
        addSource(_userSyncSuccessfully) { progress -> this.value = (this.value ?: FlowProgress()).copy(userSyncProgress = progress) }
        addSource(codecCheckPassed) { passed -> this.value = (this.value ?: FlowProgress()).copy(isCodecTestPassed = passed) }
        // The emitted Boolean is ignored. The deeplink is read from `deeplinkHandler.context` when
        // the source fires, so a later change there is not seen until `deeplinkHandlerData` emits
        // again.
        addSource(deeplinkHandlerData) { result -> this.value = (this.value ?: FlowProgress()).copy(deeplinkParserResult = deeplinkHandler.context.deeplink) }
        addSource(jalsaNorRemoteConfigCompleted) { completed -> this.value = (this.value ?: FlowProgress()).copy(jalsaNorRemoteConfigCompleted = completed) }
        addSource(anonymousRegisterProcessed) { completed -> this.value = (this.value ?: FlowProgress()).copy(anonymousRegisterProcessed = completed) }
        addSource(convertAnonymousHandler) { completed -> this.value = (this.value ?: FlowProgress()).copy(convertAnonymousHandler = completed) }
        // splash step
        addSource(liveData<Boolean> { emit(true) }) {
            val old = this.value ?: FlowProgress()
            val updated = old.copy(isSplashDurationCompleted = true)
            this.value = updated
        }
    }.map { flowProgress -> flowProgress.asFlowResult(accountManager) }

    /**
     * Kept so that `onCleared` can dispose the subscriptions. `deeplinkDisposable` is never
     * assigned in this class.
     */
    var deeplinkDisposable: Disposable? = null
    var userSyncDisposable: Disposable? = null
    private var registerDisposable: Disposable? = null

    /**
     * Represents all the initialization steps in our current launch flow. These are combined together to create
     * a [FlowResult], which represents the flow's progress and the type of flow that we are in.
     */
    data class FlowProgress(
        val userSyncProgress: UserSyncProgress? = null,
        val isCodecTestPassed: Boolean = false,
        val deeplinkParserResult: Deeplink? = null,
        val jalsaNorRemoteConfigCompleted: Boolean = false,
        val anonymousRegisterProcessed: Boolean = false,
        val convertAnonymousHandler: Boolean = false,
        val isSplashDurationCompleted: Boolean = false
    ) {
        /** Converts this into a flow result. Returns [FlowResult.InProgress] if things are not ready yet */
        fun asFlowResult(accountManager: AccountManager) = when {
            // Gates are checked top to bottom, and the first unmet one yields `InProgress`. For
            // example: all flags true, sync `Failed`, no deeplink, not logged in, gives
            // `LaunchOnboardingFlow`.
            !isSplashDurationCompleted -> FlowResult.InProgress
            !isCodecTestPassed -> FlowResult.InProgress
            anonymousRegisterProcessed.not() -> FlowResult.InProgress
            userSyncProgress == null -> FlowResult.InProgress
            jalsaNorRemoteConfigCompleted.not() -> FlowResult.InProgress
            convertAnonymousHandler.not() -> FlowResult.InProgress
            // Once all gates pass, a deeplink takes priority over both home and onboarding.
            // Being logged in (a saved token) is read at evaluation time, not cached.
            isSplashDurationCompleted -> when (deeplinkParserResult == null ) {
                true -> {
                    if (accountManager.isLoggedIn) FlowResult.LaunchHomeActivity
                    else FlowResult.LaunchOnboardingFlow
                }
                // This branch is reached only when `deeplinkParserResult` is non-null, so the `!!`
                // cannot throw here.
                false -> FlowResult.LaunchDeeplinkFlow(deeplinkParserResult!!)
            }
            else -> FlowResult.InProgress
        }

    }

    /**
     * Represents which flow we are currently in and the progress of that flow. */
    sealed class FlowResult {
        /**
         * Carries the deeplink captured from `deeplinkHandler.context`.
         */
        data class LaunchDeeplinkFlow(val deeplink: Deeplink) : FlowResult()
        object LaunchOnboardingFlow : FlowResult()
        object LaunchHomeActivity : FlowResult()
        object InProgress : FlowResult()
    }

    sealed class DeeplinkProgress {
        object ContentDeeplinkInProgress : DeeplinkProgress()
        object Idle : DeeplinkProgress()
    }

    /**
     * A content deeplink resolves to a message or a card; a search deeplink carries no payload;
     * any failure becomes `Error`.
     */
    sealed class DeeplinkResult {
        object Error : DeeplinkResult()
        object LaunchSearchDeeplink : DeeplinkResult()
        class LaunchMessageDeeplink(val item: Message) : DeeplinkResult()
        class LaunchCardDeeplink(val item: Card) : DeeplinkResult()
    }

    sealed class UserSyncProgress {
        object Success : UserSyncProgress()
        object Failed : UserSyncProgress()
    }

    /**
     * Runs once per ViewModel instance, before any caller can invoke the public methods.
     */
    init {
        // Do OpenGL checks
        openGlChecker.apply {
            // OpenGL counts as supported only when info.version is at least 3. The validation event is
            // posted either way, and the error event only when unsupported.
            val isOpenGlSupported: Boolean = info.version >= 3
            if (!isOpenGlSupported)
                firebaseCrashlytics.log("Sorry, but OpenGL ES version not supported \n$description")
            // `postValue` queues the event for the main thread, so observers attached after
            // construction still receive it.
            _openGlValidationData.postValue(Event(isOpenGlSupported))
            if (!isOpenGlSupported) {
                firebaseCrashlytics.log("Sorry, but OpenGL ES version not supported \n$description")
            }
            if (!isOpenGlSupported) _openGlValidationError.postValue(Event(description))
        }

        // if we are not logged in, make sure to clear the fields for the analyticsHelper
        if (!accountManager.isLoggedIn)
            analyticsHelper.clearUserInfo()

        // check if we need to sync data because the OS build or the app version changed
        val currentDeviceFingerprint = applicationPreferences.prefs.getString("JalsaNor.Prefs.OS.Fingerprint", null)
        val lastVersion = applicationPreferences.prefs.getInt("JalsaNor.Prefs.AppVersion", 0)
        // Any stored version below 4436 counts as upgraded, including the default 0 when nothing
        // has been stored.
        val versionUpgraded = lastVersion < 4436

        // `&&` binds tighter than `||`, so no sync runs when logged out, or when the fingerprint
        // matches and the version is current. Example: logged in, same fingerprint, stored version
        // 0, so `versionUpgraded` is true and the sync runs.
        when (currentDeviceFingerprint.equals(Build.FINGERPRINT, true) && !versionUpgraded || !accountManager.isLoggedIn) {
            true -> {
                // Nothing changed since the last sync or nobody is logged in, so there is nothing to sync
                _userSyncSuccessfully.postValue(UserSyncProgress.Success)
            }
            false -> {
                // `onNext` posts `Success` and `onError` posts `Failed`. Completion with no item
                // posts nothing, leaving `_userSyncSuccessfully` null and the flow `InProgress`.
                val observer = LambdaObserver<Any>(
                    Consumer { _userSyncSuccessfully.postValue(UserSyncProgress.Success) },
                    Consumer { _userSyncSuccessfully.postValue(UserSyncProgress.Failed) },
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
                userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // `LambdaObserver` is itself a `Disposable`, so storing the observer lets
                // `onCleared` cancel the sync.
                userSyncDisposable = observer
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The null-safe call skips subscriptions that were never started, and the `isDisposed`
        // check skips ones already disposed.
        deeplinkDisposable?.apply { if (!isDisposed) dispose() }
        userSyncDisposable?.apply { if (!isDisposed) dispose() }
        registerDisposable?.apply { if (!isDisposed) dispose() }
    }

    /**
     * Every path eventually posts `true`, including a registration error, so this gate records
     * that the attempt finished, not that it succeeded. For ordinal 4, the post waits for the Rx
     * result.
     */
    fun processAnonymousRegister() {
        when {
            accountManager.isLoggedIn -> anonymousRegisterProcessed.postValue(true)
            else -> {
                // only the registration flow at ordinal 4 registers an account before launching
                when (applicationPreferences.getRegistrationFlow().ordinal) {
                    4 -> {
                        registerDisposable = accountManager.registerAnonymousUser()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Set before the gate opens, so the flow decision made after it
                                // already sees the updated location type.
                                applicationPreferences.headLocationType = HeadLocationType.FirstTimeUserExperience
                                anonymousRegisterProcessed.postValue(true)
                            }, {
                                // Skips building the log call when no Timber tree is planted.
                                if (Timber.treeCount > 0) {
                                    Timber.tag(TAG).e(it, "Registration error")
                                }
                                analyticsHelper.sendEvent("Authentication", "Reg - Failure", null)
                                anonymousRegisterProcessed.postValue(true)
                            })
                    }
                    else -> anonymousRegisterProcessed.postValue(true)
                }
            }
        }
    }

    /** The deeplink steps LaunchActivity subscribes to; each hands its outcome to [LaunchViewModelCallback]. */
    fun onDeeplinkSubscribed() {
        // Has the same effect as `LaunchViewModelCallback` ids 0 and 3, but posts directly.
        _deeplinkProgress.postValue(Event(DeeplinkProgress.ContentDeeplinkInProgress))
    }

    fun onSearchDeeplinkLoaded(search: Searchable.Search) {
        // Id 1 sets progress to `Idle` and posts `LaunchSearchDeeplink`. The search value itself
        // is not used.
        LaunchViewModelCallback(this, 1).invoke(search)
    }

    fun onContentDeeplinkLoaded(items: List<ContentItem>) {
        // Id 4 maps the first item to a message or card result, or to `Error`.
        LaunchViewModelCallback(this, 4).invoke(items)
    }

    fun onDeeplinkError(error: Throwable) {
        // Id 9 has no case of its own and lands in the callback's `else` branch, which logs it as
        // a content deeplink error.
        LaunchViewModelCallback(this, 9).invoke(error)
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("LaunchViewModel")
    }
}
