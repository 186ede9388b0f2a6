package com.jalsanor.android.messages.features.onboarding.launch

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.config.remote.JalsanorRemoteConfigObserver
import com.jalsanor.android.messages.config.remote.LaunchWebApp
import com.jalsanor.android.messages.databinding.ActivityLaunchBinding
import com.jalsanor.android.messages.deeplinking.Deeplink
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

/**
 * Launcher. Runs the start-up checks of [LaunchViewModel] (OpenGL, codec test video, user sync,
 * remote config, anonymous registration, deeplink) and then goes home, shows the join buttons or
 * opens the deeplink. The routing itself is [onFlowResult]; the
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
        // A signed-in guest (the post-share prompt's) is converted: this screen waits for the result.
        // So does a social sign-in or sign-up from the prompt.
        binding.emailButton.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Register(convertAnonymous = isGuest(), authSource = null))
        }
        binding.signInButton.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Login(isGuest(), REQUEST_LOGIN, null))
        }
        binding.signInButtonLight.setOnClickListener {
            coordinator.onEvent(AppCoordinatorEvent.Login(isGuest(), REQUEST_LOGIN, null))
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

        viewModel._flowLiveData.observe(this) { result -> onFlowResult(result) }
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
                    if (showsScenePreview) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        coordinator.onEvent(AppCoordinatorEvent.Home)
                        coordinator.activity = null
                    }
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
                // Like the e-mail route: a guest's sign-up is waited for, any other replaces this screen.
                is SocialViewModel.LoginError.RegistrationRequired -> {
                    val convertAnonymous = isGuest()
                    SignUpActivity.launch(this, error.providerInfo, convertAnonymous, null)
                    if (!convertAnonymous) finish()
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
     * Routes the launch once its steps are done: the join buttons fade in for onboarding, home
     * opens for a signed-in user, a deeplink is looked up. A null result is logged and then
     * matches no case, so nothing else happens.
     */
    private fun onFlowResult(result: LaunchViewModel.FlowResult?) {
        Timber.tag(LaunchActivity.TAG).d("flowLiveData changed: $result")

        when (result) {
            is LaunchViewModel.FlowResult.LaunchOnboardingFlow -> {
                // The sign-in button faded in is the light one when showsScenePreview
                // is set, so the hidden variant is never animated.
                val buttons = mutableListOf<Button>().apply {
                    add(binding.facebookButton)
                    add(binding.googlePlusButton)
                    add(binding.emailButton)
                    if (showsScenePreview) {
                        add(binding.signInButtonLight)
                    } else {
                        add(binding.signInButton)
                    }
                }
                binding.titleTextView.apply {
                    animate()
                        .alpha(1.0f)
                        .setDuration(1000)
                        .start()
                }
                // The fade starts from the first button's alpha and is applied to all
                // of them. If buttons[0].alpha is 0.4, every button jumps to 0.4 on
                // the first frame and reaches 1 after 1000 ms.
                ValueAnimator.ofFloat(buttons[0].alpha, 1f)
                    .setDuration(1000)
                    .also { va ->
                        va.addListener(object : Animator.AnimatorListener {
                            // Buttons stay disabled while fading so they can't be
                            // tapped half-visible.
                            override fun onAnimationStart(animation: Animator) {
                                buttons.forEach { it.isEnabled = false }
                            }
                            override fun onAnimationEnd(animation: Animator) {
                                buttons.forEach { it.isEnabled = true }
                            }
                            override fun onAnimationCancel(animation: Animator) {
                            }
                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                        va.addUpdateListener { animation ->
                            val value = animation.animatedValue as Float
                            buttons.forEach { it.alpha = value }
                        }
                        va.start()
                    }
            }
            is LaunchViewModel.FlowResult.LaunchHomeActivity -> {
                // Opened as the post-share prompt, the signed-in guest stays on the join buttons
                // until it signs up or closes this screen; the share screen gets the result.
                if (showsScenePreview) return onFlowResult(LaunchViewModel.FlowResult.LaunchOnboardingFlow)
                coordinator.onEvent(AppCoordinatorEvent.Home)
                // After handing off to Home, the coordinator no longer keeps a
                // reference to this activity.
                coordinator.activity = null
            }
            is LaunchViewModel.FlowResult.LaunchDeeplinkFlow -> {
                Timber.tag(LaunchActivity.TAG).d("Deeplink handled $intent")
                val launchViewModel = viewModel
                val deeplink = result.deeplink
                val deeplinkHandler = launchViewModel.deeplinkHandler
                if (deeplink is Deeplink.SearchDeeplink) {
                    // The subscription is kept on the view model, which owns it. The
                    // callable runs on the io scheduler;
                    // observeOn moves only the results to the main thread.
                    launchViewModel.deeplinkDisposable =
                        Observable.fromCallable { deeplinkHandler.handleSearchDeeplink(deeplink) }
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe { launchViewModel.onDeeplinkSubscribed() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { launchViewModel.onSearchDeeplinkLoaded(it) },
                                { launchViewModel.onDeeplinkError(it) }
                            )
                } else if (deeplink is Deeplink.ContentDeeplink) {
                    // An error from any of the three handler steps reaches
                    // onDeeplinkError. Other Deeplink types are ignored.
                    launchViewModel.deeplinkDisposable =
                        Observable.fromCallable { deeplinkHandler.findContent(deeplink) }
                            .map { deeplinkHandler.loadContent(it) }
                            .map { deeplinkHandler.toContentResult(it) }
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe { launchViewModel.onDeeplinkSubscribed() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { launchViewModel.onContentDeeplinkLoaded(it) },
                                { launchViewModel.onDeeplinkError(it) }
                            )
                }
            }
            else -> {
            }
        }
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
        // The guest converted by the sign-up or sign-in started here (or by sign-up's "Log in") ends the
        // prompt; the share screen gets the result.
        if ((requestCode == REQUEST_LOGIN || requestCode == REQUEST_REGISTER
                || showsScenePreview && requestCode == SignUpActivity.REQUEST_SIGN_UP) && !isGuest()) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private fun isGuest() = accountManager.userRepository.findCurrent()?.isAnonymous == true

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
        /** [AppCoordinatorEvent.Register]'s request code. */
        private const val REQUEST_REGISTER = 1002

        /** The app's version code, stored after each launch for the next sync check. */
        private const val APP_VERSION_CODE = 4436
    }
}
