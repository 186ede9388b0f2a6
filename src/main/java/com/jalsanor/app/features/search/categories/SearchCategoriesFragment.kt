/*
 * Shows the search categories screen as a two-column grid built from user activity. The fragment
 * takes its dependencies from the app component in onCreate. It forwards each lifecycle callback
 * to the director manager. Once the view exists, it feeds the activity-data LiveData through the
 * toViewModel extensions into a flat list of view items for the adapter. Item clicks travel from
 * the categories view model's click subject into the shared search view model. That subscription
 * is disposed, and the adapter detached, when the view is destroyed.
 */
package com.jalsanor.app.features.search.categories

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.FragmentSearchCategoriesBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnPauseContextEvent
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnResumeContextEvent
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnStartContextEvent
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnStopContextEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem
import com.jalsanor.android.messages.features.useractivity.GifSentActivityItemViewItem
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.UserActivityViewState
import com.jalsanor.android.messages.features.useractivity.toViewModel
import com.jalsanor.app.features.search.SearchViewModel
import com.jalsanor.app.ui.base.fragment.BaseFragment
import com.jalsanor.app.util.viewBinding

class SearchCategoriesFragment : BaseFragment(R.layout.fragment_search_categories) {

    /**
     * Set only in onCreate, so every lifecycle callback and the scroll listener that read it
     * depend on onCreate having run first.
     */
    lateinit var rlDirectorManager: RLDirectorManager

    private val binding: FragmentSearchCategoriesBinding by viewBinding(
        FragmentSearchCategoriesBinding::bind
    )

    /**
     * Scoped to the activity, so its state outlives this fragment. It is public because the clear
     * actions reach userActivityStore through it.
     */
    val searchViewModel: SearchViewModel by activityViewModels {
        viewModelProviderFactory
    }
    /**
     * Scoped to this fragment; it owns the item click subject and the activity LiveData.
     */
    private val categoriesViewModel: SearchCategoriesViewModel by viewModels {
        viewModelProviderFactory
    }

    private val eventListener = SearchCategoriesEventListener(this)

    /**
     * Created lazily on first use, which is after the fragment is attached, so the fragment-scoped
     * view model is available. It lives as long as the fragment and is reused across view
     * recreations. The first flag is true when MediaCodecUtil reports fewer than 10 codecs.
     */
    internal val adapter by lazy {
        SearchCategoriesAdapter(
            MediaCodecUtil.getMaxCodecsCount() < 10,
            eventListener,
            categoriesViewModel.itemClickSubject
        )
    }

    // Sent GIFs share a row two by two; every other item takes the full width.
    private val gridSpanSizeLookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            // getOrNull keeps positions outside the current list from throwing; those positions
            // get the full width of 2.
            override fun getSpanSize(position: Int): Int =
                if (adapter.currentList.getOrNull(position) is GifSentActivityItemViewItem) 1 else 2
        }

    /**
     * Must run before any lifecycle callback or view setup, since those read rlDirectorManager,
     * analyticsHelper and viewModelProviderFactory assigned here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).apply {
            viewModelProviderFactory = daggerViewModelFactory()
            jalsaNorRemoteConfig = provideJalsaNorRemoteSearchQueriesConfigProvider.get()
            analyticsHelper = analyticsHelperProvider.get()
            rlDirectorManager = rLDirectorManagerProvider.get()
        }
    }

    /**
     * Each of the four lifecycle overrides calls super first, then sends the matching context
     * event with the host activity.
     */
    override fun onPause() {
        super.onPause()
        rlDirectorManager.processEvent(OnPauseContextEvent(requireActivity(), ""))
    }

    override fun onResume() {
        super.onResume()
        rlDirectorManager.processEvent(OnResumeContextEvent(requireActivity(), ""))
    }

    override fun onStart() {
        super.onStart()
        rlDirectorManager.processEvent(OnStartContextEvent(requireActivity(), ""))
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(OnStopContextEvent(requireActivity(), ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context,2).also {
                it.spanSizeLookup = gridSpanSizeLookup
            }
            // With no item animator, list diffs from submitList apply without change animations.
            setItemAnimator(null)
            addOnScrollListener(BaseContentFragment.StartAnimateContentScrollListener( rlDirectorManager))
            // The qualified this picks the fragment's lazy adapter rather than the RecyclerView's
            // own adapter property.
            adapter = this@SearchCategoriesFragment.adapter
        }
        // Tied to the view's lifecycle, so updates stop once the view is destroyed and start again
        // for a new view.
        // Item taps arrive on the click subject as ContentClickEvents; the activity runs them.
        val clicks = categoriesViewModel.itemClickSubject.subscribe { searchViewModel.templateClickEvent.value = it }
        // Captured here so the teardown observer uses this view's RecyclerView and does not go
        // back through binding.
        val recyclerView = binding.recyclerView
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Disposing stops taps from a dead view reaching the search view model. Clearing
                // the adapter drops the link between the fragment-lived adapter and the old
                // RecyclerView.
                clicks.dispose()
                recyclerView.adapter = null
            }
        })
        // Observing with viewLifecycleOwner ties updates to the view. Each emission rebuilds the
        // whole item list, and submitList diffs it against the current one.
        categoriesViewModel.userActivityLiveData.observe(viewLifecycleOwner) { data ->

                adapter.submitList(
                    data.toViewModel(requireContext())
                )

        }
    }

    /**
     * Looks up the grid color array and the heads repository from the data's factory, then hands
     * both to the state mapping below.
     */
    private fun ContextualUserActivityData.toViewModel(
        context: Context
    ): List<Any> {
        val backgroundGridColors = context.resources.getIntArray(R.array.bg_grid_colors)
        val headsRepository = userActivityViewModelFactory.headsRepository
        return state.toViewModel(backgroundGridColors, headsRepository)
    }

    /**
     * Builds the list in a fixed order: default terms, then recent searches, drafts and shares.
     * Each of the last three appears only when non-empty and starts with a section header. An
     * all-empty state gives an empty list.
     */
    private fun UserActivityViewState.toViewModel(
        backgroundGridColors: IntArray,
        headsRepository: HeadsRepository
    ): List<Any> {
        val list = mutableListOf<Any>()

        // Default terms
        if (defaultTerms.isNotEmpty()) {
            // Default terms take the two-column layout only when they are the sole content.
            // Otherwise they shrink to a single line above the other sections.
            if (recentSearches.isEmpty() &&
                draftItems.isEmpty() &&
                sentItems.isEmpty()
            ) {
                list.add(TwoColumnDefaultSearchesViewItem(defaultTerms))
            } else {
                list.add(SingleLineDefaultSearchesViewItem(defaultTerms))
            }
        }

        // Recent searches
        if (recentSearches.isNotEmpty()) {
            list.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.RecentSearches))
            list.add(RecentSearchesViewItem(recentSearches))
        }

        // Drafts
        if (draftItems.isNotEmpty()) {
            list.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.Viewed))
            val mappedList = draftItems.mapIndexed { i, item ->
                val bgColorResId = backgroundGridColors[i % backgroundGridColors.size]
                item.toViewModel(false, bgColorResId, headsRepository)
            }
            // All drafts go into one view item, a full-width row under the span lookup, holding a
            // fresh ArrayList copy.
            list.add(DraftActivityItemsViewItem(ArrayList(mappedList)))
        }

        // Shares
        if (sentItems.isNotEmpty()) {
            list.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.Shared))

            // An index loop is used because a GIF pair consumes two items. For [gif, gif, gif,
            // other]: i=0 pairs items 0 and 1 and jumps to 2, item 2 is a lone GIF, and item 3
            // uses its own mapping.
            var i = 0
            while (i < sentItems.size) {
                val item = sentItems[i]
                val nextItem = sentItems.getOrNull(i + 1)
                // Pairs are formed only from consecutive GIFs. The first member gets flags (false,
                // false, true) and the second (false, true, false). Each takes one span, so the
                // pair fills a row.
                if (item is GifActivityItem && nextItem is GifActivityItem) {
                    // Two consecutive GIFs are shown together
                    list.add(
                        GifSentActivityItemViewItem(
                            item,
                            item.message,
                            headsRepository.find(item.headId)!!,
                            false,
                            false,
                            true,
                            backgroundGridColors[i % backgroundGridColors.size]
                        )
                    )
                    list.add(
                        GifSentActivityItemViewItem(
                            nextItem,
                            nextItem.message,
                            headsRepository.find(nextItem.headId)!!,
                            false,
                            true,
                            false,
                            backgroundGridColors[(i + 1) % backgroundGridColors.size]
                        )
                    )
                    i += 2
                } else if (item is GifActivityItem) {
                    // A GIF without a GIF after it gets flags (true, false, false) and still takes
                    // one span.
                    list.add(
                        GifSentActivityItemViewItem(
                            item,
                            item.message,
                            headsRepository.find(item.headId)!!,
                            true,
                            false,
                            false,
                            backgroundGridColors[i % backgroundGridColors.size]
                        )
                    )
                    i++
                } else {
                    // Non-GIF shares use the same mapping as drafts but with true as the first
                    // flag. They become full-width rows.
                    list.add(
                        item.toViewModel(
                            true,
                            backgroundGridColors[i % backgroundGridColors.size],
                            headsRepository
                        )
                    )
                    i++
                }
            }
        }
        return list
    }

}
