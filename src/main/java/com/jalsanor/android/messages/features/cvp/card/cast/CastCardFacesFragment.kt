/*
 * Shows heads and people for a cast card in a horizontal list and lets the user long-press one to
 * start dragging it into the hosting activity. onCreate pulls dependencies from the app component
 * before the base class or the view-model delegates read them. onActivityCreated then checks the
 * host for OnHeadTakenListener. Long presses cast that listener to CastCardActivity to start a
 * drag, while the add button opens the photo screen for the video flow and a suggestion tap asks
 * for a person to be created.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GestureDetectorCompat
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.FragmentCastFacesBinding
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.CastCardFacesViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadDragGestureDetector
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.ListHeadItemDecoration
import com.jalsanor.app.util.viewBinding

class CastCardFacesFragment :
    BaseFacesFragment(R.layout.fragment_cast_faces) {

    val binding by viewBinding(FragmentCastFacesBinding::bind)

    /**
     * Scoped to the activity, so this instance is shared with anything else in the same activity.
     * The factory lambda reads viewModelProviderFactory, which is set in onCreate, so this must
     * not be read before then.
     */
    private val createPersonRequestViewModel: CreatePersonRequestViewModel by activityViewModels { viewModelProviderFactory }

    /**
     * Fragment-scoped CastCardFacesViewModel, exposed to the base class only through the
     * HeadsViewModel type.
     */
    override val headViewModel: HeadsViewModel by viewModels<CastCardFacesViewModel> { viewModelProviderFactory }
    override val layoutManager: RecyclerView.LayoutManager by lazy {
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    private lateinit var mListener: OnHeadTakenListener

    override val itemDecoration: RecyclerView.ItemDecoration by lazy {
        ListHeadItemDecoration(resources, mHeadAdapter)
    }

    /**
     * Assigns mHeadOnGestureListener as a side effect, then feeds that one listener to both the
     * tap detector and the drag detector. Taps and drags on the list therefore report back to this
     * fragment. It reads binding.recyclerView, so it must only be read once the view exists.
     */
    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        mHeadOnGestureListener = HeadOnGestureListener(
            binding.recyclerView,
            this
        )
        HeadItemTouchListener(
            GestureDetectorCompat(requireContext(), mHeadOnGestureListener),
            HeadDragGestureDetector(requireContext(), mHeadOnGestureListener),
            binding.recyclerView,
            this
        )
    }

    override val flow: HeadCreationFlow = HeadCreationFlow.Video.INSTANCE
    override val headLocationType = HeadLocationType.ContentViewPage

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // error throws IllegalStateException, so a host without the interface fails here rather
        // than at the first long press.
        mListener =
            if (context is OnHeadTakenListener) {
                requireActivity() as OnHeadTakenListener
            } else {
                error("Activity must implement OnHeadTakenListener interface")
            }
    }

    override fun onAddClick() {
        // Stored before the launch, so the preference already holds this page when the photo
        // screen starts.
        mPreferences.headLocationType = HeadLocationType.ContentViewPage
        TakePhotoActivity.getIntent(requireContext(), flow, true, null, false).also {
            // Started for a result with request code 2; any result handling must match that code.
            startActivityForResult(it, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every field set below must be in place before the base class or a view-model delegate
        // first reads it.
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
    }

    override fun onHeadClick(head: Head) {
        // not used
    }

    /**
     * The host must actually be a CastCardActivity, not just any OnHeadTakenListener, or this cast
     * throws ClassCastException. The drag carries the head id as a string, the pressed view, -1
     * and the label "Head".
     */
    override fun onHeadLongClick(head: Head, clickedView: View) {
        (mListener as CastCardActivity).startDragHead(
            head.id.toString(),
            clickedView,
            -1,
            "Head"
        )
    }

    override fun onPersonClick(person: Person) {
        // not used
    }

    /**
     * Same drag as for a head, but it carries the person id and the label "Person".
     */
    override fun onPersonLongClick(selectedPerson: Person, view: View) {
        (mListener as CastCardActivity).startDragHead(
            selectedPerson.id.toString(),
            view,
            -1,
            "Person"
        )
    }

    override fun onSuggestionClick(person: Person) {
        // The source label is written before the creation request is made.
        preferences.analyticsPersonCreatedSource = "relationCTACollapsed"
        createPersonRequestViewModel.onPersonCreationRequested(
            person,
            HeadLocationType.ContentViewPage,
            false,
            true
        )
    }

    /**
     * Returning false reports the long press on a suggestion as not handled.
     */
    override fun onSuggestionLongClick(selectedPerson: Person) = false

    /**
     * Host of this fragment: told when a head or a ghost head is taken for a role at a point.
     */
    interface OnHeadTakenListener {
        /**
         * Gives the ids of the taken head and its person, the role, and the x and y point where it
         * was taken.
         */
        fun onHeadTaken(headId: Long, personId: Long, role: Int, x: Float, y: Float)

        fun onGhostHeadTaken(personId: Long, role: Int, x: Float, y: Float)
    }
}
