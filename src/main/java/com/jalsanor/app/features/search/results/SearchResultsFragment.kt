/*
 * Shows search results in a staggered grid driven by two view models. The query lives in the
 * activity-scoped search view model, and this fragment forwards it to its own results view model
 * once it is longer than two characters. Each content view state that comes back is turned into
 * row models and submitted to whichever adapter was chosen. Item clicks go back to the shared view
 * model. The dependencies assigned in onCreate must be in place before the lazy adapter, item
 * factory and view-model delegates are first read in onViewCreated.
 */
package com.jalsanor.app.features.search.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentUserActivityBinding
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.videos.VideosViewItemFactory
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.StaticContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.ui.decorations.SideSpacingItemDecoration
import com.jalsanor.app.features.search.SearchViewModel
import com.jalsanor.app.ui.base.fragment.BaseFragment
import com.jalsanor.app.util.viewBinding

class SearchResultsFragment : BaseFragment(R.layout.fragment_user_activity) {

    /**
     * Assigned in onCreate and only read to build the scroll listener in onViewCreated.
     */
    lateinit var rlDirectorManager: RLDirectorManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view-model delegates read viewModelProviderFactory when first accessed, so it has
        // to be assigned here before any observer in onViewCreated touches them.
        val appComponent = JJApp.getAppComponent(requireContext())
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        jalsaNorRemoteConfig = appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get()
        analyticsHelper = appComponent.analyticsHelperProvider.get()
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
    }

    private val binding by viewBinding(FragmentUserActivityBinding::bind)
    /**
     * Scoped to the activity, so the query and template click are shared with whatever else the
     * activity hosts; the results view model below is scoped to this fragment only.
     */
    private val searchViewModel by activityViewModels<SearchViewModel> { viewModelProviderFactory }
    private val searchResultsViewModel by viewModels<SearchResultsViewModel> { viewModelProviderFactory }

    private val adapter: RecyclerView.Adapter<*> by lazy {
        val contentAdapter: RecyclerView.Adapter<*>
        // Picks the adapter from the device's reported codec count. A count of 10 or more gives
        // ContentAdapter, and a count of 8, for example, gives StaticContentAdapter. Being lazy,
        // the choice is made once per fragment and kept across view recreations.
        if (MediaCodecUtil.getMaxCodecsCount() >= 10) {
            contentAdapter = ContentAdapter(
                requireContext(),
                searchResultsViewModel.clickSubject,
                "",
                requireActivity()
            )
        } else {
            contentAdapter = StaticContentAdapter(
                requireContext(),
                searchResultsViewModel.clickSubject,
                "",
                requireActivity()
            )
        }
        // RecyclerView rejects a change to stable ids once the adapter has registered observers,
        // so this has to happen before the adapter is attached.
        contentAdapter.setHasStableIds(true)
        return@lazy contentAdapter
    }

    // Instance Variables
    private val mViewItemFactory: ContentViewItemFactory by lazy {
        // Retrying the error row sends the current query again.
        VideosViewItemFactory(
            requireContext(),
            jalsaNorRemoteConfig,
            { searchViewModel.queryLiveData.value?.let { searchResultsViewModel.querySubject.onNext(it) } },
            0
        )
    }

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup
        val itemMargin = resources.getDimensionPixelSize(R.dimen.grid_item_margin)
        // The same column count feeds both the decoration and the layout manager so that the
        // spacing matches the columns.
        val columnCount = resources.getInteger(R.integer.cards_column_count)
        val itemDecoration = SideSpacingItemDecoration(itemMargin, columnCount)
        val layoutManager = StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(itemDecoration)
        // With no animator, each submitted list replaces the rows without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // The adapter outlives the view, so the view lets go of it when destroyed.
        val recyclerView = binding.recyclerView
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recyclerView.adapter = null
            }
        })

        binding.recyclerView.addOnScrollListener(BaseContentFragment.StartAnimateContentScrollListener(rlDirectorManager))

        // Bindings
        searchViewModel.queryLiveData.observe(viewLifecycleOwner) { query ->
            // Queries of one or two characters are ignored
            if (query.length > 2) {
                // For example, "abc" is sent to the results view model, while "ab" is neither sent
                // nor cleared and the current results stay.
                searchResultsViewModel.querySubject.onNext(query)
            } else if (query.isEmpty()) {
                // An empty query clears whichever adapter is in use and hides the empty view, so a
                // cleared search shows neither results nor an empty message.
                when (adapter) {
                    is StaticContentAdapter -> {
                        (adapter as StaticContentAdapter).submitList(emptyList<Nothing>())
                    }
                    is ContentAdapter -> {
                        (adapter as ContentAdapter).submitList(emptyList())
                    }
                }

                binding.emptyView.hide()
            }
        }
        // Each new state is rebuilt into row models by the item factory and replaces the whole
        // list.
        searchResultsViewModel.contentViewState.observe(viewLifecycleOwner) { viewState ->
            val viewModels = mViewItemFactory.createViewModel(viewState)
            when (adapter) {
                is StaticContentAdapter -> {
                    (adapter as StaticContentAdapter).submitList(viewModels)
                }
                is ContentAdapter -> {
                    (adapter as ContentAdapter).submitList(viewModels)
                }
            }
            // The empty view is shown only when the state has no items. It is hidden on any
            // non-empty result.
            if (viewState.items.isEmpty()) {
                binding.emptyView.display()
            } else {
                binding.emptyView.hide()
            }
        }

        searchResultsViewModel.clickEvent.observe(viewLifecycleOwner) {
            // Forwards the clicked item to the shared view model for the activity to act on.
            searchViewModel.templateClickEvent.value = it
        }
    }
}
