/*
 * Pages through search results for music video e-cards and shows them in a multi-column content
 * grid. The base content fragment calls fetchPageItems with a page size and page number. The query
 * goes through the data source held by VideosPresenter, and the first search response is turned
 * into template items. A performance trace runs from onCreate until the first page has loaded.
 */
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
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import io.reactivex.Observable
import java.util.Date
import javax.inject.Inject

class VideosFragment : BaseContentFragment() {

    /**
     * onCreate assigns this from the app component's data source provider, and fetchPageItems
     * reads its data source on every page request.
     */
    @Inject
    lateinit var videosPresenter: VideosPresenter

    private val templateDiscoveryPath = TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch

    override val screen = Screen.BROWSE_VIDEOS
    override val fragmentName = "videos"
    override val columnsCountResId = R.integer.videos_column_count


    /**
     * Only the first element of each search response is used. For example, page 3 with limit 20
     * asks for search page 2 with 20 results, and buildTemplates maps those results to content
     * items with a null second argument.
     */
    override fun fetchPageItems(limit: Int, page: Int, querySnapshotTime: Date): Observable<out List<ContentItem>> =
        videosPresenter.dataSource.let { dataSource ->
            // Searches the template group for music video e-cards. The fragment counts pages from
            // 1 and the search from 0.
            dataSource.service.searchResults(
                AlgoliaSearch(
                    dataSource.environmentDetails.templateGroup,
                    SearchMode.Search("music videos"),
                    setOf(AlgoliaIncludes.ECARDS),
                    page = page - 1,
                    resultsPerPage = limit
                )
            )
                .map { response -> response.first() }
                .map { result -> SearchResultsItemBuilder.buildTemplates(result.results, null) }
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
     * The margin and column count are passed straight into the decoration, so a change to the
     * column count reaches the spacing unchanged.
     */
    override fun itemDecoration(margin: Int, columns: Int): RecyclerView.ItemDecoration {
        return SideSpacingItemDecoration(
            margin,
            columns
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate, and a new presenter is built on every onCreate.
        videosPresenter = VideosPresenter(JJApp.getAppComponent(requireContext()).dataSourceProvider.get())

        // The Videos trace started here is stopped in onFirstPageLoaded, so it spans from creation
        // to the first loaded page.
        performanceAnalytics.startPerformanceTrace(Event.Trace.Videos)
    }

    override fun onFirstPageLoaded() {
        performanceAnalytics.stopPerformanceTrace(Event.Trace.Videos)
    }
}
