/*
 * Shows the create-person upsell screen. It reads a PersonTemplate from the fragment arguments to
 * set the title, the description and the video asset played in a scene view. Each of the three
 * buttons logs an analytics event and posts a progress event to a view model shared with the
 * activity. Dependencies come from the app component in onCreate, before onViewCreated uses them.
 * The scene view stays shifted off-screen until the director reports its first frame.
 */
package com.jalsanor.android.messages.features.person.upsell.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.databinding.FragmentCreatePersonBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.person.RLPersonAVCDirector
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.PersonCardMaker
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.render_library.widgets.SceneView.OnSceneViewReadyListener
import com.jalsanor.app.util.viewBinding
import timber.log.Timber

class CreatePersonFragment : BaseFragment(R.layout.fragment_create_person),
    OnSceneViewReadyListener {

    /**
     * Set in onCreate to the PersonCardMaker object itself; onViewCreated calls PersonCardMaker
     * directly, not through this field.
     */
    lateinit var personCardMaker: PersonCardMaker

    lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Null until onViewCreated creates it, so processAsset is reached through a safe call.
     */
    private var mDirector: RLPersonAVCDirector? = null

    /**
     * Scoped to the activity, so progress events posted here reach observers of the activity's
     * view model, not only this fragment.
     */
    private val createPersonViewModel: CreatePersonViewModel by activityViewModels { viewModelProviderFactory }

    private val binding by viewBinding(FragmentCreatePersonBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are resolved from the app component by hand.
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        // Must be assigned before createPersonViewModel is first read, because the delegate takes
        // this factory at that moment.
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
        personCardMaker = PersonCardMaker
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "extra_person" argument is required: requireArguments throws if there are no
        // arguments, and the !! throws if the parcel is absent.
        binding.createPersonTitleTextView.text =
            getString(requireArguments().getParcelable<PersonTemplate>("extra_person")!!.createPersonTitleResId)

        binding.createPersonDescriptionTextView.text =
            getString(requireArguments().getParcelable<PersonTemplate>("extra_person")!!.createPersonDescriptionResId)

        binding.buttonBrowsePhotos.setOnClickListener {
            val viewModel = createPersonViewModel
            viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Photos())
            // postValue hands the value to the main thread later, so observers see it after this
            // handler returns.
            viewModel._createPersonProgress.postValue(
                com.jalsanor.android.messages.shared.result.Event(CreatePersonViewModel.CreatePersonProgress.BrowsePhotosEvent)
            )
        }

        binding.buttonChooseFace.setOnClickListener {
            val viewModel = createPersonViewModel
            viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Faces())
            viewModel._createPersonProgress.postValue(
                com.jalsanor.android.messages.shared.result.Event(CreatePersonViewModel.CreatePersonProgress.ChooseFaceEvent)
            )
        }

        binding.buttonOpenCamera.setOnClickListener {
            val viewModel = createPersonViewModel
            viewModel.analyticsHelper.logPersonCreatedEvent(Event.Person.Camera())
            viewModel._createPersonProgress.postValue(
                com.jalsanor.android.messages.shared.result.Event(CreatePersonViewModel.CreatePersonProgress.OpenCameraEvent)
            )
        }

        // Moves the scene view one screen width to the right, so on a 1080-pixel-wide screen it
        // sits at offset 1080, out of sight until onFirstFrameReady sets translationX back to 0.
        binding.sceneView.translationX = Utils.getScreenWidth(requireActivity()).toFloat()
        binding.sceneView.setOpaque(false)
        // The listener is assigned inside apply, so it is in place before processAsset starts the
        // asset.
        mDirector = rlDirectorManager.createPersonDirector(binding.sceneView).apply {
            prepare()
            sceneViewReadyListener = this@CreatePersonFragment
        }
        // Built from the same card variation that processAsset receives below.
        val casting = RLDirectorManager.createCasting(PersonCardMaker.getCardVariation())

        mDirector?.processAsset(
            binding.sceneView,
                requireArguments().getParcelable<PersonTemplate>("extra_person")!!.personVideoResId,
            PersonCardMaker.makeCard(),
            PersonCardMaker.getCardVariation(),
            casting
        )
    }

    override fun onResume() {
        // Names BaseFragment explicitly as the supertype whose onResume runs.
        super<BaseFragment>.onResume()
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.FACE_RELATION_UPSELL)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the stop event in onStop, so the director manager follows the fragment's
        // visible lifetime.
        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireActivity(), ""))
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireActivity(), ""))
    }

    /**
     * Reached through the listener registered in onViewCreated, and reveals the scene view once it
     * has content.
     */
    override fun onFirstFrameReady() {
        Timber.tag(TAG).d("onFirstFrameReady")
        binding.sceneView.translationX = 0f
    }

    /**
     * No action is taken on failure, so the scene view stays off-screen.
     */
    override fun onSceneFailedToCreate() = Unit

    override fun onReleased() = Unit
    override fun onVideoEnded() = Unit

    override fun state(name: String?, code: Int, flag: Boolean) = Unit

    companion object {
        private val TAG = JJLog.getNormalizedTag("CreatePersonFragment")
    }
}
