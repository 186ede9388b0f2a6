/*
 * Shows a paged grid of trending clips. onCreate pulls its dependencies from the app component and
 * then starts a performance trace. fetchPageItems turns each page request into a trending search
 * limited to clips and maps the results into content items. onFirstPageLoaded stops the trace. The
 * view model and the item factory both read fields that onCreate assigns, so neither may be used
 * before onCreate runs.
 */
package com.jalsanor.android.messages.features.content.shorties

import android.os.Bundle

import androidx.fragment.app.viewModels

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.videos.VideosViewItemFactory
import com.jalsanor.android.messages.features.content.viewModel.ContentViewModel
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.data.network.search.AlgoliaIncludes
import com.jalsanor.app.data.network.search.AlgoliaSearch
import com.jalsanor.app.data.network.search.SearchMode

import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import io.reactivex.Observable
import java.util.Date

class ShortiesFragment : BaseContentFragment() {

    private val templateDiscoveryPath = TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch
    /**
     * The factory lambda runs only on first access, so that first access must come after onCreate
     * assigns viewModelProviderFactory.
     */
    private val contentViewModel: ContentViewModel by viewModels { viewModelProviderFactory }

    override val screen: Screen = Screen.BROWSE_SHORTIES

    override val fragmentName: String
        get() = "shorties"

    override fun createViewModelFactory(): ContentViewItemFactory {
        // Reads mJalsaNorRemoteConfig, which onCreate assigns, so call this only after onCreate.
        return VideosViewItemFactory(requireContext(), mJalsaNorRemoteConfig, this::loadNextPage, 1)
    }

    /**
     * For example, page 3 with a limit of 20 asks for search page 2 with 20 results per page,
     * which is results 41 to 60. The index name comes from the view model's environment details.
     */
    override fun fetchPageItems(limit: Int, page: Int, querySnapshotTime: Date): Observable<out List<ContentItem>> =
        with(contentViewModel) {
            val environmentDetails = environmentDetails
            // Asks for trending clips only. The fragment counts pages from 1 and the search
            // from 0.
            apiService.searchResults(
                AlgoliaSearch(
                    indexName = environmentDetails.templateGroup,
                    searchMode = SearchMode.Trending,
                    includes = setOf(AlgoliaIncludes.CLIPS),
                    resultsPerPage = limit,
                    page = page - 1
                )
            ).map { results -> SearchResultsItemBuilder.buildFilteredContentList(results, null) }
        }

    /**
     * This is a resource id, not a count; the integer it names sets how many columns the grid
     * uses.
     */
    override val columnsCountResId: Int = R.integer.videos_column_count

    /**
     * This is the only place the Shorties trace is stopped, so it stays open until a first page
     * loads.
     */
    override fun onFirstPageLoaded() {
        performanceAnalytics.stopPerformanceTrace(Event.Trace.Shorties)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).apply {
            mBus = providesEventBusProvider.get()
            mAnalyticsHelper = analyticsHelperProvider.get()
            mPreferences = provideApplicationPreferencesProvider.get()
            accountManagerProvider.get()
            headManagerProvider.get()
            provideFirebaseCrashlyticsProvider.get()
            // contentViewModel is built through this factory on first use.
            viewModelProviderFactory = daggerViewModelFactory()
            performanceAnalytics = this.performanceAnalyticsProvider.get()
            contentItemStore = provideContentItemStoreProvider.get()
            // createViewModelFactory reads this config.
            mJalsaNorRemoteConfig = provideJalsaNorRemoteSearchQueriesConfigProvider.get()
            headsRepository = headsRepositoryProvider.get()
            personsRepository = personsRepositoryProvider.get()
            rlDirectorManager = rLDirectorManagerProvider.get()
            dataSourceProvider.get()
        }.also {
            JJLog.getNormalizedTag("VideosPresenter")
        }
        // The trace starts last because performanceAnalytics is only assigned inside the block
        // above.
        performanceAnalytics.startPerformanceTrace(Event.Trace.Shorties)
    }
}
