/*
 * Abstract base for fragments that show content sections in a vertical RecyclerView with
 * swipe-to-refresh. onCreate injects dependencies, then rebuilds the ContentViewState from the
 * saved bundle, or from an empty one on first creation. onViewCreated wires the list and refresh
 * triggers, refreshes when no items were restored, and passes each default head emitted by the
 * view model to the subclass through onHeadFetched. Start, resume, pause and stop are forwarded to
 * RLDirectorManager as context events for "all". onSaveInstanceState writes the state back for the
 * next onCreate.
 */
package com.jalsanor.android.messages.features.home.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.RevampedFragmentContentBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.ContentViewState
import com.jalsanor.android.messages.features.content.ContentViewStateParcelable
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.store.ContentItemStore
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.app.features.previewable.PreviewableSectionAdapter
import com.jalsanor.app.util.viewBinding
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Base class for content fragments that show their sections in a vertical list.
 */
abstract class RevampedBaseContentFragment :
    BaseFragment(R.layout.revamped_fragment_content),
    Scrollable {
    /**
     * Starts as a private subject, but onAttach swaps it for the host activity's clickSubject when
     * the host is a BaseFloatingHeadActivity, so anything published here reaches the activity's
     * stream.
     */
    @JvmField
    protected var mClickSubject = PublishSubject.create<Any>()

    @Inject
    lateinit var contentItemStore: ContentItemStore

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    protected lateinit var contentViewState: ContentViewState
    var homeScreenAdapter: PreviewableSectionAdapter? = null

    protected val VIEW_STATE: String = "Content_view_state"

    /**
     * Held weakly so this fragment does not keep the activity alive. It stays empty when the host
     * is not a BaseFloatingHeadActivity.
     */
    protected var headRevealCallback: WeakReference<Any?> = WeakReference(null)

    /**
     * Set to the repository's default head in onViewCreated only while still null, so a head
     * assigned earlier is kept.
     */
    @JvmField
    protected var mHead: Head? = null

    @Inject
    lateinit var headsRepository: HeadsRepository

    protected val binding by viewBinding { RevampedFragmentContentBinding.bind(it) }

    /**
     * Scoped to this fragment and built with the viewModelProviderFactory inherited from
     * BaseFragment.
     */
    private val defaultHeadViewModel: DefaultHeadViewModel by viewModels { viewModelProviderFactory }

    abstract val screen: Screen?

    abstract val templateDiscoveryPath: TemplateDiscoveryPath

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is BaseFloatingHeadActivity) {
            headRevealCallback = WeakReference<Any?>(context as BaseFloatingHeadActivity)
        }

        if (context is BaseFloatingHeadActivity) {
            mClickSubject = (context as BaseFloatingHeadActivity).clickSubject
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before fromParcelable below, which reads the lateinit
        // headsRepository and contentItemStore. Reading them uninjected would throw.
        val component = JJApp.getAppComponent(requireContext())
        component.inject(this)
        // With no saved bundle, EMPTY yields a state with no items, which makes onViewCreated call
        // refresh.
        val parcelable =
            savedInstanceState?.getParcelable<ContentViewStateParcelable>(VIEW_STATE)
                ?: ContentViewStateParcelable.EMPTY
        contentViewState =
            ContentViewState.fromParcelable(
                parcelable,
                headsRepository,
                contentItemStore,
            )
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnPauseContextEvent(
                requireActivity(),
                "all",
            ),
        )
    }

    override fun onResume() {
        super.onResume()

        // Reloads the active head on every resume. The result arrives through defaultHeadLiveData,
        // observed in onViewCreated.
        defaultHeadViewModel.getActiveHead()

        rlDirectorManager.processEvent(
            RLDirectorEvent.OnResumeContextEvent(
                requireActivity(),
                "all",
            ),
        )

        // The local copy of the abstract property allows the null check below to smart-cast it.
        val screen = screen
        if (screen != null && !mSkipNextAnalyticsTrack) {
            mAnalyticsHelper.sendScreen(
                requireActivity(),
                screen,
            )
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("track_screen", mSkipNextAnalyticsTrack)
        contentViewState.let {
            // Items are handed to the store before parcelling, because onCreate rebuilds the state
            // with fromParcelable against this same store.
            contentItemStore.addItems(it.items)
            outState.putParcelable(VIEW_STATE, it.toParcelable())
        }
    }

    override fun onStart() {
        super.onStart()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStartContextEvent(
                requireActivity(),
                "all",
            ),
        )
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnStopContextEvent(
                requireActivity(),
                "all",
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        if (mHead == null) {
            mHead = headsRepository.getDefaultHead()
        }

        binding.revampedHomeHorizontalLists.layoutManager = LinearLayoutManager(requireContext())
        binding.revampedHomeHorizontalLists.addOnScrollListener(
            BaseContentFragment.StartAnimateContentScrollListener(rlDirectorManager),
        )
        // A swipe and a tap on the error view both lead to the subclass's refresh.
        binding.swipeRefreshLayout.setOnRefreshListener { this.refresh() }

        binding.errorContainer.setOnClickListener { v: View? -> this.refresh() }

        // A restored state that already has items is shown without refetching.
        if (contentViewState.items.isEmpty()) {
            refresh()
        }

        defaultHeadViewModel.getActiveHead()
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added on the next onViewCreated.
        defaultHeadViewModel.defaultHeadLiveData
            .observe(viewLifecycleOwner) { head: Head? -> this.onHeadFetched(head!!) }
    }

    abstract fun onHeadFetched(head: Head)

    abstract fun refresh()

    final override fun scrollToTop() {
        binding.revampedHomeHorizontalLists.smoothScrollToPosition(0)
    }
}
