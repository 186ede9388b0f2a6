/*
 * Shows the content items of one Category as a paged list, taking the category from its "category"
 * argument. onCreate fills the base fragment's dependencies from the application component, builds
 * a CategoryPresenter around the data source, and stores the category short name on the analytics
 * helper. The view item factory gets loadNextPage as a callback. Each page request in
 * fetchPageItems searches with the category short name and turns the first result set into content
 * items.
 */
package com.jalsanor.android.messages.features.content.category

import android.os.Bundle
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.config.DaggerAppComponent.AppComponentImpl
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory
import com.jalsanor.app.data.network.search.AlgoliaIncludes
import com.jalsanor.app.data.network.search.AlgoliaSearch
import com.jalsanor.app.data.network.search.SearchMode
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import io.reactivex.Observable
import java.util.Date

class CategoryFragment : BaseContentFragment() {

    /**
     * Read lazily, so the arguments are only touched once the fragment first needs the category;
     * throws if the "category" argument is absent.
     */
    private val category by lazy { requireArguments().getParcelable<Category>("category")!! }
    /**
     * Created in onCreate; fetchPageItems reads its dataSource for the search service and the
     * template group.
     */
    lateinit var categoryPresenter: CategoryPresenter
    lateinit var relationsStore: RelationsStore

    private val discoveryPath = TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch

    override val fragmentName: String
        get() = ""
    /**
     * Matches the screen the host activity reports in onResume.
     */
    override val screen: Screen
        get() = Screen.BROWSE_ECARD_CATEGORY

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Goes to the host activity's setTitle, which in CategoryActivity also updates the toolbar
        // text view.
        requireActivity().setTitle(category.name)
    }

    /**
     * Fields are assigned before super.onCreate, so they are already set while the base fragment's
     * onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent: AppComponentImpl = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        val accountManager = appComponent.accountManagerProvider.get()
        val headManager = appComponent.headManagerProvider.get()
        val firebaseCrashlytics = appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory= appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        contentItemStore = appComponent.provideContentItemStoreProvider.get()
        mJalsaNorRemoteConfig = appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
        personsRepository = appComponent.personsRepositoryProvider.get()
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
        categoryPresenter = CategoryPresenter(appComponent.dataSourceProvider.get())
        relationsStore = appComponent.relationsStoreProvider.get()
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, storing the category short name as the shared analytics
        // helper's discovery value.
        mAnalyticsHelper.discovery = category.shortName
    }

    /**
     * Hands loadNextPage in as a function reference so the factory's items can ask for the next
     * page; the short name, repositories and search config are passed through for building the
     * items.
     */
    override fun createViewModelFactory(): ContentViewItemFactory = CategoryViewItemFactory(
        category.shortName,
        relationsStore,
        headsRepository,
        personsRepository,
        requireContext(),
        mJalsaNorRemoteConfig,
        this::loadNextPage
    )

    // Searches the e-card index for the items of this category
    override fun fetchPageItems(limit: Int, page: Int, querySnapshotTime: Date): Observable<out List<ContentItem>> = with(categoryPresenter.dataSource) {
        // Queries the search index with the category shortName as the search text, limited to
        // e-cards. The fragment counts pages from 1 and the search from 0.
        service.searchResults(
            AlgoliaSearch(
                environmentDetails.templateGroup,
                SearchMode.Search(category.shortName),
                arrayOf(AlgoliaIncludes.ECARDS).toSet(),
                page = page - 1,
                resultsPerPage = limit
            )
        )
            .map { results -> SearchResultsItemBuilder.buildFilteredContentList(listOf(results.first()), null) }
    }

}
