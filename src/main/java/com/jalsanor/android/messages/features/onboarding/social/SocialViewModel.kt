/*
 * Drives sign-in for the screens that extend this view model. The Facebook and Google flows first
 * get a provider token, build an AccountProviderInfo and hand it to loginInternal, which is also
 * the entry point for e-mail sign-in. loginInternal subscribes to accountManager.login and handles
 * the outcome on the main thread. Progress, results and errors are posted as Event wrappers on
 * separate MediatorLiveData fields, so an observer can consume each one once. loginDisposable
 * keeps the latest sign-in subscription so that onCleared can dispose it.
 */
package com.jalsanor.android.messages.features.onboarding.social

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event.Auth.LoginError.Reason
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.authentication.AccountProviderType
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.FacebookManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.google.GoogleSignInHelper
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

import java.net.HttpURLConnection

import timber.log.Timber

/**
 * Sign-in shared by the launch, login and sign-up screens: e-mail and password, Facebook and
 * Google. A sign-in saves the token, syncs the user with its identities and heads, and ends in a
 * [LoginResult]; a user without heads is sent to take a selfie first.
 */
abstract class SocialViewModel(
    application: Application,
    @JvmField val appContext: Context,
    @JvmField val firebaseCrashlytics: FirebaseCrashlytics,
    @JvmField val analyticsHelper: AnalyticsHelper,
    @JvmField val applicationPreferences: ApplicationPreferences,
    @JvmField val headsRepository: HeadsRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val accountManager: AccountManager,
    @JvmField val facebookManager: FacebookManager,
    @JvmField val moEngageHelper: MoEngageHelper
) : AndroidViewModel(application) {

    /**
     * Posted to the progress field of each stage. Each callback that ends a stage posts Idle,
     * whether it succeeds, fails or is cancelled.
     */
    sealed class LoginProgress {
        object Idle : LoginProgress()
        object InProgress : LoginProgress()
    }

    sealed class LoginResult {
        object Success : LoginResult()
        /** Signed in, but the user has no head yet. */
        object HeadRequired : LoginResult()
    }

    /**
     * onLoginError picks one of these cases from the thrown error and the provider type.
     */
    sealed class LoginError {
        object Network : LoginError()
        /** The e-mail and password do not match an account. */
        object CheckCredentials : LoginError()
        /** The social identity belongs to no account yet: sign up with it. */
        class RegistrationRequired(val providerInfo: AccountProviderInfo) : LoginError()
        object UpdateRequired : LoginError()
        object UnspecifiedError : LoginError()
    }

    /**
     * A social sign-in moves through two fields. For example, Facebook goes InProgress then Idle
     * on _facebookProgress, and then InProgress then Idle on _loginInProgress while the server
     * login runs.
     */
    @JvmField val _loginInProgress = MediatorLiveData<Event<LoginProgress>>()
    @JvmField val _facebookProgress = MediatorLiveData<Event<LoginProgress>>()
    @JvmField val _googleProgress = MediatorLiveData<Event<LoginProgress>>()
    @JvmField val _loginInResult = MediatorLiveData<Event<LoginResult>>()
    @JvmField val _loginInError = MediatorLiveData<Event<LoginError>>()

    /** Where the sign-in was started from, for analytics; may be null. */
    @JvmField var authSource: String? = null

    /** The running sign-in, cancelled in [onCleared]. */
    @JvmField var loginDisposable: LambdaObserver<Any>? = null

    /**
     * Each call creates a new CallbackManager and stores it on facebookManager.
     * authenticatingWithFacebook stays true until one of the three callbacks below resets it.
     */
    fun startFacebookLogin(activity: Activity) {
        _facebookProgress.postValue(Event(LoginProgress.InProgress))
        val callbackManager = CallbackManager.Factory.create()
        facebookManager.callbackManager = callbackManager as CallbackManagerImpl
        facebookManager.authenticatingWithFacebook = true
        // The callback is registered before logInWithReadPermissions starts the flow, so the
        // result has a listener when it arrives.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<com.facebook.login.LoginResult> {
                override fun onSuccess(result: com.facebook.login.LoginResult) {
                    facebookManager.authenticatingWithFacebook = false
                    _facebookProgress.postValue(Event(LoginProgress.Idle))
                    val info = AccountProviderInfo(
                        AccountProviderType.TYPE_FACEBOOK, result.accessToken.userId,
                        result.accessToken.token, null, null, null, anonymousToken()
                    )
                    // Replaces the stored subscription with this login's, so onCleared disposes
                    // the one started last.
                    loginDisposable = loginInternal(info)
                }

                // Cancelling is not an error: the buttons are simply shown again.
                override fun onCancel() {
                    facebookManager.authenticatingWithFacebook = false
                    _facebookProgress.postValue(Event(LoginProgress.Idle))
                }

                override fun onError(error: FacebookException) {
                    facebookManager.authenticatingWithFacebook = false
                    Timber.tag(TAG).e(error, "Facebook sign-in failed")
                    _facebookProgress.postValue(Event(LoginProgress.Idle))
                    _loginInError.postValue(Event(LoginError.UnspecifiedError))
                }
            })
        // Asks only for the email read permission.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email"))
    }

    fun startGoogleLogin(activity: Activity) {
        _googleProgress.postValue(Event(LoginProgress.InProgress))
        GoogleSignInHelper.signIn(activity, object : GoogleSignInHelper.Callback {
            override fun onResult(result: GoogleSignInHelper.Result) {
                // Posted for every result, including cancel, before the branch runs. The Google
                // stage therefore always returns to Idle.
                _googleProgress.postValue(Event(LoginProgress.Idle))
                when (result) {
                    is GoogleSignInHelper.Result.Success -> {
                        val info = AccountProviderInfo(
                            AccountProviderType.TYPE_GOOGLE, result.uid, result.idToken,
                            null, result.email, null, anonymousToken()
                        )
                        loginDisposable = loginInternal(info)
                    }
                    is GoogleSignInHelper.Result.Failure -> {
                        Timber.tag(TAG).e(result.cause, "Google sign-in failed")
                        _loginInError.postValue(Event(LoginError.UnspecifiedError))
                    }
                    // A cancelled sign-in leaves the screen as it was.
                    else -> Unit
                }
            }
        })
    }

    /**
     * The token of a signed-in anonymous user, sent along so the server merges that account into
     * the one signed in to.
     */
    private fun anonymousToken(): String? =
        if (userRepository.findCurrent()?.isAnonymous == true) accountManager.securePreferences.savedToken?.accessToken
        else null

    /**
     * Signs in with [info], then syncs the user, its identities and heads.
     */
    fun loginInternal(info: AccountProviderInfo): LambdaObserver<Any> {
        // The server stage starts here for all three providers, so e-mail sign-in reports progress
        // only on this field.
        _loginInProgress.postValue(Event(LoginProgress.InProgress))
        // Success is handled in onNext, so each emission of accountManager.login posts a result.
        // If the stream completes without emitting, nothing is posted and progress stays
        // InProgress.
        val observer = LambdaObserver<Any>(
            Consumer {
                _loginInProgress.postValue(Event(LoginProgress.Idle))
                // The event is labelled with the provider type value, so results can be split by
                // sign-in method.
                analyticsHelper.sendEvent("Authentication", "Login - Success", info.providerType.value)
                // MoEngage attributes are set only when the stored current user has an e-mail.
                if (userRepository.findCurrent()?.email != null) {
                    moEngageHelper.setUserAttributeUsingStandardMethods()
                }
                // The head count is read after login has synced the heads. For example, a new
                // account with zero heads gets HeadRequired, and the screen sends it to take a
                // selfie.
                val result = if (headsRepository.count() == 0) LoginResult.HeadRequired else LoginResult.Success
                _loginInResult.postValue(Event(result))
            },
            Consumer { error -> onLoginError(info, error) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // observeOn moves delivery to the main thread, so both consumers run there. The thread the
        // login itself runs on is set by login.
        accountManager.login(info)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Returned so the caller can store it in loginDisposable.
        return observer
    }

    private fun onLoginError(info: AccountProviderInfo, error: Throwable) {
        Timber.tag(TAG).e(error, "Login error")
        _loginInProgress.postValue(Event(LoginProgress.Idle))
        // Every failure is logged with Reason.Other, whichever LoginError it maps to below.
        analyticsHelper.logLoginError(info, Reason.Other)
        // The branches are checked in order, so an UpdateRequiredException is reported before any
        // network check. For example, a 401 HTTP response on a Google login becomes
        // RegistrationRequired(info), while a 500 response reaches the else branch.
        val loginError = when {
            error is UpdateRequiredException -> LoginError.UpdateRequired
            Utils.isNetworkError(error) -> LoginError.Network
            error is RetrofitException && error.kind == RetrofitException.Kind.HTTP &&
                error.response?.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // A wrong password is the user's to fix; an unknown social identity signs up.
                if (info.providerType == AccountProviderType.TYPE_EMAIL_PASS) LoginError.CheckCredentials
                else LoginError.RegistrationRequired(info)
            }
            else -> {
                // Only errors that no case explains are recorded to Crashlytics. Expected outcomes
                // such as a wrong password are not recorded.
                firebaseCrashlytics.recordException(error)
                LoginError.UnspecifiedError
            }
        }
        // Progress was already set back to Idle above, so the screen can show the error with its
        // buttons enabled.
        _loginInError.postValue(Event(loginError))
    }

    override fun onCleared() {
        super.onCleared()
        // takeUnless skips a subscription that has already ended or been disposed.
        loginDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    companion object {
        /**
         * One normalized tag is shared by every log line of the Facebook, Google and server
         * stages.
         */
        private val TAG = JJLog.getNormalizedTag("SocialViewModel")
    }
}
