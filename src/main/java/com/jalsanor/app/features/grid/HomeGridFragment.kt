/*
 * Shows the home grid sections in a vertically scrolling list and wires pull-to-refresh and a tap
 * on the error view to the view model's refresh. Dependencies are injected in onCreate, before
 * onViewCreated reads rlDirectorManager. Once the view exists, observers react to view model data.
 * A non-null active head builds the list adapter, and each sections emission fills that adapter
 * and clears the loading and error state. Click events either run a navigation event or open the
 * calendar bottom sheet, and errors switch the screen to the error view.
 */
package com.jalsanor.app.features.grid

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.databinding.FragmentHomeGridBinding
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.home.ui.CalendarDetailedViewBottomSheet
import com.jalsanor.android.messages.features.home.ui.RevampedBaseContentFragment.StartAnimateContentScrollListener
import com.jalsanor.app.features.previewable.PreviewableSectionAdapter
import com.jalsanor.app.ui.base.fragment.BaseFragment
import com.jalsanor.app.util.viewBinding
import javax.inject.Inject

class HomeGridFragment : BaseFragment(R.layout.fragment_home_grid) {
    companion object {
        fun newInstance(): Fragment {
            return HomeGridFragment()
        }
    }

    val binding by viewBinding(FragmentHomeGridBinding::bind)

    // Built once the active head is known
    private lateinit var homeScreenAdapter: PreviewableSectionAdapter

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    val homeGridViewModel: HomeGridViewModel by viewModels { viewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated, because the scroll listener and the adapter
        // both read the lateinit rlDirectorManager and would throw if it were still unset.
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addOnScrollListener(StartAnimateContentScrollListener(rlDirectorManager))
            // Pull-to-refresh and the error tap both call refresh, and the sections or error
            // observers later turn off the refresh spinner.
            swipeRefreshLayout.setOnRefreshListener {
                homeGridViewModel.refresh()
            }
            errorContainer.setOnClickListener {
                homeGridViewModel.refresh()
            }
        }
        initObservers()
    }

    fun initObservers() {
        with(homeGridViewModel) {
            // Each non-null head replaces the adapter with a new one, and no list is submitted to
            // it here, so sections given to the previous adapter are not carried over. A head
            // without a value leaves the current adapter in place.
            activeheadLiveData.observe(viewLifecycleOwner) { optionalHead ->
                val persona = optionalHead.orNull
                persona?.let {
                    homeScreenAdapter = PreviewableSectionAdapter(
                        itemClickSubject,
                        upcomingDatesClickHandler,
                        rlDirectorManager,
                        persona
                    )
                    binding.recyclerView.adapter = homeScreenAdapter
                }
            }
            // Sections arriving before any non-null head has built homeScreenAdapter are not
            // shown until the next sections emission.
            sectionsLiveData.observe(viewLifecycleOwner) { data ->
                if (::homeScreenAdapter.isInitialized) {
                    homeScreenAdapter.submitList(data)
                }
                // Every sections emission, including one that is not shown because there is no
                // adapter yet, hides the error and progress views and stops the refresh spinner.
                binding.errorContainer.isVisible = false
                binding.progressView.isVisible = false
                binding.swipeRefreshLayout.isRefreshing = false
            }
            itemClickEvent.observe(viewLifecycleOwner) { navigationEvent ->
                navigationEvent.run()
            }
            upcomingDatesClickEvent.observe(viewLifecycleOwner) { upcomingDatesData ->
                startCalendarDetailedBottomSheet(upcomingDatesData)
            }

            errorLiveEvent.observe(viewLifecycleOwner) { error ->
                handleError(error)
            }
        }
    }

    /**
     * Mirrors the sections handler's reset, but makes the error view visible; tapping it triggers
     * refresh.
     */
    fun handleError(err: Throwable) {
        binding.errorContainer.visibility = View.VISIBLE
        binding.progressView.isVisible = false
        binding.swipeRefreshLayout.isRefreshing = false
    }

    fun startCalendarDetailedBottomSheet(upcomingDatesData: HomeGridViewModel.UpcomingDatesData) {
        // The birthday and anniversary items are copied into new ArrayList instances, since that
        // is the list type passed to newInstance.
        val calendarDetailedViewBottomSheet =
            CalendarDetailedViewBottomSheet.newInstance(
                upcomingDatesData.person,
                upcomingDatesData.upcomingDatesInfo,
                ArrayList(upcomingDatesData.birthdayItems),
                ArrayList(upcomingDatesData.anniversaryItems),
            )
        // Shown on the parent fragment manager under a fixed tag, so every instance shares the
        // same tag.
        calendarDetailedViewBottomSheet.show(
            parentFragmentManager,
            "CalendarDetailedViewBottomSheet"
        )
    }
}
