/*
 * Shows trending GIF search results in a paged content grid built on the base content fragment.
 * onCreate takes its collaborators from the application's Dagger component and starts a
 * performance trace, which onFirstPageLoaded stops once the first page arrives. Each page request
 * sends one trending search limited to GIFs and turns the response into content items. The view
 * item factory then renders those items, and its error row retries the next page. onCreate must
 * run before any page is fetched, because it assigns the data source that fetchPageItems reads.
 */
package com.jalsanor.android.messages.features.content.gifs;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteSearchQueriesConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.features.content.BaseContentFragment;
import com.jalsanor.android.messages.features.content.videos.VideosViewItemFactory;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.store.ContentItemStore;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.factory.ContentViewItemFactory;
import com.jalsanor.android.messages.ui.decorations.GifsSpacingItemDecoration;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.analytics.PerformanceAnalytics;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public class GifsFragment extends BaseContentFragment {
    /**
     * Used here only to name this fragment in the save-state log line.
     */
    public static final String TAG = JJLog.getNormalizedTag("GifsFragment");
    /**
     * fetchPageItems reads the API service and the environment's template group from this source.
     */
    public DataSource mDataSource;

    public static GifsFragment newInstance() {
        return new GifsFragment();
    }

    @Override
    public final ContentViewItemFactory createViewModelFactory() {
        Context context = getContext();
        JalsaNorRemoteSearchQueriesConfig remoteConfig = this.mJalsaNorRemoteConfig;
        // Retrying the error row loads the next page again.
        Runnable retryAction = this::loadNextPage;
        // The factory type is 1, not 0, so VideosViewItemFactory skips its own message and card
        // mapping and hands item rows to the base factory.
        return new VideosViewItemFactory(context, remoteConfig, retryAction, 1);
    }

    /**
     * The fragment counts pages from 1 and the search from 0; querySnapshotTime is not used.
     * mDataSource is only assigned in onCreate, so calling this earlier throws a
     * NullPointerException.
     */
    @Override
    public final Observable<? extends List<ContentItem>> fetchPageItems(int limit, int page, Date querySnapshotTime) {
        // The search call takes an array of searches, and this request fills it with exactly one.
        AlgoliaSearch[] searches = new AlgoliaSearch[1];
        DataSource dataSource = this.mDataSource;
        ApiService service = dataSource.service;
        String templateGroup = dataSource.environmentDetails.templateGroup;
        // The include set holds only the GIF type, and the set passed after it is empty, so no
        // other result types are asked for.
        Set includes = SetsKt.setOf(AlgoliaIncludes.GIFS);
        SearchMode.Trending trending = SearchMode.Trending.INSTANCE;
        // Trending mode, one page of limit results.
        searches[0] = new AlgoliaSearch(templateGroup, trending, includes, SetsKt.emptySet(), page - 1, limit, true);
        // Each search response is turned into one filtered list of content items, so the
        // observable emits one list per response.
        return service.searchResults(searches)
                .map(results -> SearchResultsItemBuilder.buildFilteredContentList(results, null));
    }

    @Override
    public final Screen getScreen() {
        return Screen.BROWSE_GIFS;
    }

    @Override
    public final String getFragmentName() {
        return "gifs";
    }

    /**
     * margin is ignored: the decoration takes its spacing from resources and needs only the
     * column count.
     */
    @Override
    public final RecyclerView.ItemDecoration itemDecoration(int margin, int columns) {
        // The column count comes from the base fragment, so the spacing follows the grid's column
        // count.
        return new GifsSpacingItemDecoration(getResources(), columns);
    }

    @Override
    public final void onFirstPageLoaded() {
        // Ends the trace started at the end of onCreate, so the measured span runs from creation
        // to the first page of results.
        performanceAnalytics.stopPerformanceTrace(Event.Trace.Gifs.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        String appTag = JJApp.Companion.getTAG();
        // Each field below comes from a provider of this component, so the values are whatever the
        // component's bindings supply.
        DaggerAppComponent.AppComponentImpl appComponent = JJApp.Companion.getAppComponent(context);
        mBus = (EventBus) appComponent.providesEventBusProvider.get();
        mAnalyticsHelper = (AnalyticsHelper) appComponent.analyticsHelperProvider.get();
        mPreferences = (ApplicationPreferences) appComponent.provideApplicationPreferencesProvider.get();
        AccountManager accountManager = (AccountManager) appComponent.accountManagerProvider.get();
        HeadManager headManager = (HeadManager) appComponent.headManagerProvider.get();
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) appComponent.provideFirebaseCrashlyticsProvider.get();
        viewModelProviderFactory = appComponent.daggerViewModelFactory();
        performanceAnalytics = (PerformanceAnalytics) appComponent.performanceAnalyticsProvider.get();
        contentItemStore = (ContentItemStore) appComponent.provideContentItemStoreProvider.get();
        mJalsaNorRemoteConfig = (JalsaNorRemoteSearchQueriesConfig) appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get();
        headsRepository = (HeadsRepository) appComponent.headsRepositoryProvider.get();
        personsRepository = (PersonsRepository) appComponent.personsRepositoryProvider.get();
        rlDirectorManager = (RLDirectorManager) appComponent.rLDirectorManagerProvider.get();
        mDataSource = (DataSource) appComponent.dataSourceProvider.get();
        // The trace starts only after every dependency has been resolved, which keeps injection
        // time out of the measurement.
        performanceAnalytics.startPerformanceTrace(Event.Trace.Gifs.INSTANCE);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // contentViewState must already exist here, or the size call fails while the state is
        // being saved.
        JJLog.d("[BaseContentFragment]", "onSaveInstanceState " + TAG + "; items: "
                + contentViewState.items.size());
    }
}
