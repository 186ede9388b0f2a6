/*
 * Runs the sign-in screen, with email and password fields, Facebook and Google buttons and a
 * forgot-password link. onCreate takes services from the app component, sends clicks and typed
 * text to LoginViewModel, and observes its one-shot Event LiveData streams for field errors,
 * progress, results and errors. Each stream becomes a dialog or a navigation step. A successful
 * login either returns RESULT_OK to the caller when an anonymous account is being converted, or
 * opens the home screen. onResume closes the screen once a non-anonymous user is logged in.
 */
package com.jalsanor.android.messages.features.onboarding.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.ActivityLoginBinding
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordActivity
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity
import com.jalsanor.android.messages.features.onboarding.social.SocialViewModel
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.dialogs.ErrorDialog
import com.jalsanor.android.messages.ui.dialogs.LoadingDialog
import com.jalsanor.android.messages.ui.dialogs.NetworkConnectionErrorDialog
import com.jalsanor.android.messages.ui.dialogs.UnspecifiedErrorDialog
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

class LoginActivity : BaseActivity() {

    /**
     * The factory is read only on first access, so viewModel must not be touched until
     * viewModelProviderFactory is assigned in onCreate.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelProviderFactory }
    /**
     * Inflated lazily with no parent, so the view exists before setContentView attaches it as the
     * content root.
     */
    private val binding: ActivityLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityLoginBinding>(layoutInflater, R.layout.activity_login, null, false)
    }

    /**
     * Read from the launching intent; false when the extra is absent. It is passed to every login
     * path and to sign-up.
     */
    private val convertAnonymous by lazy { intent.getBooleanExtra("extra_convert_anonymous", false) }
    /**
     * Null when the launching intent carries no such extra.
     */
    private val authSource by lazy { intent.getStringExtra("extra_auth_source") }

    /**
     * Loading dialog for email login; null means none is showing, which the progress observer uses
     * to avoid stacking dialogs.
     */
    private var mProgressDialog: LoadingDialog? = null
    /**
     * One slot shared by the Facebook and Google progress observers, so either provider's Idle
     * dismisses whichever social dialog is open.
     */
    private var mSocialDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Inject dependencies from the app component
        val appComponent = JJApp.getAppComponent(this)
        eventBus = appComponent.providesEventBusProvider.get() as EventBus
        analyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
        appComponent.provideFirebaseCrashlyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        accountManager = appComponent.accountManagerProvider.get() as AccountManager
        headManager = appComponent.headManagerProvider.get() as HeadManager
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
        // Must come before the first viewModel access below, which creates the view model through
        // this factory.
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics

        // Stored before any login starts. The same value is also handed to sign-up when
        // registration is required.
        viewModel.authSource = authSource

        // Lays the container out as if the navigation bar were hidden and keeps that layout stable
        // when system bars change.
        binding.container.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        binding.appBarOnboarding.toolbarTitle.text = title
        setSupportActionBar(binding.appBarOnboarding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // Passes the raw field text and the conversion flag. Validation messages, progress,
        // results and errors come back through the observers below.
        binding.submitButton.setOnClickListener {
            viewModel.loginViaEmail(
                binding.signinEmailTextField.editText?.text,
                binding.signinPasswordTextField.editText?.text,
                convertAnonymous
            )
        }

        binding.forgotPasswordButton.setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(intent)
        }


        binding.facebookButton.setOnClickListener {
            viewModel.startFacebookLogin(this)
        }

        binding.googlePlusButton.setOnClickListener {
            viewModel.startGoogleLogin(this)
        }

        // Filling both fields fires the text watchers below, which copy the new values into the
        // view model.
        viewModel._credentialsData.observe(this, EventObserver { info ->
            binding.signinEmailTextField.editText?.setText(info.email)
            binding.signinPasswordTextField.editText?.setText(info.password)
        })

        // An errorResId of -1 means no error and clears the field; the text watchers post -1
        // whenever the text really changes.
        viewModel._emailValidationMessage.observe(this, EventObserver { message ->
            binding.signinEmailTextField.error =
                if (message.errorResId != -1) resources.getString(message.errorResId) else null
        })

        viewModel._passwordValidationMessage.observe(this, EventObserver { message ->
            binding.signinPasswordTextField.error =
                if (message.errorResId != -1) resources.getString(message.errorResId) else null
        })

        binding.signinEmailTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val email = s?.trim()?.toString()
                if (viewModel._email != email) {
                    // postValue delivers on the main thread later, so the error clears after this
                    // callback returns.
                    viewModel._emailValidationMessage.postValue(Event(LoginViewModel.ValidationMessage(-1)))
                    viewModel._email = email
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        binding.signinPasswordTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike the email, the password is compared and stored untrimmed, so added spaces
                // count as a change.
                if (viewModel._password != s.toString()) {
                    viewModel._passwordValidationMessage.postValue(Event(LoginViewModel.ValidationMessage(-1)))
                    viewModel._password = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // The keyboard's Done action reuses the submit click path; returning true consumes the
        // action so the IME does not handle it too.
        binding.signinPasswordTextField.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.submitButton.performClick()
                true
            } else {
                false
            }
        }

        /*
         * Listen for LoginProgress updates
         */
        viewModel._loginInProgress.observe(this, EventObserver { progress ->
            when (progress) {
                is SocialViewModel.LoginProgress.InProgress -> {
                    // The null check keeps a repeated InProgress from opening a second dialog.
                    // Registering the dialog as a lifecycle observer ties it to this activity's
                    // lifecycle.
                    if (mProgressDialog == null) {
                        mProgressDialog = LoadingDialog(this, R.string.authenticating).apply {
                            lifecycle.addObserver(this)
                            show()
                        }
                    }
                }
                is SocialViewModel.LoginProgress.Idle -> {
                    // Clearing the reference lets the next InProgress open a fresh dialog.
                    mProgressDialog?.alertDialog?.dismiss()
                    mProgressDialog = null
                }
            }
        })

        viewModel._facebookProgress.observe(this, EventObserver { progress ->
            when (progress) {
                is SocialViewModel.LoginProgress.InProgress -> {
                    // If a Google dialog is already open, this InProgress leaves it in place
                    // because the slot is shared.
                    if (mSocialDialog == null) {
                        mSocialDialog = LoadingDialog(this, R.string.connecting_with_facebook).apply {
                            lifecycle.addObserver(this)
                            show()
                        }
                    }
                }
                is SocialViewModel.LoginProgress.Idle -> {
                    mSocialDialog?.alertDialog?.dismiss()
                    mSocialDialog = null
                }
            }
        })

        viewModel._googleProgress.observe(this, EventObserver { progress ->
            when (progress) {
                is SocialViewModel.LoginProgress.InProgress -> {
                    if (mSocialDialog == null) {
                        mSocialDialog = LoadingDialog(this, R.string.connecting_with_google).apply {
                            lifecycle.addObserver(this)
                            show()
                        }
                    }
                }
                is SocialViewModel.LoginProgress.Idle -> {
                    mSocialDialog?.alertDialog?.dismiss()
                    mSocialDialog = null
                }
            }
        })

        /*
         * Listen for LoginResult updates
         */
        viewModel._loginInResult.observe(this, EventObserver { result ->
            when (result) {
                is SocialViewModel.LoginResult.Success -> {
                    // When converting an anonymous account, the caller gets the result with the
                    // flag echoed back instead of the home screen opening. The screen finishes in
                    // both cases.
                    if (convertAnonymous) {
                        val data = Intent()
                        data.putExtra("extra_convert_anonymous", convertAnonymous)
                        setResult(Activity.RESULT_OK, data)
                    } else {
                        RevampedHomeScreenActivity.launchFromNewTask(this)
                    }

                    finish()
                }
                is SocialViewModel.LoginResult.HeadRequired -> {
                    // A login that needs a head goes to photo capture instead of home.
                    TakePhotoActivity.launchActivityNewTask(this)
                    finish()
                }
            }
        })

        /*
         * Listen for LoginError updates
         */
        viewModel._loginInError.observe(this, EventObserver { error ->
            when (error) {
                is SocialViewModel.LoginError.Network -> {
                    NetworkConnectionErrorDialog(this)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
                is SocialViewModel.LoginError.CheckCredentials -> {
                    ErrorDialog(this, R.string.error_message_check_email_password)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
                is SocialViewModel.LoginError.RegistrationRequired -> {
                    // The screen stays open. A successful sign-up comes back through
                    // onActivityResult as REQUEST_SIGN_UP.
                    SignUpActivity.launch(this, error.providerInfo, convertAnonymous, authSource)
                }
                is SocialViewModel.LoginError.UpdateRequired -> {
                    UpdateRequiredActivity.launchNoHistory(this)
                }
                else -> {
                    // Covers any LoginError not matched above.
                    UnspecifiedErrorDialog(this)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Facebook manager first, whatever the request code, so its login
        // flow can complete.
        viewModel.facebookManager.onActivityResult(requestCode, resultCode, data)
        // A guest's new account goes on as a sign-in does: to the selfie while it has no face.
        if (requestCode == SignUpActivity.REQUEST_SIGN_UP && resultCode == Activity.RESULT_OK) {
            // Setting value directly re-enters the _loginInResult observer at once. With 0 heads
            // the observer opens photo capture; with 2 it takes the Success branch.
            viewModel._loginInResult.value = Event(
                if (viewModel.headsRepository.count() == 0) SocialViewModel.LoginResult.HeadRequired else SocialViewModel.LoginResult.Success
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val user = accountManager.userRepository.findCurrent()
        // With no current user, user?.isAnonymous is null, not false, so the screen stays. An
        // anonymous user also stays and is recorded as a screen view.
        if ((user?.isAnonymous == false) && accountManager.isLoggedIn) {
            finish()
        } else {
            analyticsHelper.sendScreen(this, Screen.AUTH_LOGIN)
        }
    }

    companion object {
        /**
         * Log tag for this screen, normalised by JJLog.
         */
        private val TAG = JJLog.getNormalizedTag("LoginActivity")
    }
}
