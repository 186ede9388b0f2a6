/*
 * Runs the e-mail and password registration screen: it reads its options from the launching
 * intent, takes its collaborators from the app component, and passes typing and submit taps to
 * SignUpViewModel. The view model answers through LiveData events for field errors, progress,
 * success and failure. This activity turns those events into field errors, a loading dialog, error
 * dialogs or navigation. On success a converted guest returns RESULT_OK to the caller, while other
 * users are passed to CastCoordinator along with the card and casting extras. onCreate must assign
 * the injected fields before anything touches viewModel, because its factory is read on first
 * access.
 */
package com.jalsanor.android.messages.features.onboarding.signup

import android.app.Activity
import android.text.style.ClickableSpan
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.databinding.ActivitySignupBinding
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.dialogs.ErrorDialog
import com.jalsanor.android.messages.ui.dialogs.ErrorMessageDialog
import com.jalsanor.android.messages.ui.dialogs.LoadingDialog
import com.jalsanor.android.messages.ui.dialogs.NetworkConnectionErrorDialog
import com.jalsanor.android.messages.ui.dialogs.UnspecifiedErrorDialog
import com.jalsanor.android.messages.ui.dialogs.UserAlreadyRegisteredErrorDialogBuilder
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.navigation.coordinators.CastCoordinator
import com.jalsanor.app.navigation.coordinators.RegisterCoordinatorEvent
import com.moengage.core.analytics.MoEAnalyticsHelper
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import de.greenrobot.event.EventBus
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.app.analytics.PerformanceAnalytics

class SignUpActivity : BaseActivity() {
    /**
     * Both are assigned inside onCreate's component block; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moEngageHelper: MoEngageHelper
    lateinit var coordinator: CastCoordinator
    val viewModel by viewModels<SignUpViewModel> { viewModelProviderFactory }
    /**
     * Unsynchronized lazy is enough because the binding is only touched from lifecycle callbacks
     * on the main thread. It is inflated with no parent and then becomes the content view.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { DataBindingUtil.inflate<ActivitySignupBinding>(layoutInflater, R.layout.activity_signup, null, false) }
    /**
     * Each extra is read once, on first use. Missing extras give false, null or 0. A missing
     * castings extra gives null, and the nullable cast accepts that.
     */
    private val convertAnonymous by lazy { intent.getBooleanExtra("extra_convert_anonymous", false) }
    private val card by lazy { intent.getParcelableExtra<Card>("extra_card") }
    private val castCount by lazy { intent.getIntExtra("extra_card_count", 0) }
    private val castings by lazy { intent.getSerializableExtra("extra_castings") as HashMap<*, *>? }
    private val categoryName by lazy { intent.getStringExtra("extra_category_name") }

    // analytics source, passed on to the view model and the login event
    private val authSource by lazy { intent.getStringExtra("extra_auth_source") }

    var mProgressDialog: LoadingDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any child result with code 2001 ends this screen as RESULT_OK for its own caller. Other
        // codes leave it open.
        if (resultCode == 2001) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        JJApp.getAppComponent(this).also {
            eventBus = it.providesEventBusProvider.get() as EventBus
            analyticsHelper = it.analyticsHelperProvider.get() as AnalyticsHelper
            it.provideFirebaseCrashlyticsProvider.get()
            preferences = it.provideApplicationPreferencesProvider.get() as ApplicationPreferences
            accountManager = it.accountManagerProvider.get() as AccountManager
            headManager = it.headManagerProvider.get() as HeadManager
            jalsaNorRemoteConfigManager = it.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
            viewModelProviderFactory = it.daggerViewModelFactory()
            performanceAnalytics = it.performanceAnalyticsProvider.get() as PerformanceAnalytics
            moEngageHelper = it.moEngageHelper()

            coordinator = CastCoordinator(
                accountManager,
                preferences,
                it.featureNavigatorImpl(),
                1
            )
        }
        coordinator.activity = this

        // The provider info and auth source must be on the view model before signUp can run,
        // because the submit listeners are attached later in this method.
        val parcelableExtra = intent.getParcelableExtra<AccountProviderInfo>("EXTRA_PROVIDER_INFO")
        viewModel.providerInfo = parcelableExtra
        viewModel.authSource = authSource

        binding.container.apply {
            // These flags let the content lay out as if the navigation bar were hidden, so the
            // layout does not jump when system bars change.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        binding.appBarLayout.toolbarTitle.text = title
        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)


        // The e-mail from the social provider, if any, pre-fills the field. This happens before
        // the text watcher is attached below, so this setText does not reach the watcher.
        viewModel.providerInfo?.email?.let { email -> binding.signupEmailTextField.editText?.setText(email) }

        binding.signupLegalCopy.apply {
            text = SpannedString(SpannableStringBuilder().apply {
                getString(R.string.register_legal_copy).also { s ->
                    append(s)

                    // Each span covers the first occurrence of its phrase in the localized copy.
                    // For example, if "Terms of Service" starts at index 30, the span runs from 30
                    // to 46, with the end excluded.
                    setSpan(legalLinkSpan("http://www.site.example/terms-of-service?readable=true"), s.indexOf("Terms of Service"), s.indexOf("Terms of Service") + "Terms of Service".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(legalLinkSpan("http://www.site.example/privacy?readable=true"), s.indexOf("Privacy Policy"), s.indexOf("Privacy Policy") + "Privacy Policy".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            })
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. A
        // transparent highlight stops the tapped link from flashing a selection colour.
        binding.signupLegalCopy.movementMethod = LinkMovementMethod.getInstance()
        binding.signupLegalCopy.highlightColor = Color.TRANSPARENT


        binding.submitButton.setOnClickListener { viewModel.signUp() }

        // An errorResId of -1 means the message is raw text. Any other value is looked up as a
        // string resource.
        viewModel.emailValidationMessage.observe(this, EventObserver { validationMessage ->
            binding.signupEmailTextField.error = if (validationMessage.errorResId == -1) validationMessage.errorMessage else getString(validationMessage.errorResId)
        })
        viewModel.passwordValidationMessage.observe(this, EventObserver { validationMessage ->
            binding.signupPasswordTextField.error = if (validationMessage.errorResId == -1) validationMessage.errorMessage else getString(validationMessage.errorResId)
        })
        binding.signupEmailTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Only a real change clears the field error and updates the view model copy. An
            // unchanged value leaves a shown error in place.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (viewModel._email != s.toString()) {
                    viewModel._emailValidationMessage.postValue(Event(SignUpViewModel.ValidationMessage()))
                    viewModel._email = s.toString()
                }
            }
        })
        binding.signupPasswordTextField.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (viewModel._password != s.toString()) {
                    viewModel._passwordValidationMessage.postValue(Event(SignUpViewModel.ValidationMessage()))
                    viewModel._password = s.toString()
                }
            }
        })
        // Any IME action on the password field submits. Returning false leaves the event
        // unconsumed, so the keyboard's default handling still runs.
        binding.signupPasswordTextField.editText?.setOnEditorActionListener { _, _, _ ->
            viewModel.signUp()
            return@setOnEditorActionListener false
        }

        viewModel.registrationProgress.observe(this, EventObserver {
            when (it) {
                is SignUpViewModel.RegistrationProgress.InProgress -> {
                    // A repeated InProgress event reuses the open dialog instead of stacking a
                    // second one.
                    if (mProgressDialog == null) {
                        mProgressDialog = LoadingDialog(this, R.string.authenticating).also { dialog ->
                            lifecycle.addObserver(dialog)
                            dialog.show()
                        }
                    }
                }
                is SignUpViewModel.RegistrationProgress.Idle -> {
                    // Idle dismisses the dialog and clears the reference, so the next InProgress
                    // creates a fresh dialog.
                    mProgressDialog?.alertDialog?.dismiss()
                    mProgressDialog = null
                }
            }
        })
        viewModel.registrationResult.observe(this, EventObserver {
            // Clears the in-app flag before analytics and navigation run on this success event.
            preferences.prefs.edit { putBoolean("PREFS_SHOW_IN_APP", false) }


            // store the registration start date in the user profile
            val currentTime : Date = Calendar.getInstance().time
            MoEAnalyticsHelper.setUserAttribute(applicationContext, "registration_start_date", currentTime)

            // identify the user with the MoEngage SDK
            val currentUser : User? = accountManager.userRepository.findCurrent()
            // The MoEngage user is identified by the current user's remoteId, read from the
            // repository right after registration succeeded.
            MoEAnalyticsHelper.identifyUser(applicationContext, currentUser!!.remoteId)
            moEngageHelper.setUserEvents(true, "user_registered")
            moEngageHelper.setUserAttributeUsingStandardMethods()

            // A converted guest hands control back to the caller with RESULT_OK and the flag
            // echoed. The coordinator call in the else branch therefore always receives false for
            // convertAnonymous. Both paths close this screen.
            if (convertAnonymous) {
                val intent = Intent().apply { putExtra("extra_convert_anonymous", convertAnonymous) }
                setResult(Activity.RESULT_OK, intent)
            } else {
                coordinator.onEvent(RegisterCoordinatorEvent.RegistrationSuccess( convertAnonymous , card, castCount, castings, categoryName))
            }
            finish()
        })
        // Each error type maps to its own dialog, which is registered as an observer of this
        // activity's lifecycle before it is shown. UpdateRequired instead opens a separate
        // activity, and any unmatched type falls back to the unspecified error dialog.
        viewModel.registrationError.observe(this, EventObserver {
            when (it) {
                is SignUpViewModel.RegistrationError.Network -> NetworkConnectionErrorDialog(this).also {
                    lifecycle.addObserver(it)
                }.show()
                is SignUpViewModel.RegistrationError.SocialError -> ErrorDialog(this, it.errorMessageResId).also {
                    lifecycle.addObserver(it)
                }.show()
                is SignUpViewModel.RegistrationError.IdentityError -> ErrorMessageDialog(this, it.errorMessage).also {
                    lifecycle.addObserver(it)
                }.show()
                is SignUpViewModel.RegistrationError.AlreadyRegistered -> UserAlreadyRegisteredErrorDialogBuilder(
                    this,
                    it.email,
                    {
                        // Confirming moves to login with the same card, casting and auth source
                        // context as a successful sign-up would carry.
                        coordinator.onEvent(RegisterCoordinatorEvent.Login(convertAnonymous, card, castCount, castings, categoryName, authSource = authSource))
                    },
                    {
                        Timber.tag(TAG).d("On dismiss invoked")
                        // Dismissing without logging in removes any stored pending login e-mail
                        // and password.
                        viewModel.applicationPreferences.prefs.edit {
                            putString("pendingLoginEmail", null)
                            putString("pendingLoginPassword", null)
                        }
                    }
                ).also {
                    lifecycle.addObserver(it)
                }.show()
                is SignUpViewModel.RegistrationError.UpdateRequired -> UpdateRequiredActivity.launchNoHistory(this)
                else -> UnspecifiedErrorDialog(this).also {
                    lifecycle.addObserver(it)
                }.show()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The login menu item appears only while converting a guest. Otherwise the default menu
        // handling applies.
        if (convertAnonymous) {
            menuInflater.inflate(R.menu.login_item, menu)
            return true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_login -> {
                // This sends the same Login event as the already-registered dialog, so both entry
                // points reach login with identical context.
                coordinator.onEvent(RegisterCoordinatorEvent.Login(convertAnonymous, card, castCount, castings, categoryName, authSource = authSource))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // A missing user counts as anonymous through the elvis default. The screen is reported to
        // analytics on every resume, and it closes itself once a non-anonymous user exists.
        val user = accountManager.userRepository.findCurrent()
        if (user?.isAnonymous ?: true) {
            analyticsHelper.sendScreen(this, Screen.AUTH_REGISTER)
        } else {
            // already registered - nothing to do here
            finish()
        }
    }

    /** A link in the legal copy, opened in a custom tab. */
    private fun legalLinkSpan(url: String) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            Utils.openWebUrlUsingChromeTab(this@SignUpActivity, url, null)
        }
    }

    companion object {
        /**
         * Normalized log tag used by the dismiss callback of the already-registered dialog.
         */
        val TAG: String = JJLog.getNormalizedTag("SignUpActivity")

        /**
         * Request code for the result from this screen.
         */
        const val REQUEST_SIGN_UP = 2002

        /**
         * Opens sign-up with the social identity that had no account yet; its e-mail fills the
         * form. A converted guest's RESULT_OK comes back to [activity] under [REQUEST_SIGN_UP].
         */
        @JvmStatic
        fun launch(activity: Activity, providerInfo: AccountProviderInfo?, convertAnonymous: Boolean, authSource: String?) {
            // Only the provider info, guest flag and auth source are set here. The card, count,
            // castings and category extras stay unset on this path, so their lazy reads give null
            // or 0.
            activity.startActivityForResult(
                Intent(activity, SignUpActivity::class.java)
                    .putExtra("EXTRA_PROVIDER_INFO", providerInfo)
                    .putExtra("extra_convert_anonymous", convertAnonymous)
                    .putExtra("extra_auth_source", authSource),
                REQUEST_SIGN_UP
            )
        }
    }
}
