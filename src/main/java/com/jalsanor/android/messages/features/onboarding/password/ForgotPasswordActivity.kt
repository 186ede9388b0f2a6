/*
 * Screen where the user enters an email to request a password reset. The submit button and the
 * keyboard's Done action both send the field's text to the view model. The activity then reacts to
 * the view model's one-shot events: validation messages go to the text field, progress opens or
 * closes a loading dialog, success opens a dialog, and errors open a dialog or the update screen.
 * Dependencies are assigned in onCreate before anything touches the view model, because the view
 * model's factory is one of them.
 */
package com.jalsanor.android.messages.features.onboarding.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.databinding.ActivityForgotPasswordBinding
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordViewModel.ResetError
import com.jalsanor.android.messages.features.onboarding.password.ForgotPasswordViewModel.ResetProgress
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.dialogs.EmailUnassociatedErrorDialog
import com.jalsanor.android.messages.ui.dialogs.NetworkConnectionErrorDialog
import com.jalsanor.android.messages.ui.dialogs.PasswordResetSuccessDialog
import com.jalsanor.android.messages.ui.dialogs.UnspecifiedErrorDialog
import com.jalsanor.app.analytics.PerformanceAnalytics
import de.greenrobot.event.EventBus

class ForgotPasswordActivity : BaseActivity() {

    /**
     * The factory lambda runs only on first access of viewModel, and onCreate first touches
     * viewModel after it assigns viewModelProviderFactory; any earlier access would read the
     * factory before it is set.
     */
    private val viewModel by viewModels<ForgotPasswordViewModel> { viewModelProviderFactory }

    /**
     * Inflated with no parent and not attached; setContentView in onCreate attaches the root.
     * There is no locking, so it must only be read from activity callbacks on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE)  {
        DataBindingUtil.inflate<ActivityForgotPasswordBinding>(layoutInflater, R.layout.activity_forgot_password, null, false)
    }

    /**
     * Tracks the single loading dialog so repeated InProgress events do not stack dialogs and Idle
     * can dismiss it; null means none is showing.
     */
    private var mProgressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Dependency injection
        val appComponent = JJApp.getAppComponent(this)
        eventBus = appComponent.providesEventBusProvider.get() as EventBus
        analyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
        appComponent.provideFirebaseCrashlyticsProvider.get() as FirebaseCrashlytics
        preferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        accountManager = appComponent.accountManagerProvider.get() as AccountManager
        headManager = appComponent.headManagerProvider.get() as HeadManager
        jalsaNorRemoteConfigManager = appComponent.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics

        // Bottom navigation
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        // The toolbar's own text view shows the activity title; the built-in action bar title is
        // turned off below so it is not shown twice.
        binding.appBarLayout.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.submitButton.setOnClickListener {
            // Hides the keyboard using whichever view currently has focus; hideKeyboard does
            // nothing when no view is focused.
            hideKeyboard(currentFocus)
            viewModel.resetPassword(binding.forgotPasswordEmailEditText.text.toString())
        }

        // Each event's message replaces the field's error, including the empty message the text
        // watcher posts on every edit.
        viewModel._emailValidationMessage.observe(this, EventObserver { message ->
            binding.forgotPasswordEmailTextField.error = message
        })

        binding.forgotPasswordEmailEditText.run {
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any keystroke posts an empty message so a previous validation error clears
                    // as soon as the user edits; postValue delivers it asynchronously on the main
                    // thread.
                    viewModel._emailValidationMessage.postValue(Event(""))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Done runs the same path as tapping submit, keyboard hiding included, and returns
            // true to consume the action; other actions return false so default handling
            // continues.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.submitButton.performClick()
                    true
                } else {
                    false
                }
            }
        }

        viewModel._resetProgress.observe(this, EventObserver { progress ->
            when (progress) {
                is ResetProgress.InProgress -> {
                    // A second InProgress while the dialog is open keeps the existing dialog.
                    if (mProgressDialog == null) {
                        mProgressDialog = showLoadingDialog(R.string.authenticating)
                    }
                }
                is ResetProgress.Idle -> {
                    mProgressDialog?.dismiss()
                    // Cleared after dismissing so the next InProgress creates a fresh dialog.
                    mProgressDialog = null
                }
                else -> throw NoWhenBranchMatchedException()
            }
        })

        viewModel._resetResult.observe(this, EventObserver {
            PasswordResetSuccessDialog(this, it)
                .run {
                    // Each result dialog is registered as an observer of the activity's lifecycle
                    // before it is shown.
                    this@ForgotPasswordActivity.lifecycle.addObserver(this)
                    show()
                }
        })

        viewModel._resetError.observe(this, EventObserver { error ->
            when (error) {
                is ResetError.Network -> {
                    NetworkConnectionErrorDialog(this)
                        .run {
                            this@ForgotPasswordActivity.lifecycle.addObserver(this)
                            show()
                        }
                }
                is ResetError.UnassociatedEmail -> {
                    // Passes the email that failed so the dialog can refer to it.
                    EmailUnassociatedErrorDialog(this, error.email)
                        .run {
                            this@ForgotPasswordActivity.lifecycle.addObserver(this)
                            show()
                        }
                }
                is ResetError.UpdateRequired -> {
                    // This error opens the update screen through launchNoHistory instead of a
                    // dialog.
                    UpdateRequiredActivity.launchNoHistory(this)
                }
                else -> {
                    // Any error type not matched above falls back to the generic error dialog.
                    UnspecifiedErrorDialog(this)
                        .run {
                            this@ForgotPasswordActivity.lifecycle.addObserver(this)
                            show()
                        }
                }
            }
        })
    }

    private fun hideKeyboard(view: View?) {
        if (view == null) return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
