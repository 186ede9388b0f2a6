package com.jalsanor.android.messages.features.onboarding.signup

import android.app.Application

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.utilities.JJLog

import io.reactivex.internal.observers.LambdaObserver

class SignUpViewModel(
    application: Application,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val analyticsHelper: AnalyticsHelper,
    private val applicationPreferences: ApplicationPreferences,
    private val accountManager: AccountManager
) : AndroidViewModel(application) {

    sealed class RegistrationError {
        /**
         * Carries the credentials that were entered so the screen can act on them.
         */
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
     * -1 means no string resource and null means no text. An instance built with the defaults
     * carries no message.
     */
    data class ValidationMessage(
        @StringRes val errorResId: Int = -1,
        val errorMessage: String? = null
    )

    companion object {
        private val TAG = JJLog.getNormalizedTag("SignUpViewModel")
    }

    private val _emailValidationMessage = MediatorLiveData<ValidationMessage>()
    private val _passwordValidationMessage = MediatorLiveData<ValidationMessage>()
    private val _registrationResult = MediatorLiveData<Any>()
    private val _registrationProgress = MediatorLiveData<RegistrationProgress>()
    private val _registrationError = MediatorLiveData<RegistrationError>()

    private var _email: String? = null
    private var _password: String? = null
    private var providerInfo: AccountProviderInfo? = null
    private var authSource: String? = null
    /**
     * Held only so onCleared can cancel the running registration.
     */
    private var registrationDisposable: LambdaObserver<*>? = null

    override fun onCleared() {
        super.onCleared()

        // Cancels a registration still in flight so its callbacks do not reach a cleared
        // ViewModel. Nothing happens if none was started or it already ended.
        registrationDisposable?.takeUnless { it.isDisposed }?.dispose()
    }
}
