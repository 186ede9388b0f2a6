/*
 * Three stages of the ecards-category pipeline, picked per instance by $r8$classId and run in
 * order by SearchApiRepository.getEcardsCategoriesWithItems. Stage 0 turns the page's category
 * modules into one batched search and emits the modules paired with the results. Stage 1 matches
 * each result back to its module by query string and builds filled categories. Any other id
 * fetches the icon modules and wraps both category lists in an EcardsResult. Stage 0 and the last
 * stage block the subscribing thread until their network call emits, and all stages reach the
 * network through the shared repository.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.api.model.messages.Rect;
import com.jalsanor.android.messages.features.content.ecards.usecases.EcardsResult;
import com.jalsanor.app.data.domain.AlgoliaProxyQuery;
import com.jalsanor.app.data.domain.AlgoliaSearchResult;
import com.jalsanor.app.data.domain.AssetType;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.data.domain.ContentfulProxyModuleCategory;
import com.jalsanor.app.data.domain.ContentfulProxyPageModules;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class EcardsCategoriesStep implements Function1 {
    // Selects which of the merged lambdas this instance runs.
    public final int $r8$classId;
    /**
     * Source of apiService and jalsanorEnvironmentDetails for every branch.
     */
    public final SearchApiRepository repository;

    /**
     * The repository passes 0, 1 and 2; any value other than 0 or 1 runs the default branch.
     */
    public EcardsCategoriesStep(SearchApiRepository searchApiRepository, int classId) {
        this.$r8$classId = classId;
        this.repository = searchApiRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        SearchApiRepository searchApiRepository = this.repository;
        switch (this.$r8$classId) {
            case 0: {
                // Runs one Algolia search per module query and pairs the modules with the results.
                List modules = (List) obj;
                ApiService apiService = searchApiRepository.apiService;
                // Sized to one search per module.
                ArrayList searches = new ArrayList<>(modules.size());
                for (ContentfulProxyPageModules proxyPageModules : (Iterable<ContentfulProxyPageModules>) modules) {
                    // Read on each pass but the same repository value, so every search uses one
                    // template group.
                    String templateGroup = searchApiRepository.jalsanorEnvironmentDetails.templateGroup;
                    String query = ((ContentfulProxyModuleCategory) proxyPageModules.getAttributes()).getQuery();
                    SearchMode.Search searchMode = new SearchMode.Search(query);
                    AlgoliaIncludes[] includes = {AlgoliaIncludes.ECARDS};
                    Set includeSet = ArraysKt.toSet(includes);
                    // Every search asks only for ecards: the first page of 120.
                    searches.add(new AlgoliaSearch(templateGroup, searchMode, includeSet, Collections.emptySet(), 0, 120, true));
                }
                AlgoliaSearch[] searchArray = (AlgoliaSearch[]) searches.toArray(new AlgoliaSearch[0]);
                // All searches go out in one varargs call; blockingSingle waits for the single
                // emission and throws if the stream errors or completes empty.
                List results = (List) apiService.searchResults(Arrays.copyOf(searchArray, searchArray.length)).blockingSingle();
                // Wrapped in an Observable because the caller uses flatMap here; the modules
                // travel along so stage 1 can match results to them.
                return Observable.just(new Pair(modules, results));
            }
            case 1: {
                // Builds a category for every search result whose query matches a module.
                Pair pair = (Pair) obj;
                List modules = (List) pair.getFirst();
                List searchResults = (List) pair.getSecond();
                // Keyed by query; if two modules share a query the later one replaces the earlier,
                // so every result for that query attaches to the later module.
                LinkedHashMap modulesByQuery = new LinkedHashMap<>();
                for (Object module : (Iterable) modules) {
                    modulesByQuery.put(((ContentfulProxyModuleCategory) ((ContentfulProxyPageModules) module).getAttributes()).getQuery(), module);
                }
                ArrayList categories = new ArrayList<>();
                for (AlgoliaSearchResult result : (Iterable<AlgoliaSearchResult>) searchResults) {
                    // A result whose query matches no module gives null and is dropped, and output
                    // order follows the results, not the modules: queries "a","b" with results for
                    // "b","a","c" yield categories b then a.
                    ContentfulProxyPageModules proxyPageModules = (ContentfulProxyPageModules) modulesByQuery.get(result.getQuery());
                    Category category;
                    if (proxyPageModules != null) {
                        List<CastedCard> cards = result.getResults();
                        // Converts the result's cards into the template items the category shows.
                        ArrayList templates = SearchResultsItemBuilder.buildTemplates(cards, null);
                        ContentfulProxyModuleCategory attributes = (ContentfulProxyModuleCategory) proxyPageModules.getAttributes();
                        String name = attributes.getName();
                        String query = attributes.getQuery();
                        AssetCollection assetCollection = new AssetCollection();
                        Rect defaultSize = AssetType.THUMBNAIL.getDefaultSize();
                        // The module's icon image becomes the "thumbnail" asset at the THUMBNAIL
                        // default size.
                        assetCollection.put("thumbnail", new Asset(attributes.getIconImage(), defaultSize));
                        category = new Category(name, query, assetCollection, templates, new AlgoliaProxyQuery());
                    } else {
                        category = null;
                    }
                    if (category != null) {
                        categories.add(category);
                    }
                }
                return categories;
            }
            default: {
                // The filled category list that stage 1 returned.
                List list = (List) obj;
                // A second blocking fetch, this time of the icon modules.
                List iconModules = (List) searchApiRepository.apiService.categories("category-icons").blockingSingle();
                ArrayList categories = new ArrayList<>(iconModules.size());
                for (ContentfulProxyPageModules proxyPageModules : (Iterable<ContentfulProxyPageModules>) iconModules) {
                    ContentfulProxyModuleCategory attributes = (ContentfulProxyModuleCategory) proxyPageModules.getAttributes();
                    String name = attributes.getName();
                    String query = attributes.getQuery();
                    AssetCollection assetCollection = new AssetCollection();
                    Rect defaultSize = AssetType.THUMBNAIL.getDefaultSize();
                    assetCollection.put("thumbnail", new Asset(attributes.getIconImage(), defaultSize));
                    // Icon categories carry only name, query and thumbnail, with an empty template
                    // list.
                    categories.add(new Category(name, query, assetCollection, Collections.emptyList(), new AlgoliaProxyQuery()));
                }
                // The icon categories go first and the filled categories second; the third
                // argument is null.
                return new EcardsResult(categories, list, null);
            }
        }
    }
}
