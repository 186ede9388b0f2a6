/*
 * Runs the create-person screen by hosting either CreatePersonFragment or ConfirmPersonFragment in
 * one container, and turns progress events from CreatePersonViewModel and head-template events
 * from CreateHeadViewModel into navigation. A head template is requested in onCreate. Its id, kept
 * in headTemplateId, is later combined with a photo that arrives through the take-photo subject,
 * and the result opens PositionHeadActivity. Child activities are started with one of four request
 * codes, and onActivityResult feeds their results back into the view model as createPerson,
 * createPersonWithoutInfo or onPersonCreated calls. personTemplateUpdated starts as the intent's
 * template and is replaced by any person a result returns.
 */
package com.jalsanor.android.messages.features.person.upsell.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.ActivityCreatePersonBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.features.head.creation.image.facedetection.PersonFaceDetectionFragment
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.LocalHeadCreationStatus
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.general.toPersonTemplate
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity
import com.jalsanor.android.messages.features.person.upsell.confirm.ConfirmPersonFragment
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel.CreatePersonProgress
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Implements TakePhotoSubjectProvider so that photo and face-detection code can push
 * TakePhotoEvents into this activity's subject; those events are handled only between onStart and
 * onStop.
 */
class CreatePersonActivity : BaseActivity(), TakePhotoSubjectProvider {

    /**
     * Both view models are built by viewModelProviderFactory, which is assigned in onCreate; the
     * delegates resolve on first access, so neither may be touched before the injection block
     * runs.
     */
    private val createPersonViewModel: CreatePersonViewModel by viewModels { viewModelProviderFactory }
    private val createHeadViewModel: CreateHeadViewModel by viewModels { viewModelProviderFactory }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be read from the main
     * thread.
     */
    private val binding: ActivityCreatePersonBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCreatePersonBinding.inflate(layoutInflater)
    }

    lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Stays 0 until CreateHeadViewModel reports CreateHeadTemplate; updateHeadTemplate and the
     * PositionHeadActivity intent both read it, and onActivityResult uses it as the fallback when
     * a result has no HEAD_TEMPLATE_ID.
     */
    internal var headTemplateId = 0L
    private var facesCount = 0
    /**
     * Read only on the upsell-me path in onCreate, and 0 when the intent has no "EXTRA_HEAD_ID".
     * getIntent writes neither this key nor "ADDING_ACTIVE_HEAD" or "FROM_UPSELL_ME" below, so
     * these read as their defaults unless a caller adds them.
     */
    private val headId: Long by lazy { intent.getLongExtra("EXTRA_HEAD_ID", 0L) }
    private var takePhotoDisposable: Disposable? = null
    /**
     * A BehaviorSubject hands its latest item to each new subscriber, so the subscription made in
     * onStart can receive an event that was already handled; ConsumableEvent's consumed flag stops
     * it being processed twice.
     */
    private val takePhotoSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>> = BehaviorSubject.create()

    override fun getTakePhotoSubject(): BehaviorSubject<ConsumableEvent<TakePhotoEvent>> = takePhotoSubject

    /**
     * The intent must carry this extra, or the !! throws on first access, which happens in
     * onCreate.
     */
    private val personTemplate: PersonTemplate by lazy {
        intent.getParcelableExtra<PersonTemplate>(EXTRA_PERSON_TEMPLATE)!!
    }
    /**
     * Set to personTemplate in onCreate and swapped by onActivityResult for any person a child
     * activity returns; onResume reads it for the window background, and results use it as the
     * domain person to create.
     */
    private lateinit var personTemplateUpdated: PersonTemplate
    private val flow: HeadCreationFlow by lazy { intent.getParcelableExtra(CreatePersonActivity.EXTRA_FLOW)!! }
    private val fromAddAnother: Boolean by lazy {
        intent.getBooleanExtra(
            CreatePersonActivity.EXTRA_CREATE_ANOTHER,
            false
        )
    }

    private val fromCastingScreen: Boolean by lazy {
        intent.getBooleanExtra(
            CreatePersonActivity.EXTRA_CASTING,
            false
        )
    }

    private val addingActiveHead: Boolean by lazy {
        intent.getBooleanExtra(
            "ADDING_ACTIVE_HEAD",
            false,
        )
    }

    private val fromUpsellMe: Boolean by lazy {
        intent.getBooleanExtra(
            "FROM_UPSELL_ME",
            false,
        )
    }

    /**
     * The system title is hidden (see onCreate), so every title change is mirrored into the custom
     * toolbar's text view.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        binding.appBarTransparent.toolbarTitle.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Fills the base-class dependencies and the view model factory; this must come before
        // createHeadTemplate below, which is the first view model access.
        JJApp.getAppComponent(this).run {
            eventBus = providesEventBusProvider.get()
            analyticsHelper = analyticsHelperProvider.get()
            provideFirebaseCrashlyticsProvider.get()
            preferences = provideApplicationPreferencesProvider.get()
            accountManager = accountManagerProvider.get()
            headManager = headManagerProvider.get()
            jalsaNorRemoteConfigManager = provideJalsaNorRemoteConfigProvider.get()
            viewModelProviderFactory = daggerViewModelFactory()
            performanceAnalytics = performanceAnalyticsProvider.get()
            rlDirectorManager = rLDirectorManagerProvider.get()
        }

        personTemplateUpdated = personTemplate

        // Lets content lay out beneath the navigation bar and keeps insets stable when the bars
        // show or hide.
        binding.coordinatorLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding.appBarTransparent.toolbarTitle.text = title

        setSupportActionBar(binding.appBarTransparent.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Runs on every creation, recreation included; the resulting CreateHeadTemplate status
        // fills headTemplateId.
        createHeadViewModel.createHeadTemplate(flow)

        val fm = supportFragmentManager
        // After recreation the fragment manager restores the previous fragment, so one is added
        // only when the container is empty; otherwise a second copy would be stacked.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            // The upsell-me entry skips creation and opens confirmation at once for the passed
            // headId, with true where the CreatedEvent path passes addingActiveHead.
            if (fromUpsellMe) {
                fm.commit {
                    replace(
                        R.id.fragment_container,
                        ConfirmPersonFragment.newInstance(personTemplate, headId, true)
                    )
                }
            } else {
                fm.commit {
                    add(
                        R.id.fragment_container,
                        CreatePersonFragment().apply {
                            arguments = bundleOf(
                                "extra_person" to personTemplate
                            )
                        })
                }
            }
        }

        // Both streams go through EventObserver and are bound to this activity's lifecycle, so the
        // handlers stop receiving once it is destroyed.
        createPersonViewModel.createPersonProgress.observe(this, EventObserver(::handleProgress))
        createHeadViewModel.localHeadCreationStatus.observe(this, EventObserver(::handleHeadStatus))
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because onActivityResult, which runs before onResume, may have
        // switched personTemplateUpdated to a template with another background.
        window.setBackgroundDrawable(getDrawable(personTemplateUpdated.createPersonWindowBackgroundDrawable))
    }

    override fun onStart() {
        super.onStart()
        // Subscribes only for the visible period; onStop disposes it, and the next subscription
        // here receives the subject's latest event again.
        takePhotoDisposable = takePhotoSubject.doOnNext(::processTakePhotoEvent).subscribe()
    }

    override fun onStop() {
        super.onStop()

        takePhotoDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }

        // Clears the loading dialog, the faces-found view and the detection placeholder so that
        // none is still showing when the user comes back.
        hideLoadingDialog()
        if (binding.facesFoundView.visibility == View.VISIBLE) {
            binding.facesFoundView.hide()
        }
        if (binding.facesDetectionPlaceholderView.visibility == View.VISIBLE) {
            binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
        }
    }

    /**
     * super runs first and may finish the activity, yet the director event and the draft clean-up
     * still follow. The deletion runs on the computation scheduler and both callbacks are empty,
     * so a failure is dropped without reaching the user.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        rlDirectorManager.processEvent(
            event = RLDirectorEvent.OnBackPressedEvent(activity = this)
        )
        // Discard the drafts left behind by this flow
        createPersonViewModel.deleteDraftsUseCase.deleteAllDrafts().subscribeOn(Schedulers.computation()).subscribe({ /*success*/ }, {/*error*/})
    }

    /**
     * Three checks route results, and at most one runs. A returned Head with RESULT_OK, or any OK
     * result from the face picker, creates a person. OK results of BROWSE_FACES_REQUEST or
     * REQUEST_CREATED without a Head report a person by head id. An OK CREATE_ANOTHER_REQUEST
     * without a Head reports the person it returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val resultExtra = data?.getParcelableExtra<Person>("person")
        // A returned "person" replaces the working template, and any result without one resets it
        // to the intent's template. For example, a cancelled camera result with no data brings the
        // original template back.
        personTemplateUpdated = if (resultExtra != null) resultExtra.toPersonTemplate()!! else personTemplate

        // A new face from the photo flows comes back as a Head too, with the template it was cut
        // from; the person is made from it as from a picked face, and the new face is posted.
        val newHead = data?.getParcelableExtra<Head>(ARG_HEAD)
        if ((requestCode == HEAD_FROM_DETECTION_REQUEST || newHead != null) && resultCode == Activity.RESULT_OK) {
            val head = newHead!!
            // The template id comes from the result's "HEAD_TEMPLATE_ID", falling back to the id
            // this activity created.
            val templateId = data!!.getLongExtra("HEAD_TEMPLATE_ID", headTemplateId)
            // From the casting screen the person is created without info, and the last argument
            // tells the view model whether the head came from the face picker rather than a photo
            // flow.
            if (fromCastingScreen) {
                createPersonViewModel.createPersonWithoutInfo(templateId, head, personTemplateUpdated.toDomain(), requestCode == HEAD_FROM_DETECTION_REQUEST)
            } else {
                createPersonViewModel.createPerson(templateId, head, personTemplateUpdated.toDomain())
            }
        }

        if ((requestCode == BROWSE_FACES_REQUEST || requestCode == REQUEST_CREATED)
            && newHead == null && resultCode == Activity.RESULT_OK
        ) {
            // Here ARG_HEAD is read as a long head id rather than a Head, and -1 stands for a
            // missing extra or missing data. Example: a REQUEST_CREATED result with ARG_HEAD = 42
            // calls onPersonCreated(42, template).
            val headId = data?.getLongExtra(ARG_HEAD, -1L) ?: -1L
            createPersonViewModel.onPersonCreated(headId, personTemplateUpdated.toDomain())
        }

        if (requestCode == CREATE_ANOTHER_REQUEST && newHead == null && resultCode == Activity.RESULT_OK) {
            // Prefers the "person" extra already read above; otherwise it reads "EXTRA_PERSON" and
            // also adopts that person as the working template.
            val template = resultExtra ?: let {
                val person = data
                    ?.getParcelableExtra<Person>("EXTRA_PERSON")
                personTemplateUpdated = person!!.toPersonTemplate()!!
                person
            }

            // The person is reported by its first head; a person with no heads throws here.
            val headId = template.heads.firstOrNull()!!.id
            createPersonViewModel.onPersonCreated(headId, template)
        }
    }

    /**
     * Turns each CreatePersonViewModel progress event into navigation, fragment changes, dialogs
     * or analytics.
     */
    private fun handleProgress(createPersonProgress: CreatePersonViewModel.CreatePersonProgress) {
        when (createPersonProgress) {
            is CreatePersonProgress.ChooseFaceEvent -> {
                startActivityForResult(Intent(this, FacesWithoutPersonPickerActivity::class.java), HEAD_FROM_DETECTION_REQUEST)
            }

            is CreatePersonProgress.BrowsePhotosEvent -> {
                // The detection fragment has no container and is found by its class-name tag, so
                // repeated browse requests reuse one instance instead of adding another.
                val detectionFragment = supportFragmentManager
                    .findFragmentByTag(PersonFaceDetectionFragment::class.java.name) as PersonFaceDetectionFragment?

                if (detectionFragment == null) {
                    // The first request passes the gallery flag through the fragment's arguments;
                    // later requests call openGallery directly.
                    val bundle = bundleOf(
                        "EXTRA_SHOW_GALLERY" to true,
                        "FROM_CASTING" to fromCastingScreen
                    )

                    supportFragmentManager.commit {
                        add(
                            PersonFaceDetectionFragment().apply { arguments = bundle },
                            PersonFaceDetectionFragment::class.java.name
                        )
                    }
                } else {
                    detectionFragment.openGallery(fromCastingScreen)
                }
            }

            is CreatePersonProgress.OpenCameraEvent -> {
                // Add-another flows return under CREATE_ANOTHER_REQUEST, so onActivityResult reads
                // the returned person; the others return under BROWSE_FACES_REQUEST and are
                // reported by head id.
                val requestCode: Int
                if (fromAddAnother) {
                    requestCode = CREATE_ANOTHER_REQUEST
                } else {
                    requestCode = BROWSE_FACES_REQUEST
                }

                startActivityForResult(
                    TakePhotoActivity.getIntent(
                        context = this,
                        flow = flow,
                        createAnother = fromAddAnother,
                        personTemplate = personTemplate,
                        fromCastingScreen = fromCastingScreen
                    ),
                    requestCode,
                )
            }

            is CreatePersonProgress.CreatedEvent -> {
                val person = createPersonProgress.person
                // toPersonTemplate may return null, and in that case error() below throws an
                // IllegalStateException instead of showing a confirmation.
                val template = person.toPersonTemplate()
                if (template != null) {
                    supportFragmentManager.commit {
                        replace(
                            R.id.fragment_container,
                            ConfirmPersonFragment.newInstance(template, createPersonProgress.headId, addingActiveHead)
                        )
                    }

                    // An empty relation string counts as none: a relation of "" logs
                    // "relationCreatedNo", and any other value logs "relationCreatedYes".
                    val relation = if (person.relation == "") {
                        "relationCreatedNo"
                    } else {
                        "relationCreatedYes"
                    }
                    analyticsHelper.logPersonCreated(
                        selfieId = preferences.prefs.getString("PREF_PERSON_CREATED_SOURCE", "")!!,
                        selected = Event.Person.Created.RelationType.fromDomain(person),
                        created = Event.Person.RelationCreated(relation)
                    )
                } else {
                    error("Can not process person for $person")
                }
            }

            is CreatePersonProgress.InProgress -> {
                // The dialog is hidden again by CreatedEventFromBrowseFaces, CreationFailed or
                // onStop; after a CreatedEvent only onStop hides it.
                showLoadingDialog()
            }

            is CreatePersonProgress.CreatedEventFromBrowseFaces -> {
                hideLoadingDialog()

                // Casting flows report the person straight back to the view model. Other flows
                // first open PersonInfoActivity, whose result arrives under CREATE_ANOTHER_REQUEST
                // and reaches the third branch of onActivityResult when it carries no Head.
                if (fromCastingScreen) {
                    createPersonViewModel.onPersonCreated(
                        createPersonProgress.headId,
                        createPersonProgress.person
                    )
                } else {
                    Intent(this, PersonInfoActivity::class.java).run {
                        putExtra("EXTRA_PERSON", createPersonProgress.person)
                        putExtra("EXTRA_FROM_BROWSE_FACES", true)
                        putExtra("EXTRA_HEAD_TEMPLATE_ID", createPersonProgress.templateId)
                        putExtra("EXTRA_HEAD_ID", createPersonProgress.headId)
                        startActivityForResult(this, CREATE_ANOTHER_REQUEST)
                    }
                }
            }

            is CreatePersonProgress.CreationFailed -> {
                // Failures are logged with the fixed value "relationCreated" rather than the
                // Yes/No pair used on success.
                analyticsHelper.logPersonCreated(
                    selfieId = preferences.prefs.getString("PREF_PERSON_CREATED_SOURCE", "")!!,
                    selected = Event.Person.Created.RelationType.fromDomain(createPersonProgress.person),
                    created = Event.Person.RelationCreated("relationCreated")
                )

                hideLoadingDialog()
                // A dialog that cannot be cancelled and whose OK button only dismisses it, leaving
                // the user on this screen.
                DialogFactory.getInfoDialog(this, resources.getString(R.string.error_message_something_went_wrong))
                    .apply {
                        setCancelable(false)
                        setPositiveButton(R.string.ok) { _, _ ->
                            // Do nothing
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * Reacts to CreateHeadViewModel by storing the new template id, opening positioning once a
     * photo has been applied, or closing the screen if creation failed; any other status is
     * ignored.
     */
    private fun handleHeadStatus(localHeadCreationStatus: LocalHeadCreationStatus) {
        when (localHeadCreationStatus) {
            // HeadTemplate was created
            is LocalHeadCreationStatus.CreateHeadTemplate -> {
                headTemplateId = localHeadCreationStatus.headTemplateId
            }
            // Go to PositionHeadActivity
            is LocalHeadCreationStatus.HeadTemplateUpdateSucceed -> {
                hideLoadingDialog()

                // PositionHeadActivity gets this activity's template id, the intent's
                // personTemplate (not personTemplateUpdated) and its relation, plus a fixed
                // casting flow type and profile tag.
                val intent = PositionHeadActivity.getIntent(
                    context = this,
                    headTemplateId = headTemplateId,
                    flow = null,
                    flowType = "castingFlow",
                    addingNewFace = false,
                    uxTag = CREATE_PERSON_NEW_FACE_PROFILE,
                    createAnother = fromAddAnother,
                    personTemplate = personTemplate,
                    fromCastingScreen = fromCastingScreen,
                    facesCount = facesCount,
                    upsellMe = false,
                    relation = personTemplate.toDomain().relation,
                    fromConfirmation = false,
                )

                // The request code mirrors OpenCameraEvent: add-another flows return under
                // CREATE_ANOTHER_REQUEST, and the others under REQUEST_CREATED.
                if (fromAddAnother) {
                    startActivityForResult(intent, CREATE_ANOTHER_REQUEST)
                } else {
                    startActivityForResult(intent, REQUEST_CREATED)
                }
            }

            is LocalHeadCreationStatus.CreateHeadTemplateFailed -> {
                hideLoadingDialog()

                DialogFactory.getInfoDialog(this, resources.getString(R.string.error_message_creating_heads))
                    .apply {
                        setCancelable(false)
                        // Unlike the CreationFailed dialog, OK here finishes the activity, since
                        // no head template exists to apply a photo to.
                        setPositiveButton(R.string.ok) { _, _ -> finish() }
                    }
                    .show()
            }

            else -> Unit
        }
    }

    /**
     * Face detection on a picked photo. Every outcome updates the head template with the photo,
     * which answers with HeadTemplateUpdateSucceed and opens PositionHeadActivity; with several
     * faces that waits until the user acts on FacesFoundView.
     */
    private fun processTakePhotoEvent(event: ConsumableEvent<TakePhotoEvent>) {
        // An event that was already consumed yields null and falls to the else branch; marking it
        // consumed before handling means the replay after the next onStart does nothing.
        val takePhotoEvent = if (event.consumed) null else event.event
        event.consumed = true
        when (takePhotoEvent) {
            is TakePhotoEvent.FaceDetectionStarted -> {
                // The loading dialog stays up through the no-face and failure cases until
                // HeadTemplateUpdateSucceed or CreateHeadTemplateFailed hides it.
                showLoadingDialog(R.string.finding_faces)
                binding.facesDetectionPlaceholderView.visibility = View.VISIBLE
            }

            is TakePhotoEvent.FaceDetectionCompleteNoFaces -> {
                binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
                updateHeadTemplate(takePhotoEvent.imageUrl, null)
            }

            is TakePhotoEvent.FaceDetectionCompleteMultipleFaces -> {
                // With several faces the dialog is hidden so that FacesFoundView can be used. The
                // view receives the face count and calls updateHeadTemplate with the detected
                // faces only when the user acts on it.
                hideLoadingDialog()
                val imageUri = takePhotoEvent.imageUrl
                val faces = takePhotoEvent.faces
                binding.facesFoundView.show({ updateHeadTemplate(imageUri!!, faces) }, faces.size)
            }

            is TakePhotoEvent.FaceDetectionFailed -> {
                // A failed detection is treated like finding no faces: the photo is still applied,
                // just without face data.
                binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
                updateHeadTemplate(takePhotoEvent.imageUrl, null)
            }

            else -> Unit
        }
    }

    /**
     * Always tags the photo as a camera-roll source and uses headTemplateId as it stands at call
     * time, so CreateHeadTemplate must already have arrived.
     */
    private fun updateHeadTemplate(imageUri: Uri, faces: List<DetectedFaceInfo>?) {
        createHeadViewModel.updateHeadTemplate(headTemplateId, imageUri, HeadSourceType.CameraRoll, false, faces)
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("CreatePersonActivity")
        const val EXTRA_FLOW = "extra_flow"
        /**
         * Request codes for the child activities; onActivityResult branches on them, so each must
         * stay distinct.
         */
        const val HEAD_FROM_DETECTION_REQUEST = 221
        const val BROWSE_FACES_REQUEST = 222
        const val REQUEST_CREATED = 223
        const val CREATE_ANOTHER_REQUEST = 224
        const val EXTRA_PERSON_TEMPLATE = "extra_person_template"
        const val ARG_HEAD = "args_head"
        const val EXTRA_CASTING = "from_casting_screen"
        const val EXTRA_CREATE_ANOTHER = "from_add_another"
        private const val CREATE_PERSON_NEW_FACE_PROFILE = "faceAddedProfileNew"
        const val EXTRA_ADD_MORE_AVAILABLE = "extra_add_more_available"
        const val EXTRA_JUMP_TO_CATEGORIES_WITH_SUBCATEGORIES = "extra_jump_to_categories_with_subcategories"
        const val EXTRA_JUMP_TO_FULL_PREVIEW_WHEN_COMPLETE = "extra_jump_to_full_preview_when_complete"

        /**
         * JvmOverloads generates Java overloads for the defaulted flags, and every flag is written
         * to the intent under its own key.
         */
        @JvmStatic
        @JvmOverloads
        fun getIntent(
            context: Context,
            personTemplate: PersonTemplate,
            flow: HeadCreationFlow,
            createAnother: Boolean = false,
            fromCastingScreen: Boolean = false,
            addMoreAvailable: Boolean = false,
            jumpToCategoriesWithSubcategories: Boolean = false,
            jumpToFullPreviewWhenComplete: Boolean = false
        ): Intent = Intent(context, CreatePersonActivity::class.java).apply {
            putExtra(EXTRA_PERSON_TEMPLATE, personTemplate)
            putExtra(EXTRA_FLOW, flow)
            putExtra(EXTRA_CREATE_ANOTHER, createAnother)
            putExtra(EXTRA_CASTING, fromCastingScreen)
            putExtra(EXTRA_ADD_MORE_AVAILABLE, addMoreAvailable)
            putExtra(EXTRA_JUMP_TO_CATEGORIES_WITH_SUBCATEGORIES, jumpToCategoriesWithSubcategories)
            putExtra(EXTRA_JUMP_TO_FULL_PREVIEW_WHEN_COMPLETE, jumpToFullPreviewWhenComplete)
        }
    }
}
