/*
 * Adds faces to an existing person by one of three routes, chosen by the "observer" extra: opening
 * the camera, picking an already detected face, or browsing gallery photos through a fragment with
 * no container. onCreate requests a head template, wires three LiveData observers, and then posts
 * the first CreatePersonProgress event, which the first observer turns into navigation. A picked
 * face goes to ProfileAddHeadsViewModel, and its success reopens ProfileActivity with the updated
 * person. A head template update success opens PositionHeadActivity with the template id stored
 * earlier. The take-photo subject is subscribed only between onStart and onStop.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.ActivityAddFacesBinding
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoEvent
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoSubjectProvider
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.LocalHeadCreationStatus
import com.jalsanor.android.messages.features.person.casting.FacesWithoutPersonPickerActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity.Companion.HEAD_FROM_DETECTION_REQUEST
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonViewModel.CreatePersonProgress
import com.jalsanor.android.messages.features.profile.viewmodels.LocalHeadProfileCreationStatus
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileAddHeadsViewModel
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.shared.result.Event as ResultEvent
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory.getInfoDialog
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.events.ConsumableEvent
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.LazyThreadSafetyMode

/**
 * Adds faces to a person from the camera, from browsed faces or from gallery photos,
 * depending on the requested observer action.
 */
class AddFacesActivity : BaseActivity(), TakePhotoSubjectProvider {
	private val binding by lazy(mode = LazyThreadSafetyMode.NONE) {
		ActivityAddFacesBinding.inflate(layoutInflater)
	}

	private val viewModel by viewModels<CreatePersonViewModel> { viewModelProviderFactory }
	private val createHeadViewModel by viewModels<CreateHeadViewModel> { viewModelProviderFactory }
	private val profileAddHeadViewModel by viewModels<ProfileAddHeadsViewModel> { viewModelProviderFactory }

	/**
	 * Starts as a fresh fragment that is not attached; showBrowsePhotosFragment replaces it with
	 * the attached one, and the permission callback calls chooseFile on whatever instance is held
	 * here.
	 */
	private var faceDetectionFragmentInstance: AddFacesDetectionFragment = AddFacesDetectionFragment()
	/**
	 * The "!!" throws on first access if the extra is absent; launch always supplies it.
	 */
	private val person: Person by lazy {
		intent.getParcelableExtra("person")!!
	}
	private val observer: String? by lazy {
		intent.getStringExtra("observer")
	}
	/**
	 * Stays 0 until a CreateHeadTemplate status arrives, and is read when
	 * HeadTemplateUpdateSucceed builds the PositionHeadActivity intent.
	 */
	private var headTemplateId: Long = 0
	private var facesCount: Int = 0
	private var takePhotoDisposable: Disposable? = null

	private val takePhotoSubject = BehaviorSubject.create<ConsumableEvent<TakePhotoEvent>>()
	/**
	 * BehaviorSubject replays its latest event to each new subscriber, so an event pushed while
	 * stopped is processed at the next onStart.
	 */
	override fun getTakePhotoSubject(): BehaviorSubject<ConsumableEvent<TakePhotoEvent>> = takePhotoSubject

	/**
	 * launch builds this as PersonFlow.Regular with the template and the person's id.
	 */
	private val flow: HeadCreationFlow by lazy {
		intent.getParcelableExtra("extra_flow")!!
	}

	/**
	 * Back always finishes this screen instead of running the default handling.
	 */
	override fun onBackPressed() {
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		val appComponent = JJApp.getAppComponent(this)
		appComponent.inject(this)

		// This runs on every onCreate, including recreation after a configuration change, unlike
		// the observer switch at the end of onCreate.
		createHeadViewModel.createHeadTemplate(flow)

		// Progress events come from the observer switch below or from processTakePhotoEvent; any
		// other progress type is ignored here.
		viewModel.createPersonProgress.observe(this, EventObserver { progress: CreatePersonProgress ->
			when (progress) {
				is CreatePersonProgress.BrowsePhotosEvent -> {
					showBrowsePhotosFragment()
				}
				is CreatePersonProgress.ChooseFaceEvent -> {
					val intent = Intent(this, FacesWithoutPersonPickerActivity::class.java)
					startActivityForResult(intent, HEAD_FROM_DETECTION_REQUEST)
				}
				is CreatePersonProgress.OpenCameraEvent -> {
					// Finishing right after the launch takes this screen off the back stack, so
					// returning from the camera does not come back here.
					TakePhotoActivity.launchActivity(this, flow, person, true)
					finish()
				}
				else -> {}
			}
		})

		// Reports the outcome of addHeadFromBrowseFaces, which onActivityResult calls after a face
		// is picked.
		profileAddHeadViewModel.localHeadCreationStatus.observe(this, EventObserver { status: LocalHeadProfileCreationStatus ->
			when (status) {
				is LocalHeadProfileCreationStatus.Failed -> {
					hideLoadingDialog()
					getInfoDialog(
						this,
						resources.getString(R.string.error_message_something_went_wrong)
					).setCancelable(false).setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
					}.show()
				}

				is LocalHeadProfileCreationStatus.InProgress -> {
					showLoadingDialog()
				}

				is LocalHeadProfileCreationStatus.Succeeded -> {
					hideLoadingDialog()
					val newPerson = status.person
					val intent = Intent(this, ProfileActivity::class.java).apply {
						// CLEAR_TOP clears any activities above an existing ProfileActivity in the
						// task, so the profile is shown with the new person instead of being
						// stacked again.
						flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
						putExtra("PERSON", newPerson)
					}
					startActivity(intent)
					finish()
				}
			}
		})

		// The first status records the template id; a failure shows a dialog whose OK closes this
		// screen.
		createHeadViewModel.localHeadCreationStatus.observe(this, EventObserver { status: LocalHeadCreationStatus ->
			when (status) {
				is LocalHeadCreationStatus.CreateHeadTemplate -> {
					headTemplateId = status.headTemplateId
				}

				is LocalHeadCreationStatus.CreateHeadTemplateFailed -> {
					hideLoadingDialog()
					val infoDialog = getInfoDialog(
						this,
						resources.getString(R.string.error_message_creating_heads)
					)
						.setCancelable(false)
						.setPositiveButton(R.string.ok)
						{ _: DialogInterface, _: Int ->
							finish()
						}
					infoDialog.show()
				}

				is LocalHeadCreationStatus.HeadTemplateUpdateSucceed -> {
					hideLoadingDialog()

					// The positional arguments are passed in PositionHeadActivity's order:
					// template id, person, empty string, source label, face count, relation, and
					// boolean flags.
					val addIntent = PositionHeadActivity.getIntent(
						this,
						headTemplateId,
						person,
						"",
						true,
						"faceAddedProfileBrowse",
						false,
						null,
						false,
						facesCount,
						false,
						person.relation,
						false,
					)
					// finish runs before the launch, and request code 1 is not handled in this
					// class's onActivityResult, which only checks HEAD_FROM_DETECTION_REQUEST.
					finish()
					startActivityForResult(
						addIntent,
						1,
						ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle(),
					)
				}

				else -> {}
			}
		})
		// This runs only on first creation, so a recreated activity does not repeat the analytics
		// log or the navigation. A null or unknown observer posts nothing and leaves the screen
		// idle.
		if (savedInstanceState == null) when (observer) {
			"OPEN_CAMERA" -> {
				viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Camera())
				viewModel._createPersonProgress.postValue(ResultEvent(CreatePersonProgress.OpenCameraEvent))
			}
			"BROWSE_FACES" -> {
				viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Faces())
				viewModel._createPersonProgress.postValue(ResultEvent(CreatePersonProgress.ChooseFaceEvent))
			}
			"BROWSE_PHOTOS" -> {
				viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Photos())
				viewModel._createPersonProgress.postValue(ResultEvent(CreatePersonProgress.BrowsePhotosEvent))
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// OK with a face sends it to the view model; the "!!" throws if the result lacks
		// "args_head". Cancel closes this screen, and other result codes do nothing.
		if (requestCode == HEAD_FROM_DETECTION_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				val selectedHead = data?.getParcelableExtra<Head>("args_head")
				profileAddHeadViewModel.addHeadFromBrowseFaces(person, selectedHead!!)
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				finish()
			}
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray,
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Request code 1 opens the file chooser on the held fragment whatever the grant results
		// are.
		when (requestCode) {
			1 -> {
				faceDetectionFragmentInstance.chooseFile()
			}
		}
	}

	/**
	 * Any event that carries a value reposts OpenCameraEvent, which relaunches the camera and
	 * finishes this activity.
	 */
	private fun processTakePhotoEvent(event: ConsumableEvent<TakePhotoEvent>) {
		event.value?.let {
			viewModel._createPersonProgress.postValue(ResultEvent(CreatePersonProgress.OpenCameraEvent))
		}
	}

	private fun showBrowsePhotosFragment() {
		val fm = supportFragmentManager
		// The tag lookup finds a fragment left from an earlier call or restored after recreation.
		// If one exists, its chooser is reopened instead of a second fragment being added.
		var fragment = fm.findFragmentByTag(AddFacesDetectionFragment::class.java.name) as AddFacesDetectionFragment?
		if (fragment == null) {
			val transaction = fm.beginTransaction()
			fragment = AddFacesDetectionFragment()
			val args = Bundle()
			args.putBoolean("EXTRA_SHOW_GALLERY", true)
			fragment.arguments = args
			// The fragment is added without a container view, and the commit runs asynchronously.
			// EXTRA_SHOW_GALLERY asks it to open the gallery.
			transaction.add(fragment, AddFacesDetectionFragment::class.java.name)
			transaction.commit()
		} else {
			fragment.chooseFile()
		}
		faceDetectionFragmentInstance = fragment
	}

	override fun onStart() {
		super.onStart()
		// This subscribes without an error handler; each emitted event passes through
		// processTakePhotoEvent.
		takePhotoDisposable = takePhotoSubject.doOnNext(::processTakePhotoEvent).subscribe()
	}

	override fun onStop() {
		super.onStop()
		// Disposing here pairs with the subscription in onStart, so no take-photo events are
		// handled while the activity is stopped.
		takePhotoDisposable?.let {
			if (!it.isDisposed) {
				it.dispose()
			}
		}
		this.hideLoadingDialog()
		// Found-faces and placeholder views are reset on stop, so they are not left showing when
		// the activity returns.
		if (binding.facesFoundView.visibility == View.VISIBLE) {
			binding.facesFoundView.hide()
		}
		if (binding.facesDetectionPlaceholderView.visibility == View.VISIBLE) {
			binding.facesDetectionPlaceholderView.visibility = View.INVISIBLE
		}
	}

	companion object {
		private val TAG: String = JJLog.getNormalizedTag("AddFacesActivity")

		/**
		 * Opens the screen for the person's template; observer picks the first step:
		 * "BROWSE_PHOTOS", "BROWSE_FACES" or "OPEN_CAMERA".
		 */
		fun launch(activity: Activity, template: PersonTemplate, person: Person, observer: String) {
			// The Regular flow is built from the template and person.id here, which is the value
			// that the lazy flow property later reads back.
			val intent = Intent(activity, AddFacesActivity::class.java)
				.putExtra("person", person)
				.putExtra("observer", observer)
				.putExtra("extra_flow", HeadCreationFlow.PersonFlow.Regular(template, person.id))
			activity.startActivity(intent)
		}
	}
}
