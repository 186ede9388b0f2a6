/*
 * Runs the Add Mom screen. It starts with the add fragment, or goes straight to the added-person
 * screen when it is given an existing head id. Fragments and child screens publish navigation and
 * photo events into two BehaviorSubjects. The activity subscribes to those subjects only between
 * onStart and onStop, and turns each event into a launched activity, a fragment transaction or a
 * visibility change. Results from the face picker, camera and head-positioning screens return
 * through onActivityResult and end as an AddedPersonEvent. A head picked in the face picker is
 * first labeled Person.Mom through headManager.postPerson. Because a BehaviorSubject replays its
 * latest item, an event emitted before a subscription is still delivered once onStart subscribes.
 */
package com.jalsanor.android.messages.features.person.mom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

/**
 * Implements TakePhotoSubjectProvider by exposing takePhotoSubject, so face-detection events
 * published there reach processTakePhotoEvent while the activity is started.
 */
class AddMomActivity : BaseActivityV2(), TakePhotoSubjectProvider {

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(AddMomActivity::class.java)

        @JvmStatic
        fun launchActivityForResult(fragment: Fragment, flow: TakePhotoActivity.Flow, requestCode: Int) {
            val intent = Intent(fragment.context, AddMomActivity::class.java)
            // The flow is stored by ordinal, and the flow getter reads it back as an index into
            // Flow.values(), so both sides depend on the same enum order.
            intent.putExtra("extra_flow", flow.ordinal)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launchActivityForResult(fragment: Fragment, flow: TakePhotoActivity.Flow, head: Head, requestCode: Int) {
            val intent = Intent(fragment.context, AddMomActivity::class.java)
            intent.putExtra("extra_flow", flow.ordinal)
            // With a head id present, onCreate skips the add fragment and emits an
            // AddedPersonEvent for that head.
            intent.putExtra("extra_head_id", head.id)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Carries navigation requests from this activity and its fragments; each one is handled by
     * processNavigationEvent only while an onStart subscription is active.
     */
    val navigationSubject = BehaviorSubject.create<ConsumableEvent<AddPersonNavigationEvent>>()

    override val takePhotoSubject: BehaviorSubject<ConsumableEvent<TakePhotoEvent>> = BehaviorSubject.create()

    @Inject
    lateinit var headsRepository: HeadsRepository

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Both subscriptions are replaced on every onStart and disposed in onStop, so events are
     * handled only while the activity is visible.
     */
    var navigationDisposable: Disposable? = null
    var takePhotoDisposable: Disposable? = null

    override fun getContentViewId(): Int = R.layout.activity_add_mom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before headsRepository is used a few lines below.
        JJApp.getAppComponent(this).inject(this)

        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        // Lets the layout extend under the navigation bar while keeping layout insets stable.
        coordinatorLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        findViewById<TextView>(R.id.toolbarTitle).text = title
        val toolbar = findViewById<TouchTransparentToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // When the extra is absent the id defaults to -1L, and the add-fragment branch runs
        // whenever find returns null.
        val existingHeadId = intent.getLongExtra("extra_head_id", -1L)
        val existingHead = headsRepository.find(existingHeadId)
        if (existingHead != null) {
            // Posted as sticky so subscribers that register later, such as the added screen, still
            // receive the selected head.
            eventBus.postSticky(PersonHeadSelectedEvent(existingHead))
            // After recreation the fragment manager restores the added screen itself.
            if (savedInstanceState == null) {
                navigationSubject.onNext(ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(existingHead.id)))
            }
        } else {
            val fm = supportFragmentManager
            val fragment = fm.findFragmentById(R.id.fragment_container)
            // The add fragment is added only when the container is empty, so recreation does not
            // stack a second copy on top of the one the fragment manager restored.
            if (fragment == null) {
                val transaction = fm.beginTransaction()
                transaction.add(R.id.fragment_container, AddMomFragment.newInstance())
                transaction.commit()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The subject replays its latest event to this new subscription, so an event from onCreate
        // or from an earlier start is delivered here too; processNavigationEvent only acts when
        // getValue() is non-null.
        navigationDisposable = navigationSubject
                .doOnNext(this::processNavigationEvent)
                .subscribe()
        takePhotoDisposable = takePhotoSubject
                .doOnNext(this::processTakePhotoEvent)
                .subscribe()
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops handlers from opening screens or committing fragments while the
        // activity is stopped.
        navigationDisposable?.takeIf { !it.isDisposed }?.dispose()
        takePhotoDisposable?.takeIf { !it.isDisposed }?.dispose()
        // Clears the transient face-detection UI so a returning user does not see a stale loader,
        // faces banner or placeholder.
        hideLoadingDialog()
        if (findViewById<FacesFoundView>(R.id.facesFoundView).visibility == View.VISIBLE) {
            findViewById<FacesFoundView>(R.id.facesFoundView).hide()
        }
        if (findViewById<View>(R.id.facesDetectionPlaceholderView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 221 is the request code used for PersonFacePickerActivity. The picked head is labeled
        // Mom before the added screen is shown, and nothing happens if the head cannot be found.
        if (requestCode == 221 && resultCode == Activity.RESULT_OK) {
            // Missing result data yields -1L, which then goes through the same repository lookup.
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            val head = headsRepository.find(headId)
            if (head != null) {
                addMomLabel(head)
            }
        }

        // 1 is the request code of launchHeadPositioning. Its head id is forwarded as is, and
        // becomes -1L when the result has no data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            navigationSubject.onNext(ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(headId)))
        }

        // 222 is the camera request code from OpenCameraEvent, and it is handled the same way as
        // the positioning result.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            val headId = data?.getLongExtra("args_head_id", -1L) ?: -1L
            navigationSubject.onNext(ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(headId)))
        }
    }

    /**
     * Labels the head as Mom. On success it moves to the added screen for the same head id; on
     * failure it records the exception and calls handleError, but only while isLive is true.
     */
    fun addMomLabel(head: Head) {
        headManager.postPerson(head, Person.Mom)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { person ->
                            Log.d(TAG, "Mom label added")
                            navigationSubject.onNext(ConsumableEvent(AddPersonNavigationEvent.AddedPersonEvent(head.id)))
                        },
                        { e ->
                            firebaseCrashlytics.recordException(e)
                            if (isLive) {
                                handleError(e, head)
                            }
                        }
                )
    }

    fun handleError(e: Throwable, head: Head) {
        // The retry button calls addMomLabel again with the same head, so the user can repeat the
        // request as often as the network fails.
        if (Utils.isNetworkError(e)) {
            MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.error_message_check_internet)
                    .setPositiveButton(R.string.retry) { _, _ -> addMomLabel(head) }
                    .show()
        } else if (e is UpdateRequiredException) {
            // An UpdateRequiredException sends the user to the update screen instead of showing an
            // error dialog.
            UpdateRequiredActivity.launchNoHistory(this)
        } else {
            // Any other failure is logged, recorded a second time and shown as a generic error.
            Log.e("create_person", "failed", e)
            firebaseCrashlytics.recordException(e)
            DialogFactory.showErrorMessage(this, R.string.error_message_something_went_wrong)
        }
    }

    /**
     * Dispatches one navigation event. The when must cover every AddPersonNavigationEvent subtype
     * that is emitted, because unlisted types fall through silently.
     */
    fun processNavigationEvent(event: ConsumableEvent<AddPersonNavigationEvent>) {
        event.getValue()?.let { navigationEvent ->
            Log.d(TAG, "processNavigationEvent $navigationEvent")
            when (navigationEvent) {
                is AddPersonNavigationEvent.ChooseFaceEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Faces())
                    // The request code 221 matches the first branch of onActivityResult, which
                    // labels the returned head.
                    PersonFacePickerActivity.launchForResult(this, 221)
                }

                is AddPersonNavigationEvent.BrowsePhotosEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Photos())
                    val fm = supportFragmentManager
                    val existingFragment =
                            fm.findFragmentByTag(PersonFaceDetectionFragment::class.java.name)
                                    as PersonFaceDetectionFragment?
                    if (existingFragment == null) {
                        val transaction = fm.beginTransaction()
                        transaction.add(PersonFaceDetectionFragment.newInstance(true),
                                PersonFaceDetectionFragment::class.java.name)
                        transaction.commit()
                    } else {
                        existingFragment.openGallery()
                    }
                }

                is AddPersonNavigationEvent.OpenCameraEvent -> {
                    analyticsHelper.logPersonCreatedEvent(Event.Person.Camera())
                    // Launched with the Mom-mapped flow; the result returns under request code
                    // 222.
                    TakePhotoActivity.launchActivityForResult(this, flow, 222)
                }

                is AddPersonNavigationEvent.AddedPersonEvent -> {
                    // replace swaps out the add screen; headId can be -1L when a result came back
                    // without data.
                    val fragment = AddedMomFragment.newInstance(navigationEvent.headId)
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container, fragment)
                    transaction.commit()
                    logRelationCreated()
                }

                is AddPersonNavigationEvent.CloseAddPersonEvent -> {
                    // Returns RESULT_OK to the caller that used launchActivityForResult.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Reacts to face-detection progress. The loading dialog and placeholder shown at start are
     * cleared in every other branch, except that the multiple-faces branch leaves the placeholder
     * visible.
     */
    fun processTakePhotoEvent(event: ConsumableEvent<TakePhotoEvent>) {
        event.getValue()?.let { takePhotoEvent ->
            when (takePhotoEvent) {
                is TakePhotoEvent.FaceDetectionStarted -> {
                    showLoadingDialog(R.string.finding_faces, false)
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.VISIBLE
                }

                is TakePhotoEvent.FaceDetectionCompleteNoFaces -> {
                    hideLoadingDialog()
                    // With no faces found, the head is positioned manually from the whole image,
                    // with null faces.
                    launchHeadPositioning(takePhotoEvent.imageUrl, false, HeadSourceType.CameraRoll, null)
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
                }

                is TakePhotoEvent.FaceDetectionCompleteMultipleFaces -> {
                    hideLoadingDialog()
                    val imageUri = takePhotoEvent.imageUrl
                    val faces = takePhotoEvent.faces
                    // The user sees the face count first; positioning starts only from the lambda
                    // given to show, and it passes the detected faces along.
                    findViewById<FacesFoundView>(R.id.facesFoundView)
                            .show(faces.size) { launchHeadPositioning(imageUri!!, false, HeadSourceType.CameraRoll, faces) }
                }

                is TakePhotoEvent.FaceDetectionFailed -> {
                    // A failed detection falls back to the same manual positioning as the no-faces
                    // case.
                    val imageUrl = takePhotoEvent.imageUrl
                    hideLoadingDialog()
                    findViewById<View>(R.id.facesDetectionPlaceholderView).visibility = View.INVISIBLE
                    launchHeadPositioning(imageUrl, false, HeadSourceType.CameraRoll, null)
                }
            }
        }
    }

    fun launchHeadPositioning(
            imageUri: Uri,
            shouldOpenFrontFacing: Boolean,
            sourceType: HeadSourceType,
            faces: List<DetectedFaceInfo>?
    ) {
        // Guards against starting an activity after this one is no longer live, for example when
        // detection finishes after the activity has gone.
        if (!isLive) {
            Log.d(TAG, "Activity is dead")
            return
        }

        // Every call in this file passes false here, so the stored front-facing preference is
        // reset before positioning.
        preferences.setFrontFacingCamera(shouldOpenFrontFacing)
        val intent = PositionHeadActivity.getIntent(this, sourceType, imageUri, faces, flow)
        // Request code 1 routes the positioned head to the second branch of onActivityResult.
        startActivityForResult(intent, 1)
    }

    /**
     * Records a Mom relation, with a source derived from the mapped flow, each time the added
     * screen is shown.
     */
    fun logRelationCreated() {
        analyticsHelper.logFaceRelation(Event.Person.Created(
                Event.Person.Created.Source.fromFlow(flow),
                Event.Person.Created.RelationType.Mom
        ))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The director manager is notified after the default back handling has already run.
        rlDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(this))
    }

    /**
     * Keeps the custom toolbar title in sync, because the action bar's own title display is turned
     * off in onCreate.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    // Maps the flow this screen was launched from to its Add Mom counterpart.
    val flow: TakePhotoActivity.Flow get() {
        // A missing extra_flow reads as 0, the first Flow value. For example, Flow.Video.ordinal
        // maps to Mom_Video, and any flow not listed throws.
        return when (Flow.values()[intent.getIntExtra("extra_flow", 0)]) {
            Flow.Regular -> Flow.Mom_Regular
            Flow.Video -> Flow.Mom_Video
            Flow.Mom_Regular -> Flow.Mom_Regular
            Flow.Mom_Video -> Flow.Mom_Video
            Flow.Mom_EcardRow -> Flow.Mom_EcardRow
            else -> throw IllegalArgumentException("Can not launch Add Mom flow from registration")
        }
    }
}
