/*
 * Runs the screens that mark a head as the dad relation and then show the result. onCreate looks
 * up the head id from the intent. If that head exists, it posts it as a sticky selection and
 * queues an AddedPersonEvent; otherwise it shows AddDadFragment. Navigation and take-photo events
 * go through two BehaviorSubjects that are subscribed only between onStart and onStop, and events
 * whose getValue returns null are ignored. Results from the face picker (231), the camera (232)
 * and head positioning (1) feed back into the navigation subject; a picked existing face is first
 * labelled through postPerson with Person.dad. The flow property turns the launching flow into its
 * dad variant, which is used for the camera, for positioning and for analytics.
 */
package com.jalsanor.android.messages.features.person.dad

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.HeadSourceType
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.event.PersonHeadSelectedEvent
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoActivity.Flow
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.features.head.creation.facedetection.PersonFaceDetectionFragment
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.person.AddPersonNavigationEvent
import com.jalsanor.android.messages.features.person.casting.PersonFacePickerActivity
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.ui.BaseActivityV2
import com.jalsanor.android.messages.ui.dialogs.DialogFactory
import com.jalsanor.android.messages.ui.widgets.FacesFoundView
import com.jalsanor.android.messages.ui.widgets.TouchTransparentToolbar
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.events.ConsumableEvent

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

/**
 * Implements TakePhotoSubjectProvider by exposing takePhotoSubject, so take-photo events posted to
 * it reach processTakePhotoEvent while the activity is started.
 */
class AddDadActivity : BaseActivityV2(), TakePhotoSubjectProvider {

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    private var navigationDisposable: Disposable? = null
    /**
     * A BehaviorSubject keeps only its latest value, so an event emitted while nothing is
     * subscribed is delivered on the next subscribe in onStart; if two arrive while stopped, only
     * the last one is processed.
     */
    val navigationSubject = BehaviorSubject.create<ConsumableEvent<AddPersonNavigationEvent>>()
    private var takePhotoDisposable: Disposable? = null
    override val takePhotoSubject = BehaviorSubject.create<ConsumableEvent<TakePhotoEvent>>()

    override fun getContentViewId(): Int = com.jalsanor.android.messages.fbmessenger.R.layout.activity_add_dad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before headsRepository is read below, otherwise the lateinit
        // access throws.
        JJApp.getAppComponent(this).inject(this)

        // These flags let the layout extend behind the navigation bar while keeping a stable
        // layout.
        findViewById<CoordinatorLayout>(R.id.coordinatorLayout).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        findViewById<TextView>(R.id.toolbarTitle).text = title
        setSupportActionBar(findViewById<TouchTransparentToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The launch overload without a head leaves this extra absent, so -1L is what gets looked
        // up in that case.
        val dadId = intent.getLongExtra("extra_head_id", -1L)
        val dadHead = headsRepository.find(dadId)

        if (dadHead != null) {
            // Posted sticky so that subscribers registering later still receive the selected head.
            eventBus.postSticky(PersonHeadSelectedEvent(dadHead))
            // After recreation the fragment manager restores the added screen itself.
            if (savedInstanceState == null) {
                navigationSubject.onNext(
                    ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(dadHead.id))
                )
            }
        } else {
            // On recreation the fragment manager restores the existing fragment, so it is added
            // only when the container is empty.
            supportFragmentManager.run {
                if (findFragmentById(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container) == null) {
                    commit {
                        add(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container, AddDadFragment.newInstance())
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Subscribing replays the subject's latest value at once, which is how events queued in
        // onCreate or onActivityResult get handled.
        navigationDisposable = navigationSubject
            .doOnNext { processNavigationEvent(it) }
            .subscribe()

        takePhotoDisposable = takePhotoSubject
            .doOnNext { processTakePhotoEvent(it) }
            .subscribe()
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops fragment transactions and dialogs from being triggered while
        // stopped; pending events wait in the subjects.
        navigationDisposable?.run { if (!isDisposed) dispose() }
        takePhotoDisposable?.run { if (!isDisposed) dispose() }
        hideLoadingDialog()

        // Clears any face-detection UI left over, so it is not still showing when the screen
        // returns.
        if (findViewById<FacesFoundView>(R.id.facesFoundView).visibility == View.VISIBLE) {
            findViewById<FacesFoundView>(R.id.facesFoundView).hide()
        }
        if (findViewById<View>(R.id.facesDetectionPlaceholderView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Face picked from the existing faces
        if (requestCode == 231 && resultCode == Activity.RESULT_OK) {
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            val dadHead = headsRepository.find(headId)
            if (dadHead != null) {
                addDadLabel(dadHead)
            }
        }

        // Head positioned
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            navigationSubject.onNext(
                ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(headId))
            )
        }

        // Photo taken with the camera
        if (requestCode == 232 && resultCode == Activity.RESULT_OK) {
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            navigationSubject.onNext(
                ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(headId))
            )
        }
    }

    /**
     * Marks the head as dad, then navigates to the added screen.
     */
    fun addDadLabel(dad: Head) {
        // The result is observed on the main thread because both outcomes touch the UI: fragment
        // navigation or error dialogs.
        headManager
            .postPerson(dad, Person.dad)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "Dad label added")
                navigationSubject.onNext(ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(dad.id)))
            }, {
                firebaseCrashlytics.recordException(it)
                // The exception is recorded first in every case, and dialogs are shown only while
                // the activity is live; the generic branch of handleError records it a second
                // time.
                if (isLive()) {
                    handleError(it, dad)
                }
            })
    }

    fun handleError(throwable: Throwable, head: Head) {
        // The retry button calls addDadLabel again with the same head, so each failed network
        // attempt can reopen this dialog.
        if (Utils.isNetworkError(throwable)) {
            MaterialAlertDialogBuilder(this)
                .setMessage(com.jalsanor.android.messages.fbmessenger.R.string.error_message_check_internet)
                .setPositiveButton(com.jalsanor.android.messages.fbmessenger.R.string.retry) { _, _ -> addDadLabel(head) }
                .show()
        } else if (throwable is UpdateRequiredException) {
            UpdateRequiredActivity.launchNoHistory(this)
        } else {
            Log.e("create_person", "failed", throwable)
            firebaseCrashlytics.recordException(throwable)
            DialogFactory.showErrorMessage(this, com.jalsanor.android.messages.fbmessenger.R.string.error_message_something_went_wrong)
        }
    }

    fun processNavigationEvent(event: ConsumableEvent<AddPersonNavigationEvent>) {
        val navigationEvent = event.getValue()
        if (navigationEvent != null) {
            Log.d(TAG, "processNavigationEvent $navigationEvent")
            when (navigationEvent) {
                is AddPersonNavigationEvent.ChooseFaceEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Faces())
                    PersonFacePickerActivity.launchForResult(this, 231)
                }
                is AddPersonNavigationEvent.BrowsePhotosEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Photos())
                    // The fragment is added without a container and found by its class-name tag;
                    // if it already exists, it is asked to open the gallery instead of a second
                    // one being added.
                    val fragment = supportFragmentManager.findFragmentByTag(PersonFaceDetectionFragment::class.java.name) as PersonFaceDetectionFragment?
                    if (fragment == null) {
                        supportFragmentManager.commit {
                            add(
                                PersonFaceDetectionFragment.newInstance(true),
                                PersonFaceDetectionFragment::class.java.name
                            )
                        }
                    } else {
                        fragment.openGallery()
                    }
                }
                is AddPersonNavigationEvent.OpenCameraEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Camera())
                    TakePhotoActivity.launchActivityForResult(this, flow, 232)
                }
                is AddPersonNavigationEvent.AddedPersonEvent -> {
                    // Replace rather than add, so the added screen takes the place of
                    // AddDadFragment in the container.
                    val fragment = AddedDadFragment.newInstance(navigationEvent.headId)
                    supportFragmentManager.commit {
                        replace(com.jalsanor.android.messages.fbmessenger.R.id.fragment_container, fragment)
                    }

                    // The relation is logged on every AddedPersonEvent, including the one queued
                    // in onCreate when a head was passed in.
                    logRelationCreated()
                }
                is AddPersonNavigationEvent.CloseAddPersonEvent -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    fun processTakePhotoEvent(event: ConsumableEvent<TakePhotoEvent>) {
        val takePhotoEvent = event.getValue()
        if (takePhotoEvent != null) {
            when (takePhotoEvent) {
                is TakePhotoEvent.FaceDetectionStarted -> {
                    showLoadingDialog(com.jalsanor.android.messages.fbmessenger.R.string.finding_faces, false)
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.VISIBLE
                }
                is TakePhotoEvent.FaceDetectionCompleteNoFaces -> {
                    hideLoadingDialog()
                    val picture = takePhotoEvent.imageUrl
                    // When no faces are found, positioning starts with the whole picture and no
                    // detections.
                    launchHeadPositioning(picture, false, HeadSourceType.CameraRoll, null)
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
                }
                is TakePhotoEvent.FaceDetectionCompleteMultipleFaces -> {
                    hideLoadingDialog()
                    val picture = takePhotoEvent.imageUrl
                    val faces = takePhotoEvent.faces
                    // Positioning waits until the user confirms in FacesFoundView and then
                    // receives every detected face. The placeholder view stays visible here and is
                    // reset in onStop.
                    findViewById<FacesFoundView>(R.id.facesFoundView)
                        .show(faces.size) { launchHeadPositioning(picture!!, false, HeadSourceType.CameraRoll, faces) }
                }
                is TakePhotoEvent.FaceDetectionFailed -> {
                    val picture = takePhotoEvent.imageUrl
                    hideLoadingDialog()
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
                    // A failed detection takes the same path as finding no faces.
                    launchHeadPositioning(picture, false, HeadSourceType.CameraRoll, null)
                }
            }
        }
    }

    fun launchHeadPositioning(
        originalPictureURI: Uri,
        isCamera: Boolean,
        headSourceType: HeadSourceType,
        detects: List<DetectedFaceInfo>?
    ) {
        // The activity may no longer be live when a delayed detection result arrives, so nothing
        // is launched then.
        if (!isLive()) {
            Log.d(TAG, "Activity is dead")
            return
        }
        // Each call in this class passes false, so the stored front-camera flag is always cleared
        // before positioning.
        preferences.isFrontFacingCamera = isCamera

        // Request code 1 brings the positioned head id back to onActivityResult, which then
        // navigates to the added screen.
        startActivityForResult(
            PositionHeadActivity.getIntent(
                this,
                headSourceType,
                originalPictureURI,
                detects,
                flow
            ),
            1
        )
    }

    fun logRelationCreated() {
        // The analytics source comes from the mapped dad flow, so an unsupported launching flow
        // throws here too.
        val source = Event.Person.Created.Source.fromFlow(flow)
        analyticsHelper.logFaceRelation(
            Event.Person.Created(
                source,
                Event.Person.Created.RelationType.Dad
            )
        )
    }

    override fun onBackPressed() {
        // The director is notified only after the default back handling has run.
        super.onBackPressed()
        rlDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(this))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    /**
     * The flow is recomputed from the intent on each access, and a missing extra gives ordinal 0.
     * For example, Flow.Video maps to Dad_Video. Any other value throws IllegalArgumentException,
     * and onCreate never reads flow, so the error appears only at the first camera launch,
     * positioning or log.
     */
    val flow: Flow
        get() {
            val flowFromIntent = Flow.values()[intent.getIntExtra("extra_flow", 0)]
            return when (flowFromIntent) {
                Flow.Regular, Flow.Dad_Regular -> Flow.Dad_Regular
                Flow.Video, Flow.Dad_Video -> Flow.Dad_Video
                Flow.Dad_EcardRow -> Flow.Dad_EcardRow
                else -> throw IllegalArgumentException("Can not launch Add Dad flow from registration")
            }
        }

    companion object {

        @JvmField
        val TAG = Log.getNormalizedTag(AddDadActivity::class.java)

        @JvmStatic
        fun launchActivityForResult(
            fragment: Fragment,
            flow: Flow,
            requestCode: Int
        ) {
            // The ordinal written here is read back with Flow.values() in the flow property, so
            // both sides must index the same enum order.
            val intent = Intent(fragment.context, AddDadActivity::class.java)
                .putExtra("extra_flow", flow.ordinal)

            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launchActivityForResult(
            fragment: Fragment,
            flow: Flow,
            head: Head,
            requestCode: Int
        ) {
            // With a head id present, onCreate skips AddDadFragment and goes straight to the added
            // screen.
            val intent = Intent(fragment.context, AddDadActivity::class.java)
                .putExtra("extra_flow", flow.ordinal)
                .putExtra("extra_head_id", head.id)

            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
