/*
 * Runs the camera-and-gallery step of head creation. It attaches a CameraFragment and a headless
 * FaceDetectionFragment, asks CreateHeadViewModel for a head template, and sends every capture,
 * camera and face-detection outcome through one BehaviorSubject of
 * ConsumableEvent<TakePhotoEvent>. That subject is handled only between onStart and onStop. When
 * an outcome reaches the view model as a template update and it reports success,
 * PositionHeadActivity starts for request code 1. Its OK result either sends a Registration user
 * home or is passed back to this activity's caller. headTemplateId stays 0 until the
 * CreateHeadTemplate status arrives, and every updateHeadTemplate call sends whatever value it
 * holds then.
 */
package com.jalsanor.android.messages.features.head.creation.image.camera

import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.databinding.ActivityTakePhotoBinding
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.head.creation.image.facedetection.FaceDetectionFragment
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.LocalHeadCreationStatus
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.features.head.creation.viewmodels.TakePhotoViewModel
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.navigation.coordinators.AppCoordinator
import com.jalsanor.app.navigation.coordinators.AppCoordinatorEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

/**
 * Implements TakePhotoSubjectProvider by handing out takePhotoSubject, so code that reaches the
 * provider publishes into the same stream that onStart subscribes to.
 */
class TakePhotoActivity :
    BaseActivity(),
    TakePhotoSubjectProvider {

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("TakePhotoActivity")

        /**
         * Builds the Intent without starting it. createAnother is stored under
         * "EXTRA_FROM_CASTING_FLOW" and later read back as fromAddAnother, while fromCastingScreen
         * goes to "COME_FROM_CASTING".
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            flow: HeadCreationFlow,
            createAnother: Boolean,
            personTemplate: PersonTemplate?,
            fromCastingScreen: Boolean
        ): Intent = Intent(context, TakePhotoActivity::class.java)
            .putExtra("extra_flow", flow)
            .putExtra("EXTRA_FROM_CASTING_FLOW", createAnother)
            .putExtra("PERSON_TEMPLATE", personTemplate)
            .putExtra("COME_FROM_CASTING", fromCastingScreen)

        /**
         * Starts the activity at once with a person and the profile flag; no template or casting
         * extras are set, so those fields read as null or false.
         */
        @JvmStatic
        fun launchActivity(context: Context, flow: HeadCreationFlow, person: Person?, profileFlow: Boolean) {
            context.startActivity(
                Intent(context, TakePhotoActivity::class.java)
                    .putExtra("extra_flow", flow)
                    .putExtra("PERSON", person)
                    .putExtra("PROFILE_FLOW", profileFlow)
            )
        }

        @JvmStatic
        @JvmOverloads
        fun launchActivityNewTask(context: Context, flow: HeadCreationFlow = HeadCreationFlow.Registration.INSTANCE) {
            context.startActivity(
                Intent(context, TakePhotoActivity::class.java)
                    .putExtra("extra_flow", flow)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    lateinit var coordinator: AppCoordinator

    /**
     * Filled only by the CreateHeadTemplate status; it is sent with every template update and
     * passed to PositionHeadActivity.
     */
    private var headTemplateId = 0L
    /**
     * Set only when several faces are found; otherwise PositionHeadActivity receives 0.
     */
    private var facesCount = 0

    /**
     * Subscription to [takePhotoSubject] while the activity is started.
     */
    private var mTakePhotoDisposable: Disposable? = null

    /**
     * Cleared after any OK result, so the FACE_PHOTO_TAKE screen is not logged again when this
     * activity resumes.
     */
    private var logScreenToAnalytics = true

    /**
     * Keeps the automatic gallery opening to one time per activity instance, although onResume
     * runs repeatedly.
     */
    private var galleryOpenHandled = false

    /**
     * The factory is only assigned in onCreate, so this lazy delegate must not be read before that
     * assignment.
     */
    private val createHeadViewModel: CreateHeadViewModel by viewModels { viewModelProviderFactory }

    /**
     * NONE skips synchronisation, so this binding must be first read on the main thread, as
     * onCreate does.
     */
    val binding: ActivityTakePhotoBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityTakePhotoBinding.inflate(layoutInflater) }
    /**
     * onCreate dereferences this with !!, so an Intent without "extra_flow" throws there.
     */
    private val flow: HeadCreationFlow? by lazy { intent.getParcelableExtra("extra_flow") }
    private val person: Person? by lazy { intent.getParcelableExtra("PERSON") }
    private val personTemplate: PersonTemplate? by lazy { intent.getParcelableExtra("PERSON_TEMPLATE") }
    private val profileFlow: Boolean by lazy { intent.getBooleanExtra("PROFILE_FLOW", false) }
    private val fromAddAnother: Boolean by lazy { intent.getBooleanExtra("EXTRA_FROM_CASTING_FLOW", false) }
    private val comeFromCasting: Boolean by lazy { intent.getBooleanExtra("COME_FROM_CASTING", false) }
    /**
     * None of the builders in the companion set these three extras, so they read false unless the
     * Intent is built elsewhere.
     */
    private val openGallery: Boolean by lazy { intent.getBooleanExtra("EXTRA_OPEN_GALLERY", false) }
    private val keepAddingFaces: Boolean by lazy { intent.getBooleanExtra("KEEP_ADDING_PERSONS", false) }
    private val fromUpcomingDates: Boolean by lazy { intent.getBooleanExtra("FROM_UPCOMING_DATES", false) }

    /**
     * Set when a captured or chosen image is sent for a template update; onStop and
     * onActivityResult then hide the loading dialog, the faces view and the placeholder.
     */
    var mHideTemporaryViewsOnActivityStop = false
    /**
     * A BehaviorSubject replays its latest item to each new subscriber. The consumed flag on
     * ConsumableEvent stops the handler in onStart from acting twice on an event replayed after a
     * restart.
     */
    private val takePhotoSubject = BehaviorSubject.create<ConsumableEvent<TakePhotoEvent>>()
    override fun getTakePhotoSubject(): BehaviorSubject<ConsumableEvent<TakePhotoEvent>> = takePhotoSubject

    /**
     * Returns null when the container holds no fragment or one of another type; every caller here
     * applies !! to the result.
     */
    private fun findCameraFragment(): CameraFragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_container) as? CameraFragment
    }

    /**
     * Also clears mHideTemporaryViewsOnActivityStop, so the cleanup runs only once for each
     * recorded result.
     */
    private fun hideTemporaryViews() {
        hideLoadingDialog()
        if (binding.facesFoundView.visibility == View.VISIBLE) {
            binding.facesFoundView.hide()
        }
        binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
        mHideTemporaryViewsOnActivityStop = false
    }

    /**
     * Injection-annotated, yet onCreate also assigns it directly from the component.
     */
    @Inject
    lateinit var moEngageHelper: MoEngageHelper

    @Inject
    lateinit var userRepository: UserRepository

    /** Called when the activity is first created.  */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Each dependency lookup below must finish before the view model, options menu or
        // listeners use it.
        super.onCreate(savedInstanceState)
        val root = binding.root
        setContentView(root)
        val jjAppComponent = JJApp.getAppComponent(this)
        eventBus = jjAppComponent.providesEventBusProvider.get()
        analyticsHelper = jjAppComponent.analyticsHelperProvider.get()
        // Fetched only to resolve the provider; the result is not kept.
        jjAppComponent.provideFirebaseCrashlyticsProvider.get()
        preferences = jjAppComponent.provideApplicationPreferencesProvider.get()
        accountManager = jjAppComponent.accountManagerProvider.get()
        headManager = jjAppComponent.headManagerProvider.get()
        jalsaNorRemoteConfigManager = jjAppComponent.provideJalsaNorRemoteConfigProvider.get()
        // Must be set before the createHeadViewModel call further down, because that lazy delegate
        // reads this factory.
        viewModelProviderFactory = jjAppComponent.daggerViewModelFactory()
        performanceAnalytics = jjAppComponent.performanceAnalyticsProvider.get()
        moEngageHelper = jjAppComponent.moEngageHelper()
        userRepository = jjAppComponent.userRepositoryProvider.get()
        coordinator = jjAppComponent.appCoordinator()
        coordinator.activity = this

        // Created by calling the factory's create directly instead of through a ViewModelProvider.
        val viewModel: TakePhotoViewModel =
            (viewModelProviderFactory as DaggerViewModelFactory).create(TakePhotoViewModel::class.java) as TakePhotoViewModel
        // LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION lets content extend under the system bars. The
        // insets listener below compensates for this at the top only.
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Content is laid out behind the system bars, so keep the toolbar below the status bar
        findViewById<View>(R.id.container).setOnApplyWindowInsetsListener { _, insets ->
            binding.appBarTransparent.toolbar.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }

        setSupportActionBar(binding.appBarTransparent.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Stays disabled until the camera reports OnCameraStarted, or until a capture ends with
        // TakePhotoTerminated.
        binding.takePhotoButton.isEnabled = false

        // After recreation the fragment manager has already restored both fragments, so new ones
        // are created only when the lookups return null. Both additions share one commit.
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            fragment = CameraFragment()
            fragmentTransaction.add(R.id.fragment_container, fragment)
        }

        // Added without a container, so it has no UI here and is found again only by its
        // class-name tag.
        var facesFragment: FaceDetectionFragment? =
            supportFragmentManager.findFragmentByTag(FaceDetectionFragment::class.java.name) as? FaceDetectionFragment
        if (facesFragment == null) {
            facesFragment = FaceDetectionFragment()
            fragmentTransaction.add(facesFragment, FaceDetectionFragment::class.java.name)
        }
        fragmentTransaction.commit()

        // Starts template creation at once; the resulting id arrives through the observer below,
        // not as a return value.
        createHeadViewModel.createHeadTemplate(flow!!)
        // Reacts to three statuses: storing the new template id, opening positioning once an
        // update succeeds, and failing the screen when creation fails.
        createHeadViewModel.localHeadCreationStatus.observe(this, EventObserver { localHeadCreationStatus: LocalHeadCreationStatus ->
            if (localHeadCreationStatus is LocalHeadCreationStatus.CreateHeadTemplate) {
                headTemplateId = localHeadCreationStatus.headTemplateId
            } else if (localHeadCreationStatus is LocalHeadCreationStatus.HeadTemplateUpdateSucceed) {
                // Request code 1 is the value that onActivityResult treats as a positioning
                // result.
                startActivityForResult(
                    PositionHeadActivity.getIntent(
                        this,
                        headTemplateId,
                        person,
                        "castingFlow",
                        profileFlow,
                        "faceAddedProfileNew",
                        fromAddAnother,
                        personTemplate,
                        comeFromCasting,
                        facesCount,
                        keepAddingFaces,
                        "",
                        fromUpcomingDates
                    ),
                    1,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
                )
            } else if (localHeadCreationStatus is LocalHeadCreationStatus.CreateHeadTemplateFailed) {
                // The dialog cannot be cancelled, so the only way out is OK, which finishes the
                // activity.
                hideLoadingDialog()
                val builder = MaterialAlertDialogBuilder(this)
                    .setMessage(resources.getString(R.string.error_message_creating_heads))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> finish() }
                builder.show()
            }
        })
    }

    /**
     * The login item appears only for an anonymous user whose "head_location" preference names
     * FirstTimeUserExperience; a missing preference defaults to that value. valueOf throws if a
     * stored name matches no enum constant.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val currentUser = userRepository.findCurrent()
        if (currentUser != null && currentUser.isAnonymous && HeadLocationType.valueOf(
                preferences.prefs.getString(
                    "head_location",
                    HeadLocationType.FirstTimeUserExperience.name
                )!!
            ) == HeadLocationType.FirstTimeUserExperience
        ) {
            menuInflater.inflate(R.menu.login_item, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_login -> {
                // Request code 1001 does not match either code handled in onActivityResult, so
                // that result falls through to the base class.
                coordinator.onEvent(AppCoordinatorEvent.Login(convertAnonymous = false, requestCode = 1001, authSource = null))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is treated as the gallery permission request, and the face fragment's chooseFile
        // runs without the grant results being checked here.
        if (requestCode == 1) {
            (
                supportFragmentManager.findFragmentByTag(FaceDetectionFragment::class.java.name) as? FaceDetectionFragment
                )!!.chooseFile()
        }
    }

    override fun onResume() {
        super.onResume()
        if (logScreenToAnalytics) {
            analyticsHelper.sendScreen(this, Screen.FACE_PHOTO_TAKE)
        }

        // The click is posted so it runs after onResume has finished. By then the click listener
        // set just below is in place, and performClick reaches it.
        if (openGallery && !galleryOpenHandled) {
            galleryOpenHandled = true
            binding.icOpenGallery.post { binding.icOpenGallery.performClick() }
        }

        // Listeners are reassigned on every resume; each assignment replaces the previous one.
        binding.icOpenGallery.setOnClickListener {
            if (flow is HeadCreationFlow.PersonFlow) {
                analyticsHelper.logPersonCreatedEvent(Event.Person.Photos())
            }
            val fragment = supportFragmentManager
                .findFragmentByTag(FaceDetectionFragment::class.java.name) as? FaceDetectionFragment
            fragment!!.chooseFile()
        }

        // For one successful capture the subject receives TakePhotoStarted on subscribe, then the
        // use case's own events such as TakePhotoComplete, then TakePhotoTerminated. An error
        // becomes TakePhotoFailed followed by TakePhotoTerminated. The disposable is stored on the
        // camera fragment, not in this activity.
        binding.takePhotoButton.setOnClickListener {
            findCameraFragment()!!.also {
                it.mTakePhotoDisposable = it.mCameraHelper.takePhotoUseCase(it.requireContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _ ->
                        takePhotoSubject.onNext(ConsumableEvent(TakePhotoEvent.TakePhotoStarted()))
                    }
                    .doAfterTerminate {
                        takePhotoSubject.onNext(ConsumableEvent(TakePhotoEvent.TakePhotoTerminated()))
                    }
                    .subscribe(
                        { event: TakePhotoEvent ->
                            takePhotoSubject.onNext(ConsumableEvent(event))
                        },
                        { throwable: Throwable ->
                            takePhotoSubject.onNext(ConsumableEvent(TakePhotoEvent.TakePhotoFailed(throwable)))
                        }
                    )
            }
        }

        // Flips the lens flag, then tears down the current surface and opens the camera again so
        // that the new lens is used. mDestroySurfaceCalled is reset before openCamera is called
        // again.
        binding.switchCameraButton.setOnClickListener {
            findCameraFragment()!!.also {
                val cameraHelper = it.mCameraHelper
                with(cameraHelper) {
                    useFrontFacingCamera = !useFrontFacingCamera
                }
                val surfaceTexture: SurfaceTexture? = it.binding.cameraTextureView.surfaceTexture
                if (surfaceTexture != null) {
                    it.onSurfaceTextureDestroyed(surfaceTexture)
                }
                it.mDestroySurfaceCalled = false
                it.openCamera()
            }
        }
        // Makes onCreateOptionsMenu run again, so the login item matches the current user, for
        // example after returning from login.
        invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()

        // An event already consumed yields null and is skipped; every event is marked consumed
        // whether or not this handler acts on it.
        val cons: (ConsumableEvent<TakePhotoEvent>) -> Unit = { o: ConsumableEvent<TakePhotoEvent> ->
            val event = if (o.consumed) null else o.event
            o.consumed = true
            if (event != null) {
                if (event is TakePhotoEvent.OnlyStandAloneCameraEvent) {
                    // Events not matched by any branch below change nothing.
                    binding.switchCameraButton.visibility = View.INVISIBLE
                } else if (event is TakePhotoEvent.TakePhotoStarted) {
                    binding.takePhotoButton.isEnabled = false
                    // Touches are blocked for the whole window while a capture runs. They are
                    // cleared again when TakePhotoComplete or TakePhotoFailed arrives.
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    // The loading dialog stays up after completion; it is hidden by
                    // hideTemporaryViews, by a status failure or by a later event.
                    showLoadingDialog()
                } else if (event is TakePhotoEvent.TakePhotoComplete) {
                    // Touch is restored, but the shutter stays disabled until TakePhotoTerminated
                    // follows.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mHideTemporaryViewsOnActivityStop = true
                    createHeadViewModel.updateHeadTemplate(
                        headTemplateId,
                        event.uri,
                        HeadSourceType.TakePicture,
                        event.useFrontFacingCamera,
                        null
                    )
                } else if (event is TakePhotoEvent.TakePhotoFailed) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    hideLoadingDialog()
                    val builder = MaterialAlertDialogBuilder(this@TakePhotoActivity)
                        .setMessage(resources.getString(R.string.error_message_unable_to_take_photo_message))
                        .setTitle(R.string.error_title)
                    builder.show()
                } else if (event is TakePhotoEvent.TakePhotoTerminated) {
                    binding.takePhotoButton.isEnabled = true
                } else if (event is TakePhotoEvent.OnCameraStarted) {
                    hideLoadingDialog()
                    binding.takePhotoButton.isEnabled = true
                } else if (event is TakePhotoEvent.OnCameraFailed) {
                    // Only a SecurityException or a CameraHelper.FatalException shows a dialog;
                    // any other throwable is ignored here.
                    val throwable: Throwable? = event.th
                    if (throwable is SecurityException) {
                        val builder = MaterialAlertDialogBuilder(this@TakePhotoActivity)
                            .setMessage(resources.getString(R.string.request_camera_permission_message))
                            .setTitle(R.string.request_camera_permission_title)
                            .setNeutralButton(R.string.close, null)
                            .setPositiveButton(R.string.settings) { _: DialogInterface?, _: Int ->
                                // Open App's Settings
                                val intent = Intent()
                                // Opens the system details page for this package, where the camera
                                // permission can be granted.
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }
                        builder.show()
                    } else if (throwable is CameraHelper.FatalException) {
                        val builder = MaterialAlertDialogBuilder(this@TakePhotoActivity)
                            .setMessage(resources.getString(R.string.error_message_camera_configuring))
                            .setTitle(R.string.error_title)
                            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> finish() }
                        builder.show()
                    }
                } else if (event is TakePhotoEvent.OnCameraDestroyed) {
                    binding.takePhotoButton.isEnabled = false
                } else if (event is TakePhotoEvent.FaceDetectionState) {
                    // Only a stop restores the preview; a running state changes nothing.
                    if (!event.isFaceDetectionRunning) {
                        binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
                        findCameraFragment()!!.also {
                            it.binding.cameraTextureView.visibility = View.VISIBLE
                        }
                    }
                } else if (event is TakePhotoEvent.FaceDetectionStarted) {
                    // The placeholder replaces the preview while detection runs; every completion
                    // branch below shows the preview again or hides the placeholder.
                    showLoadingDialog(R.string.finding_faces)
                    binding.facesDetectionPlaceholderView.visibility = View.VISIBLE
                    findCameraFragment()!!.also {
                        it.binding.cameraTextureView.visibility = View.INVISIBLE
                    }
                } else if (event is TakePhotoEvent.FaceDetectionCompleteNoFaces) {
                    hideLoadingDialog()
                    findCameraFragment()!!.also {
                        it.binding.cameraTextureView.visibility = View.VISIBLE
                    }
                    // With no faces, the image is still sent as a CameraRoll source with a null
                    // face list.
                    createHeadViewModel.updateHeadTemplate(
                        headTemplateId,
                        event.imageUrl,
                        HeadSourceType.CameraRoll,
                        false,
                        null
                    )
                    mHideTemporaryViewsOnActivityStop = true
                } else if (event is TakePhotoEvent.FaceDetectionCompleteMultipleFaces) {
                    val imageUrl = event.imageUrl
                    val faces = event.faces
                    // For example, three detected faces give facesCount 3, which later reaches
                    // PositionHeadActivity.
                    facesCount = faces.size
                    mHideTemporaryViewsOnActivityStop = true
                    hideLoadingDialog()
                    // In both branches the template update runs only when facesFoundView invokes
                    // the callback. The second branch also hides the placeholder immediately.
                    if (flow is HeadCreationFlow.Registration || flow is HeadCreationFlow.PersonFlow) {
                        binding.facesFoundView.show(
                            {
                                createHeadViewModel.updateHeadTemplate(
                                    headTemplateId,
                                    imageUrl!!,
                                    HeadSourceType.CameraRoll,
                                    false,
                                    faces
                                )
                            },
                            faces.size,
                        )
                    } else {
                        binding.facesFoundView.show(
                            {
                                createHeadViewModel.updateHeadTemplate(
                                    headTemplateId,
                                    imageUrl!!,
                                    HeadSourceType.CameraRoll,
                                    false,
                                    faces
                                )
                            },
                            faces.size,
                        )
                        binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
                    }
                } else if (event is TakePhotoEvent.FaceDetectionFailed) {
                    hideLoadingDialog()
                    findCameraFragment()!!.also {
                        it.binding.cameraTextureView.visibility = View.VISIBLE
                    }
                    // A detection failure still sends the image, like the no-faces case, but
                    // mHideTemporaryViewsOnActivityStop is not set.
                    createHeadViewModel.updateHeadTemplate(headTemplateId, event.imageUrl, HeadSourceType.CameraRoll, false, null)
                    binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
                }
            }
        }

        // The handler runs as a doOnNext side effect; this subscription is disposed in onStop, so
        // events published while stopped wait in the subject until the next onStart.
        mTakePhotoDisposable = takePhotoSubject
            .doOnNext(cons)
            .subscribe()
    }

    override fun onStop() {
        super.onStop()
        // Hides the views left from a finished pick or capture before the activity returns from
        // the next screen.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews()
        }
        // Disposes only this activity's subscription; a capture subscription held by the camera
        // fragment is separate.
        mTakePhotoDisposable?.also { disposable -> if (!disposable.isDisposed) disposable.dispose() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for every result, including cancelled ones, before the result code is checked.
        if (mHideTemporaryViewsOnActivityStop) {
            hideTemporaryViews()
        }
        // Non-OK results are not passed to the base class.
        if (resultCode == RESULT_OK) {
            Timber.tag(TAG).d("onActivityResult: $requestCode; $resultCode")
            this.logScreenToAnalytics = false
            when (requestCode) {
                1 -> {
                    // A Registration flow ends here: the user event is set, home opens in a new
                    // task, and return skips the result handling below.
                    if (flow is HeadCreationFlow.Registration) {
                        moEngageHelper.setUserEvents("", "postRegistration")
                        RevampedHomeScreenActivity.launchFromNewTask(this)
                        finish()
                        return
                    }
                    val resultIntent = Intent()
                    // data is dereferenced with !!, so an OK result without an Intent throws.
                    if (data!!.getParcelableExtra<Person>("PERSON_FROM_ADD_ANOTHER") != null) {
                        val addedPerson = data.getParcelableExtra<Person>("PERSON_FROM_ADD_ANOTHER")!!
                        setResult(RESULT_OK, resultIntent.putExtra("person", addedPerson))
                    } else {
                        // Positioning's extras go back too: the add-person screen takes its new face
                        // and template from them.
                        setResult(RESULT_OK, data)
                    }
                    finish()
                }
                // Goes home through the coordinator without finishing this activity.
                2 -> {
                    coordinator.onEvent(AppCoordinatorEvent.Home)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
