/*
 * Runs the screen where the user positions a face on a head template image, cuts it, and turns the
 * result into a saved head and possibly a person. onCreate reads the launch extras, sets up the
 * view models and two fragments, and registers observers. The cut-image, local-status and
 * remote-status observers then move each head from cut, to local save, to posting, to person
 * creation. Other screens are opened with request codes 100 and 103, and results for 100 to 103
 * are handled in onActivityResult. Every successful exit goes through finishActivityWithSuccess,
 * which returns the launch intent with the created person attached.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.lifecycle.Observer

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteConfigManager
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.ActivityPositionHeadBinding
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModelStep
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModelTemplateStep
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.CutImageState
import com.jalsanor.android.messages.features.head.creation.viewmodels.LocalHeadCreationStatus
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.RemoteHeadCreationStatus
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.getInfoDialog
import com.jalsanor.android.messages.utilities.getLoadingDialog
import com.jalsanor.app.analytics.PerformanceAnalytics
import com.jalsanor.app.ui.upsell.UpsellMeFragment

import de.greenrobot.event.EventBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Its lifecycle order matters: dependencies are assigned before any view model is first touched,
 * view models are seeded before their LiveData is observed, and fragments are added only when none
 * were restored.
 */
class PositionHeadActivity : BaseActivity() {

    companion object {
        private val TAG = JJLog.getNormalizedTag("PositionHeadActivity")

        /**
         * Packs each argument under the key its matching lazy field reads back, and several keys
         * differ from the parameter names: flow goes under "person", upsellMe under
         * "KEEP_ADDING_PERSONS" and fromConfirmation under "FROM_UPCOMING_DATES". Renaming a key
         * here without changing its reader silently yields that reader's default.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            headTemplateId: Long,
            flow: Person?,
            flowType: String,
            addingNewFace: Boolean,
            uxTag: String,
            createAnother: Boolean,
            personTemplate: PersonTemplate?,
            fromCastingScreen: Boolean,
            facesCount: Int,
            upsellMe: Boolean,
            relation: String?,
            fromConfirmation: Boolean,
        ): Intent = Intent(context, PositionHeadActivity::class.java)
            .putExtra("HEAD_TEMPLATE_ID", headTemplateId)
            .putExtra("person", flow)
            .putExtra("FROM_FLOW", flowType)
            .putExtra("FROM_PROFILE_FLOW", addingNewFace)
            .putExtra("FACE_ADDED_FROM", uxTag)
            .putExtra("FROM_ADD_ANOTHER_PERSON", createAnother)
            .putExtra("PERSON_TEMPLATE", personTemplate)
            .putExtra("COME_FROM_CASTING", fromCastingScreen)
            .putExtra("FACES_COUNT", facesCount)
            .putExtra("KEEP_ADDING_PERSONS", upsellMe)
            .putExtra("relation", relation)
            .putExtra("FROM_UPCOMING_DATES", fromConfirmation)
    }

    /**
     * Falls back to 0 when the extra is missing, and that 0 is then used as a real template id
     * everywhere below. Being lazy, it is read on first use in onCreate, after the intent is in
     * place.
     */
    private val headTemplateId: Long by lazy { intent.getLongExtra("HEAD_TEMPLATE_ID", 0L) }
    private val profileFlow: Boolean by lazy { intent.getBooleanExtra("FROM_PROFILE_FLOW", false) }
    /**
     * Null when the caller passed no person, and SavedLocalHeadForProfile dereferences it with !!,
     * so the profile path requires it.
     */
    private val person: Person? by lazy { intent.getParcelableExtra("person") }
    private val relation: String? by lazy { intent.getStringExtra("relation") }
    private val fromFlow: String? by lazy { intent.getStringExtra("FROM_FLOW") }
    private val faceAddedFrom: String? by lazy {
        intent.getStringExtra("FACE_ADDED_FROM")
    }
    private val fromAddAnother: Boolean by lazy { intent.getBooleanExtra("FROM_ADD_ANOTHER_PERSON", false) }

    private val personTemplate: PersonTemplate? by lazy {
        intent.getParcelableExtra(
            "PERSON_TEMPLATE"
        )
    }
    private val comeFromCasting: Boolean by lazy { intent.getBooleanExtra("COME_FROM_CASTING", false) }
    private val facesCount by lazy { intent.getIntExtra("FACES_COUNT", 0) }
    private val keepAddingPersons by lazy { intent.getBooleanExtra("KEEP_ADDING_PERSONS", false) }
    private val fromUpcomingDates by lazy { intent.getBooleanExtra("FROM_UPCOMING_DATES", false) }

    /**
     * The delegate resolves viewModelProviderFactory only on first access, and that field is
     * assigned inside onCreate. Touching any of these factory-backed view models before that
     * assignment would use an unset factory.
     */
    private val positionHeadViewModel: PositionHeadViewModel by viewModels {
        viewModelProviderFactory
    }
    private val multipleFacesViewModel: MultipleFacesViewModel by viewModels {
        viewModelProviderFactory
    }
    private val maskViewModel: MaskViewModel by viewModels {
        viewModelProviderFactory
    }
    private val cropHeadViewModel: CropHeadViewModel by viewModels {
        viewModelProviderFactory
    }
    /**
     * Built with the default factory, so it does not depend on the injected one.
     */
    private val navigationViewModel: NavigationViewModel by viewModels()
    private val createPersonViewModel: CreatePersonViewModel by viewModels {
        viewModelProviderFactory
    }
    val createHeadViewModel: CreateHeadViewModel by viewModels {
        viewModelProviderFactory
    }

    /**
     * Assigned in onCreate with the other dependencies; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var personsRepository: PersonsRepository

    /**
     * Becomes true once a head or person has been created, survives recreation through the saved
     * state, and makes back navigation finish with RESULT_OK instead of a plain back.
     */
    private var anyFaceAdded = false

    /**
     * LazyThreadSafetyMode.NONE skips locking; the shown code reaches the binding from onCreate,
     * the insets listener, setTitle and main-thread observers.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPositionHeadBinding.inflate(layoutInflater) }
    private var loadingDialog: AlertDialog? = null

    /**
     * Carried back to the caller under both "person" and "PERSON_FROM_ADD_ANOTHER" by
     * finishActivityWithSuccess. It stays null when no person was made here.
     */
    private var personFromAddAnother: Person? = null
    private var personUpdated: Person? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Held until LoadImageStateObserver sees the image loaded and calls
        // startPostponedEnterTransition.
        postponeEnterTransition()

        // Dependencies are looked up by hand from the app component; this block must run before
        // the first view model access below because it sets viewModelProviderFactory.
        JJApp.getAppComponent(this).also { appComponent ->
            eventBus = appComponent.providesEventBusProvider.get() as EventBus
            analyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
            appComponent.provideFirebaseCrashlyticsProvider.get()
            preferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
            accountManager = appComponent.accountManagerProvider.get() as AccountManager
            headManager = appComponent.headManagerProvider.get() as HeadManager
            jalsaNorRemoteConfigManager =
                appComponent.provideJalsaNorRemoteConfigProvider.get() as JalsaNorRemoteConfigManager
            viewModelProviderFactory = appComponent.daggerViewModelFactory()
            performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics
            personsRepository = appComponent.personsRepositoryProvider.get() as PersonsRepository
        }

        // Lays the content out behind the navigation bar, so the insets listener below has to pad
        // the app bar and the controls itself.
        binding.rootContainer.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)

        // Gives the top and side insets of system bars and the display cutout to the app bar, and
        // the bottom inset to the face controls. It returns the insets unchanged so other views
        // still see them.
        binding.rootContainer.setOnApplyWindowInsetsListener { _, windowInsets ->
            val windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
            val systemBarInsets = windowInsetsCompat.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )

            binding.appBarLightFlat.appBarLayout.updatePadding(
                left = systemBarInsets.left,
                right = systemBarInsets.right,
                top = systemBarInsets.top
            )

            // The extra top padding is applied only when a cutout exists and reports at least one
            // bounding rect; a cutout object with an empty rect list falls to the else branch and
            // gets 0.
            if (windowInsetsCompat.displayCutout != null &&
                windowInsetsCompat.displayCutout?.boundingRects?.isEmpty() == false
            ) {
                binding.headContainer.updatePadding(
                    top = resources.getDimensionPixelOffset(R.dimen.google_android_rounded_corners_padding)
                )
            } else {
                binding.headContainer.updatePadding(top = 0)
            }
            binding.faceControlsContainer.updatePadding(bottom = systemBarInsets.bottom)
            return@setOnApplyWindowInsetsListener windowInsets
        }

        setSupportActionBar(binding.appBarLightFlat.toolbar)
        // The action bar title is hidden below, so the custom toolbar title carries it, and
        // setTitle keeps the two in step later.
        binding.appBarLightFlat.toolbarTitle.text = title
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // On a fresh start the bundle is null and the field keeps false; after recreation the
        // saved flag wins.
        anyFaceAdded = savedInstanceState?.getBoolean("OUT_STATE_ANY_FACE_ADDED", anyFaceAdded)
            ?: anyFaceAdded

        // The template entity supplies the source image URL and camera flags for PositionHelper.
        // The gesture helper receives positionHelper.matrix, so gestures and positioning work on
        // the same matrix object.
        positionHeadViewModel.apply {
            this.headTemplateId = this@PositionHeadActivity.headTemplateId
            val headTemplateEntity = headTemplatesRepository.findById(this.headTemplateId)
            val headTemplateUrl = headTemplateEntity.sourceImageUrl
            val isCamera =
                headTemplateEntity.imageSource == HeadTemplateEntity.ImageSource.Camera
            val isFrontCamera = headTemplateEntity.isFrontCamera
            positionHelper = PositionHelper(
                this@PositionHeadActivity,
                headTemplateUrl,
                isCamera,
                isFrontCamera
            )
            positionHeadGestureHelper = PositionHeadGestureHelper(
                this@PositionHeadActivity,
                positionHelper.matrix,
                this
            )
        }

        // postValue delivers asynchronously on the main thread, so observers see the id after
        // onCreate returns, not inside this block.
        multipleFacesViewModel.apply {
            headTemplateIdLiveData.postValue(this@PositionHeadActivity.headTemplateId)
        }

        maskViewModel.apply {
            // Checked before posting, so it is true only when the view model has never received an
            // id. Example: on first launch the value is null and the mask resets to
            // Mask.values()[0]. After rotation the surviving view model already holds an id, so
            // the user's chosen mask is kept.
            val firstBinding = headTemplateIdLiveData.value == null
            headTemplateIdLiveData.postValue(this@PositionHeadActivity.headTemplateId)
            // The first Mask value is applied as the starting mask when the view model is new.
            if (firstBinding) {
                updateHeadMask(Mask.values()[0], this@PositionHeadActivity.headTemplateId)
            }
        }

        cropHeadViewModel.apply {
            this.headTemplateId = this@PositionHeadActivity.headTemplateId
        }

        createHeadViewModel.apply {
            // 0 means no head was saved, and it is also the fallback when there is no bundle.
            val savedHeadId = savedInstanceState?.getLong("OUT_STATE_HEAD_ID", 0L) ?: 0L
            headTemplateId = this@PositionHeadActivity.headTemplateId
            fromAddAnother = this@PositionHeadActivity.fromAddAnother
            // Restore the head created before the activity was recreated
            if (savedHeadId != 0L && head == null) {
                // Reached only when the view model lost its head, as after process death; after a
                // plain rotation the view model still holds it and no lookup runs.
                headId = savedHeadId
                head = headsRepository.find(savedHeadId)
            }
        }

        // Each observer is tied to this activity's lifecycle, so it stops receiving values once
        // the activity is destroyed.
        positionHeadViewModel.loadImageState.observe(this, LoadImageStateObserver())
        cropHeadViewModel.cutImageState.observe(this, CutImageStateObserver())
        createHeadViewModel.localHeadCreationStatus.observe(
            this,
            LocalHeadCreationStatusObserver(this)
        )
        createHeadViewModel.remoteHeadCreationStatus.observe(
            this,
            RemoteHeadCreationStatusObserver(this)
        )
        multipleFacesViewModel.apply {
            currentDetectedFace.observe(this@PositionHeadActivity, CurrentDetectedFaceObserver())
        }
        createPersonViewModel.createPersonProgress.observe(
            this,
            CreatePersonProgressObserver(this)
        )

        // After recreation the FragmentManager restores the fragment itself; this check keeps a
        // second copy from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val positionHeadFragment = PositionHeadFragment()
            positionHeadFragment.arguments = Bundle().apply {
                // The two fragments read different key spellings ("extra_head_template_id" here,
                // "EXTRA_HEAD_TEMPLATE_ID" below); each must match the fragment that reads it.
                putLong("extra_head_template_id", headTemplateId)
                putInt("extra_faces_count", facesCount)
                // The "relation" extra may be missing, in which case null is passed on.
                putString("relation", relation)
            }
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container,
                    positionHeadFragment
                )
            }
        }

        if (supportFragmentManager.findFragmentById(R.id.controlsFragmentContainer) == null) {
            val controlsFragment = PositionHeadControlsFragment()
            controlsFragment.arguments = Bundle().apply {
                putLong("EXTRA_HEAD_TEMPLATE_ID", headTemplateId)
                putString("EXTRA_RELATION", relation)
            }
            supportFragmentManager.commit {
                add(
                    R.id.controlsFragmentContainer,
                    controlsFragment
                )
            }
        }

        // Closing the upsell (action 0, also when the bundle has none) posts the head only.
        // Creating "me" posts the head, makes it the default one and creates the "me" person from
        // it.
        supportFragmentManager.setFragmentResultListener(
            "UPSELL_ME",
            this
        ) { _, bundle ->
            val model = createHeadViewModel
            // Only an action of 0 takes the post-only path; any other value runs the create-me
            // chain.
            if (bundle.getInt("action") == 0) {
                model.postHeadOnly()
            } else {
                // Posts the local head with an empty name, then passes each emission through
                // CreateHeadViewModelStep instances chosen by id. The !! on model.head requires a
                // head to exist when the dialog answers, and the step at the map must return
                // non-null. Any error in the chain reaches the error step.
                model.headManager.postLocalHead("", model.headTemplateId, model.head!!.id)
                    .doOnNext { step(model, 0).invoke(it) }
                    .doOnNext { step(model, 25).invoke(it) }
                    .flatMap { step(model, 1).invoke(it) as Observable<*> }
                    .doOnNext { step(model, 2).invoke(it) }
                    .map { step(model, 3).invoke(it)!! }
                    .doOnNext { step(model, 5).invoke(it) }
                    .subscribe({ step(model, 12).invoke(it) }, { step(model, 22).invoke(it) })
            }
        }
    }

    /**
     * Builds a fresh step object on each call and passes the id through unchanged; what each id
     * does is decided inside CreateHeadViewModelStep.
     */
    private fun step(model: CreateHeadViewModel, classId: Int) =
        CreateHeadViewModelStep(model, classId)

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a child screen counts the screen again.
        analyticsHelper.sendScreen(this, Screen.FACE_POSITION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("OUT_STATE_ANY_FACE_ADDED", anyFaceAdded)
        // Saves the head id read back in onCreate; 0 means no head was created yet.
        outState.putLong("OUT_STATE_HEAD_ID", createHeadViewModel.headId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 100 is the PersonInfoActivity launched from the CreatePerson status. The face
        // counter advances from null treated as 0, so the first result gives index 1. The screen
        // then closes only when keepAddingPersons is false and the flow is casting, profile or
        // add-another; otherwise it stays for the next face.
        if (requestCode == 100 &&
            resultCode == Activity.RESULT_OK
        ) {
            personFromAddAnother = data?.getParcelableExtra("EXTRA_PERSON")

            multipleFacesViewModel.apply {
                isAnyFaceCreated.postValue(true)
                currentFaceIndex.postValue((currentFaceIndex.value ?: 0) + 1)
            }
            if (!keepAddingPersons) {
                when {
                    fromFlow == "castingFlow" || profileFlow -> {
                        finishActivityWithSuccess()
                    }
                    fromAddAnother -> {
                        finishActivityWithSuccess()
                    }
                }
            }
        }

        // Reposts CreatePerson with the current head so LocalHeadCreationStatusObserver routes it
        // again; head!! requires a head in memory.
        if (requestCode == 101 &&
            resultCode == Activity.RESULT_OK
        ) {
            createHeadViewModel.apply {
                _localHeadCreationStatus.postValue(
                    Event(
                        LocalHeadCreationStatus.CreatePerson(
                            headTemplateId,
                            head!!
                        )
                    )
                )
            }
        }

        // Uses the in-memory head, falling back to the DB by headId, and reports Failed when both
        // are missing.
        if (requestCode == 102 &&
            resultCode == Activity.RESULT_OK
        ) {
            analyticsHelper.logFaceAdded("faceAddedOnly ", "faceAddedOnlyCollapsed")
            createHeadViewModel.apply {
                val currentHead = head ?: headsRepository.find(headId)
                if (currentHead == null) {
                    _remoteHeadCreationStatus.postValue(
                        Event(
                            RemoteHeadCreationStatus.Failed(
                                IllegalStateException(
                                    "Head not found: in-memory head was null, DB lookup by headId=$headId also returned null"
                                )
                            )
                        )
                    )
                } else {
                    // Marks the head default in the database first, then in the in-memory default
                    // list, and only then reports success with its id.
                    headsRepository.headDao.updateDefault(currentHead.id, true)
                    headsRepository.setToDefaultHeadList(currentHead)
                    _remoteHeadCreationStatus.postValue(
                        Event(RemoteHeadCreationStatus.Succeeded(currentHead.id))
                    )
                }
            }
        }

        // Request 103 is JawCutActivity started from AskJawCut. The ids default to 0 when absent,
        // and personId!! requires result data to be present. The screen finishes with success on
        // both branches.
        if (requestCode == 103 &&
            resultCode == Activity.RESULT_OK
        ) {
            val headId = data?.getLongExtra("HEAD_ID", 0L)
            val personId = data?.getLongExtra("PERSON_ADDED", 0L)
            // A face added while casting comes back with no person: it is made the default face.
            val person = personsRepository.find(personId!!)
            if (person == null) step(createHeadViewModel, 14).invoke(null)
            else createPersonViewModel.apply { onPersonCreated(headId!!, person) }
            finishActivityWithSuccess()
        }
    }

    /**
     * An open fragment back stack is popped first. With an empty stack, a screen that created a
     * face returns RESULT_OK; otherwise the default back behaviour cancels.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (anyFaceAdded) {
            finishActivityWithSuccess()
        } else super.onBackPressed()
    }

    /**
     * Mirrors every title change into the custom toolbar text, since the action bar's own title
     * display is turned off.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.appBarLightFlat.toolbarTitle.text = title
    }

    /**
     * Resumes the postponed enter transition once the image is loaded; a failed load can only be
     * acknowledged, which closes the screen.
     */
    inner class LoadImageStateObserver : Observer<LoadImageState> {
        override fun onChanged(value: LoadImageState) {
            // Only Loaded resumes the postponed transition, and the Failed dialog cannot be
            // dismissed without pressing OK.
            when (value) {
                is LoadImageState.Loaded -> startPostponedEnterTransition()
                is LoadImageState.Failed ->
                    getInfoDialog(resources.getString(R.string.error_message_could_not_load_image))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ -> finish() }
                        .show()
            }
        }
    }

    /**
     * Shows a loading dialog while the head is cut. Once it is cut, the local head is saved: the
     * profile flow only saves it, the other flows go on to the status the template's flow picks.
     */
    inner class CutImageStateObserver : Observer<CutImageState> {
        override fun onChanged(value: CutImageState) {
            when (value) {
                is CutImageState.InProgress -> {
                    // The dialog reference is kept so the Cutted and Failed branches can dismiss
                    // it.
                    loadingDialog = getLoadingDialog(R.string.loading).setCancelable(false).show()
                }
                is CutImageState.Cutted -> {
                    loadingDialog?.dismiss()
                    val model = createHeadViewModel
                    if (profileFlow) {
                        // Profile path: runs the step ids around createLocalHead and delivers the
                        // final step or the error step on the main thread. Nothing here sets
                        // subscribeOn, so the work starts on the thread that emits the value.
                        Observable.just(headTemplateId)
                            .doOnNext { step(model, 16).invoke(it) }
                            .flatMap { model.headManager.createLocalHead(headTemplateId) }
                            .doOnNext { step(model, 17).invoke(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ step(model, 18).invoke(it) }, { step(model, 19).invoke(it) })
                    } else {
                        // Other flows also pass the created head through two template steps, the
                        // first built with id 3 and the second with the template id, before the
                        // result is observed on the main thread.
                        Observable.just(headTemplateId)
                            .doOnNext { step(model, 20).invoke(it) }
                            .flatMap { model.headManager.createLocalHead(headTemplateId) }
                            .doOnNext { step(model, 24).invoke(it) }
                            .map { CreateHeadViewModelTemplateStep(model, headTemplateId, 3).invoke(it) }
                            .map { CreateHeadViewModelTemplateStep(headTemplateId, model).invoke(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ step(model, 21).invoke(it) }, { step(model, 23).invoke(it) })
                    }
                }
                is CutImageState.Failed -> {
                    loadingDialog?.dismiss()
                    getInfoDialog(resources.getString(R.string.error_message_save_photo)).show()
                }
            }
        }
    }

    /**
     * Routes the saved local head: a registration head is offered as "me", a video head gets its
     * jaw set, a head for a known person is posted, and any other head goes on to make a person
     * (back on the add-person screen when it started this one). Making "me" from the head opens
     * its details and ends the screen.
     */
    inner class LocalHeadCreationStatusObserver(private val activity: PositionHeadActivity) :
        Observer<Event<LocalHeadCreationStatus>> {
        override fun onChanged(value: Event<LocalHeadCreationStatus>) {
            // Marking the event handled before acting means LiveData redelivering the last value,
            // as after recreation, is ignored. A branch that throws is not retried.
            if (value.hasBeenHandled) return
            value.hasBeenHandled = true
            val status = value.content
            when (status) {
                is LocalHeadCreationStatus.InProgress -> showLoadingDialog()
                is LocalHeadCreationStatus.Registration -> {
                    hideLoadingDialog()
                    UpsellMeFragment().show(supportFragmentManager, "UPSELL_ME")
                }
                // The face is posted first, so that the jaw step patches it by its server id.
                is LocalHeadCreationStatus.AskJawCut -> createHeadViewModel.headManager
                    .postLocalHead("", headTemplateId, status.headId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideLoadingDialog()
                        // The id passed on is the posted head's, not the local status.headId; the
                        // jaw screen's result returns as request 103.
                        startActivityForResult(JawCutActivity.getIntent(activity, it.id, status.flow), 103)
                    }, { step(createHeadViewModel, 9).invoke(it) })
                is LocalHeadCreationStatus.CreatedForPerson -> createHeadViewModel.postHeadOnly()
                is LocalHeadCreationStatus.CreatePerson -> {
                    // Without a person template, the head goes to PersonInfoActivity with a
                    // one-item head list under request 100.
                    hideLoadingDialog()
                    // The add-person screen (it passes its template) makes the person from the new face.
                    if (personTemplate != null) {
                        // Written onto this activity's own intent because
                        // finishActivityWithSuccess returns that intent as the result.
                        intent.putExtra(CreatePersonActivity.ARG_HEAD, status.head)
                        finishActivityWithSuccess()
                    } else startActivityForResult(
                        Intent(activity, PersonInfoActivity::class.java)
                            .putExtra("EXTRA_HEAD_TEMPLATE_ID", status.headTemplateId)
                            .putExtra("EXTRA_HEAD_ID", status.head.id)
                            .putExtra("EXTRA_HEAD_LIST", longArrayOf(status.head.id))
                            .putExtra("FROM_UPCOMING_DATES", fromUpcomingDates),
                        100
                    )
                }
                is LocalHeadCreationStatus.SavedLocalHeadForProfile -> createHeadViewModel.postHeadOnlyForProfile(person!!, faceAddedFrom)
                // The "me" person was made from the posted head: its details screen takes it on to
                // the server, and this screen ends.
                is LocalHeadCreationStatus.CreateMe -> {
                    hideLoadingDialog()
                    anyFaceAdded = true
                    // Stored so finishActivityWithSuccess hands this person back in both result
                    // extras.
                    personFromAddAnother = status.person
                    startActivity(
                        Intent(activity, PersonInfoActivity::class.java)
                            .putExtra("EXTRA_PERSON", status.person)
                            .putExtra("EXTRA_HEAD_ID", status.head.id)
                            .putExtra("EXTRA_HEAD_TEMPLATE_ID", status.headTemplateId)
                            .putExtra("FROM_UPSELL_ME", true)
                    )
                    finishActivityWithSuccess()
                }
                is LocalHeadCreationStatus.Failed -> {
                    hideLoadingDialog()
                    DialogFactory.showErrorMessage(activity, R.string.error_message_save_photo)
                }
                else -> Unit
            }
        }
    }

    /**
     * A posted head counts as added and moves on to the next detected face; the last one closes
     * the screen through the current-face observer.
     */
    inner class RemoteHeadCreationStatusObserver(private val activity: PositionHeadActivity) :
        Observer<Event<RemoteHeadCreationStatus>> {
        override fun onChanged(value: Event<RemoteHeadCreationStatus>) {
            if (value.hasBeenHandled) return
            value.hasBeenHandled = true
            val status = value.content
            when (status) {
                is RemoteHeadCreationStatus.InProgress -> showLoadingDialog()
                is RemoteHeadCreationStatus.Succeeded -> {
                    hideLoadingDialog()
                    anyFaceAdded = true
                    // Puts the head id onto the returned intent, while the CreatePerson branch
                    // puts a head object under the same key.
                    intent.putExtra(CreatePersonActivity.ARG_HEAD, status.headId)
                    multipleFacesViewModel.apply {
                        isAnyFaceCreated.postValue(true)
                        // Advances the face index, for example from 2 to 3; the view model's
                        // currentDetectedFace decides whether a next face or Finish follows.
                        currentFaceIndex.postValue((currentFaceIndex.value ?: 0) + 1)
                    }
                }
                is RemoteHeadCreationStatus.SucceededPersonUpdated,
                is RemoteHeadCreationStatus.SucceededProfile -> {
                    hideLoadingDialog()
                    anyFaceAdded = true
                    finishActivityWithSuccess()
                }
                is RemoteHeadCreationStatus.Failed -> {
                    hideLoadingDialog()
                    DialogFactory.showErrorMessage(activity, R.string.error_message_update_head)
                }
            }
        }
    }

    /** Only Finish closes the activity; the other faces are handled by the fragments. */
    inner class CurrentDetectedFaceObserver : Observer<MultipleFacesViewModel.DetectedFace> {
        override fun onChanged(value: MultipleFacesViewModel.DetectedFace) {
            if (value is MultipleFacesViewModel.DetectedFace.Finish) {
                finishActivityWithSuccess()
            }
        }
    }

    /** Follows the person made from the new head. */
    inner class CreatePersonProgressObserver(private val activity: PositionHeadActivity) :
        Observer<Event<CreatePersonViewModel.CreatePersonProgress>> {
        override fun onChanged(value: Event<CreatePersonViewModel.CreatePersonProgress>) {
            if (value.hasBeenHandled) return
            value.hasBeenHandled = true
            // Binding the content to progress lets each branch read its subtype's fields, such as
            // the created person.
            when (val progress = value.content) {
                is CreatePersonViewModel.CreatePersonProgress.InProgress -> showLoadingDialog()
                is CreatePersonViewModel.CreatePersonProgress.CreatedEvent -> {
                    hideLoadingDialog()
                    anyFaceAdded = true
                    // Kept for the result extras, so the caller receives the person even if the
                    // screen stays open for more faces.
                    personFromAddAnother = progress.person
                }
                is CreatePersonViewModel.CreatePersonProgress.CreationFailed -> {
                    hideLoadingDialog()
                    DialogFactory.showErrorMessage(activity, R.string.error_message_something_went_wrong)
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns the launch intent itself, so every extra the caller sent comes back too, with
     * "person" overwritten. Example: launched with a person and no person created here, the result
     * carries null under "person".
     */
    private fun finishActivityWithSuccess() {
        intent.putExtra("person", personFromAddAnother)
        intent.putExtra("PERSON_FROM_ADD_ANOTHER", personFromAddAnother)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
