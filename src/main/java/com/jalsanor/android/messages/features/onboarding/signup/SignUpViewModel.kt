/*
 * Checks the e-mail and password typed for sign-up, then registers the account through
 * AccountManager. When a non-e-mail social identity with a token is present, the code then
 * attaches that identity to the new user before it reports success. Each outcome goes out as a
 * one-shot Event on its own LiveData: per-field validation messages, Idle/InProgress progress, a
 * success result, or a RegistrationError chosen from the thrown error. Callers set _email,
 * _password, providerInfo and authSource before calling signUp. The running subscription is kept
 * so that onCleared can dispose it.
 */
package com.jalsanor.android.messages.features.onboarding.signup

import android.app.Application
import android.util.Patterns

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event.Auth.RegisterError.Reason
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.authentication.AccountProviderType
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

import timber.log.Timber

class SignUpViewModel(
    application: Application,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val analyticsHelper: AnalyticsHelper,
    val applicationPreferences: ApplicationPreferences,
    private val accountManager: AccountManager
) : AndroidViewModel(application) {

    /**
     * Outcomes posted on registrationError; onRegistrationError picks one by testing
     * update-required first, then network failure, then HTTP 422, falling back to
     * UnspecifiedError.
     */
    sealed class RegistrationError {
        class AlreadyRegistered(val email: CharSequence, val password: CharSequence) :
            RegistrationError()

        class IdentityError(val errorMessage: String) : RegistrationError()
        class SocialError(val errorMessageResId: Int) : RegistrationError()
        object Network : RegistrationError()
        object UpdateRequired : RegistrationError()
        object UnspecifiedError : RegistrationError()
    }

    sealed class RegistrationProgress {
        object Idle : RegistrationProgress()
        object InProgress : RegistrationProgress()
    }

    /**
     * signUp fills only errorResId, so errorMessage stays null and errorResId is never -1 for the
     * messages posted here.
     */
    data class ValidationMessage(
        @StringRes val errorResId: Int = -1,
        val errorMessage: String? = null
    )

    companion object {
        private val TAG = JJLog.getNormalizedTag("SignUpViewModel")
    }

    /**
     * These two sources are public and mutable, unlike the three private ones below; the getters
     * that follow return these same objects typed as read-only LiveData.
     */
    val _emailValidationMessage = MediatorLiveData<Event<ValidationMessage>>()
    val _passwordValidationMessage = MediatorLiveData<Event<ValidationMessage>>()
    /**
     * Receives Event(true) only when registration, plus any identity attach, succeeds.
     */
    private val _registrationResult = MediatorLiveData<Event<Any>>()
    private val _registrationProgress = MediatorLiveData<Event<RegistrationProgress>>()
    private val _registrationError = MediatorLiveData<Event<RegistrationError>>()

    val emailValidationMessage: LiveData<Event<ValidationMessage>> get() = _emailValidationMessage
    val passwordValidationMessage: LiveData<Event<ValidationMessage>> get() = _passwordValidationMessage
    val registrationResult: LiveData<Event<Any>> get() = _registrationResult
    val registrationProgress: LiveData<Event<RegistrationProgress>> get() = _registrationProgress
    val registrationError: LiveData<Event<RegistrationError>> get() = _registrationError

    /**
     * Raw field values; signUp trims the e-mail but passes the password unchanged.
     */
    var _email: String? = null
    var _password: String? = null
    /** The social identity that had no account yet; it is linked to the new account. */
    var providerInfo: AccountProviderInfo? = null
    /**
     * Sent as the label of the success analytics event, and stays null if never set.
     */
    var authSource: String? = null
    /**
     * Kept so onCleared can dispose it; each signUp call overwrites it with the newest
     * subscription.
     */
    private var registrationDisposable: LambdaObserver<*>? = null

    /**
     * Creates the account with the e-mail and password typed in, signs in to it (an anonymous
     * user's things move to it) and syncs it. A social identity the user came with is linked to
     * the new account.
     */
    fun signUp() {
        // The e-mail a social provider filled in is not typed, so it is taken from the provider.
        val email = (_email ?: providerInfo?.email)?.trim()
        val password = _password
        val info = AccountProviderInfo(email, password)
        // Every check runs before returning, so both fields get their messages in one call; an
        // empty e-mail with a 4-character password posts two messages.
        var valid = true
        if (email.isNullOrEmpty()) {
            _emailValidationMessage.postValue(Event(ValidationMessage(R.string.error_message_no_email)))
            valid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailValidationMessage.postValue(Event(ValidationMessage(R.string.error_message_bad_email)))
            analyticsHelper.logRegisterError(info, Reason.EmailOrPasswordIncorrect)
            valid = false
        }
        if (password.isNullOrEmpty()) {
            _passwordValidationMessage.postValue(Event(ValidationMessage(R.string.error_message_no_password)))
            valid = false
        } else if (password.length < 6) {
            _passwordValidationMessage.postValue(Event(ValidationMessage(R.string.error_message_too_short_password)))
            analyticsHelper.logRegisterError(info, Reason.EmailOrPasswordIncorrect)
            valid = false
        }
        // Blank input is logged as its own reason; a blank field never reaches the
        // EmailOrPasswordIncorrect branches above.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
            analyticsHelper.logRegisterError(info, Reason.EmailOrPasswordLeftBlank)
        }
        // When valid is true both values are already non-null; the explicit null checks let the
        // compiler treat them as String below.
        if (!valid || email == null || password == null) return

        // A guest's token goes along so the server merges the guest into the new account.
        val anonymousToken = if (accountManager.userRepository.findCurrent()?.isAnonymous == true)
            // The token is read only when the signed-in user is anonymous, otherwise null.
            accountManager.securePreferences.savedToken?.accessToken else null
        // E-mail/password provider info and identities without a token are not attached; a missing
        // userId is sent as an empty string.
        val social = providerInfo?.takeIf { it.providerType != AccountProviderType.TYPE_EMAIL_PASS && it.token != null }

        // InProgress is posted before subscribing; the success and error paths both post Idle to
        // end it.
        _registrationProgress.postValue(Event(RegistrationProgress.InProgress))
        // Built by hand so the same object is both the subscriber and the disposable kept below;
        // completion and subscription callbacks do nothing.
        val observer = LambdaObserver<Any>(
            Consumer {
                _registrationProgress.postValue(Event(RegistrationProgress.Idle))
                analyticsHelper.sendEvent("Authentication", "Reg - Success", authSource)
                _registrationResult.postValue(Event(true))
            },
            Consumer { error -> onRegistrationError(info, email, password, error) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // Registration runs first, then the identity attach; the attach result is mapped back to
        // the user, so success looks the same with or without a social identity.
        accountManager.register(UserRequest(email, password, null, null, "android"), info.copy(anonymousToken = anonymousToken))
            .flatMap { user ->
                if (social == null) Observable.just<Any>(user)
                else accountManager.socialsManager.attachIdentity(social.providerType, social.userId ?: "", social.token ?: "")
                    .map<Any> { user }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Stored after subscribe, so a synchronous error still reaches onRegistrationError before
        // this assignment.
        registrationDisposable = observer
    }

    private fun onRegistrationError(info: AccountProviderInfo, email: String, password: String, error: Throwable) {
        Timber.tag(TAG).e(error, "Registration error")
        _registrationProgress.postValue(Event(RegistrationProgress.Idle))
        // Null for errors that are not RetrofitException or that carry no HTTP response, and null
        // never matches 422.
        val code = (error as? RetrofitException)?.response?.code()
        val registrationError = when {
            error is UpdateRequiredException -> RegistrationError.UpdateRequired
            Utils.isNetworkError(error) -> RegistrationError.Network
            // The e-mail has an account already: the login screen gets the credentials to sign
            // in with.
            code == 422 -> {
                analyticsHelper.logRegisterError(info, Reason.EmailAlreadyBeingUsed)
                // apply writes in the background; the values persist in preferences beyond this
                // ViewModel.
                applicationPreferences.prefs.edit()
                    .putString("pendingLoginEmail", email)
                    .putString("pendingLoginPassword", password)
                    .apply()
                RegistrationError.AlreadyRegistered(email, password)
            }
            else -> {
                analyticsHelper.logRegisterError(info, Reason.Other)
                // Only errors that fit no known case are sent to Crashlytics.
                firebaseCrashlytics.recordException(error)
                RegistrationError.UnspecifiedError
            }
        }
        _registrationError.postValue(Event(registrationError))
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing stops the callbacks from posting to LiveData after the ViewModel is gone.
        registrationDisposable?.takeUnless { it.isDisposed }?.dispose()
    }
}
