package com.jalsanor.android.messages.features.content.videos

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.ui.decorations.SideSpacingItemDecoration
import com.jalsanor.app.data.network.search.AlgoliaIncludes
import com.jalsanor.app.data.network.search.AlgoliaSearch
import com.jalsanor.app.data.network.search.SearchMode
import java.util.Date
import javax.inject.Inject

class VideosFragment : BaseContentFragment() {

    @Inject
    lateinit var videosPresenter: VideosPresenter

    private val templateDiscoveryPath = TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch

    override val screen = Screen.BROWSE_VIDEOS
    override val fragmentName = "videos"
    override val columnsCountResId = R.integer.videos_column_count


    /**
     * Each page keeps only the first result set of the response; first() throws if the response
     * holds no results.
     */
    override fun fetchPageItems(pageIndex: Int, pageSize: Int, date: Date) =
        videosPresenter.dataSource.let { dataSource ->
            // Searches the template group for music video e-cards
            dataSource.service.search(
                AlgoliaSearch(
                    dataSource.environmentDetails.templateGroup,
                    SearchMode.Search("music videos"),
                    setOf(AlgoliaIncludes.ECARDS),
                    pageSize,
                    pageIndex,
                    72
                )
            )
                .map { response -> response.results.first() }
                .map { result -> dataSource.toContentViewItems(result) }
        }

    override fun createViewModelFactory(): ContentViewItemFactory {

        // Retrying the error row loads the next page again.
        return VideosViewItemFactory(
            requireContext(),
            mJalsaNorRemoteConfig,
            this::loadNextPage,
            0
        )
    }

    /**
     * Only side spacing is applied; items get no top gap.
     */
    override fun itemDecoration(start: Int, spacing: Int): RecyclerView.ItemDecoration {
        return SideSpacingItemDecoration(
            top = 0,
            side = spacing
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills videosPresenter, which fetchPageItems reads; reading it before this injection
        // throws UninitializedPropertyAccessException.
        JJApp.getAppComponent(requireContext()).inject(this)

        // Started here and stopped in onFirstPageLoaded, so the trace spans fragment creation to
        // the first loaded page and stays open if no page loads.
        performanceAnalytics.startPerformanceTrace(Event.Trace.Videos)
    }

    override fun onFirstPageLoaded() {
        performanceAnalytics.stopPerformanceTrace(Event.Trace.Videos)
    }
}
