package com.jalsanor.android.messages.features.onboarding.launch

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.config.remote.JalsanorRemoteConfigObserver
import com.jalsanor.android.messages.config.remote.LaunchWebApp
import com.jalsanor.android.messages.databinding.ActivityLaunchBinding
import com.jalsanor.android.messages.directors.utils.RLUtilityAVCDirector
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity
import com.jalsanor.android.messages.features.onboarding.social.SocialViewModel
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.dialogs.NetworkConnectionErrorDialog
import com.jalsanor.android.messages.ui.dialogs.OpenGlVersionErrorDialog
import com.jalsanor.android.messages.ui.dialogs.UnspecifiedErrorDialog
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.renderers.listeners.CheckingCodecListener
import com.jalsanor.app.navigation.coordinators.AppCoordinator
import com.jalsanor.app.navigation.coordinators.AppCoordinatorEvent
import com.jalsanor.app.util.AutoClearedValueObserver
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

/**
 * Launcher. Runs the start-up checks of [LaunchViewModel] (OpenGL, codec test video, user sync,
 * remote config, anonymous registration, deeplink) and then goes home, shows the join buttons or
 * opens the deeplink. The routing itself is observer case 6 of [AutoClearedValueObserver]; the
 * remote config manager finishes the config step through [viewModel] and may replace this screen
 * with the web app.
 */
class LaunchActivity : BaseActivity(), JalsanorRemoteConfigObserver, CheckingCodecListener {

    lateinit var coordinator: AppCoordinator
    lateinit var launchWebApp: LaunchWebApp

    val viewModel: LaunchViewModel by viewModels { viewModelProviderFactory }

    /**
     * NONE is enough because the binding is only touched on the main thread.
     */
    val binding: ActivityLaunchBinding by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<ActivityLaunchBinding>(layoutInflater, R.layout.activity_launch, null, false)
    }

    /**
     * Set when the launch carries a shared message: its scene plays above the buttons and the
     * light sign-in button is the one shown.
     */
    val showsScenePreview by lazy { intent.hasExtra(EXTRA_SHARED_MESSAGE) }

    private var codecDirector: RLUtilityAVCDirector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Timber.tag(TAG).d("onCreate. action: ${intent.action}")

        val appComponent = JJApp.getAppComponent(this)
        coordinator = appComponent.appCoordinator()
        launchWebApp = appComponent.provideShowLaunchWebAppProvider.get() as LaunchWebApp
        coordinator.activity = this

        // BaseActivity.onCreate has started the fetch; its result reaches this screen through the
        // observer list.
        jalsaNorRemoteConfigManager.observers.add(this)

        if (showsScenePreview) {
            binding.signInButton.visibility = View.GONE
            binding.signInButtonLight.visibility = View.VISIBLE
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PostShareSceneFragment().apply { arguments = intent.extras })
                    .commit()
            }
        } else {
            binding.signInButtonLight.visibility = View.GONE
        }

        binding.facebookButton.setOnClickListener { viewModel.startFacebookLogin(this) }
        binding.googlePlusButton.setOnClickListener { viewModel.startGoogleLogin(this) }
        binding.emailButton.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Register(convertAnonymous = false, authSource = null))
        }
        binding.signInButton.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Login(false, REQUEST_LOGIN, null))
        }
        binding.signInButtonLight.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Login(false, REQUEST_LOGIN, null))
        }

        // Below OpenGL ES 3 the codec test is not run, so the launch flow never completes.
        viewModel._openGlValidationError.observe(this, EventObserver { description ->
            OpenGlVersionErrorDialog(this, description)
                .apply { lifecycle.addObserver(this) }
                .show()
        })
        viewModel._openGlValidationData.observe(this, EventObserver { supported ->
            if (supported && codecDirector == null) {
                codecDirector = RLUtilityAVCDirector(this).also {
                    it.processAsset(binding.testCodecSceneView, R.raw.test_codec, this)
                }
            }
        })

        // The parsed deeplink is read by the view model when deeplinkHandlerData posts.
        viewModel.deeplinkHandler.context.deeplink = viewModel.deeplinkParser.parse(intent)
        viewModel.deeplinkHandlerData.postValue(true)
        viewModel.convertAnonymousHandler.postValue(true)

        viewModel._flowLiveData.observe(this, AutoClearedValueObserver(this, 6))
        viewModel._flowLiveData.observe(this) { result ->
            if (result !is LaunchViewModel.FlowResult.InProgress) {
                // The next launch compares against these to decide whether the user must sync.
                preferences.prefs.edit()
                    .putString("JalsaNor.Prefs.OS.Fingerprint", Build.FINGERPRINT)
                    .putInt("JalsaNor.Prefs.AppVersion", APP_VERSION_CODE)
                    .apply()
            }
        }

        viewModel._deeplinkResult.observe(this, EventObserver { result ->
            when (result) {
                is LaunchViewModel.DeeplinkResult.LaunchMessageDeeplink -> {
                    startActivityFromNewTask(
                        Intent(this, ShareMessageActivity::class.java).putExtra("message", result.item)
                    )
                    finish()
                }
                is LaunchViewModel.DeeplinkResult.LaunchCardDeeplink -> {
                    startActivityFromNewTask(
                        Intent(this, CardPreviewActivity::class.java).putExtra("extra_card", result.item)
                    )
                    finish()
                }
                // A search deeplink is kept as the search on start, so home opens with it; an
                // unreadable deeplink just goes home.
                else -> {
                    coordinator.onEvent(AppCoordinatorEvent.Home)
                    coordinator.activity = null
                }
            }
        })

        viewModel._loginInResult.observe(this, EventObserver { result ->
            when (result) {
                is SocialViewModel.LoginResult.Success -> {
                    coordinator.onEvent(AppCoordinatorEvent.Home)
                    coordinator.activity = null
                }
                is SocialViewModel.LoginResult.HeadRequired -> {
                    TakePhotoActivity.launchActivityNewTask(this)
                    finish()
                }
            }
        })

        viewModel._loginInError.observe(this, EventObserver { error ->
            when (error) {
                is SocialViewModel.LoginError.Network -> {
                    NetworkConnectionErrorDialog(this)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
                is SocialViewModel.LoginError.RegistrationRequired -> {
                    SignUpActivity.launch(this, error.providerInfo, false, null)
                }
                is SocialViewModel.LoginError.UpdateRequired -> {
                    UpdateRequiredActivity.launchNoHistory(this)
                }
                else -> {
                    UnspecifiedErrorDialog(this)
                        .apply { lifecycle.addObserver(this) }
                        .show()
                }
            }
        })
    }

    /**
     * The launch goes on whether or not the codec passed the test video.
     */
    override fun codecChecked(isAvailable: Boolean) {
        Timber.tag(TAG).d("codec checked: $isAvailable")
        viewModel.codecCheckPassed.postValue(true)
    }

    /**
     * The result is forwarded to the Facebook manager so a login started by the join buttons can
     * complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.facebookManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        jalsaNorRemoteConfigManager.observers.remove(this)
        codecDirector?.onRelease()
        codecDirector = null
        coordinator.activity = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("LaunchActivity")

        const val EXTRA_SHARED_MESSAGE = "extra_shared_message"
        private const val REQUEST_LOGIN = 1001

        /** The app's version code, stored after each launch for the next sync check. */
        private const val APP_VERSION_CODE = 4436
    }
}
