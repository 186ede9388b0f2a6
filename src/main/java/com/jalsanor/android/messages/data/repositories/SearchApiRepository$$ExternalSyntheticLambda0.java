package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.api.model.messages.Rect;
import com.jalsanor.android.messages.managers.usecases.EcardsResult;
import com.jalsanor.app.data.domain.AlgoliaSearchResult;
import com.jalsanor.app.data.domain.AssetType;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.data.domain.ContentfulProxyModuleCategory;
import com.jalsanor.app.data.domain.ContentfulProxyPageModules;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode$Search;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import io.ktor.events.Events;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.MapsKt__MapsJVMKt;
import kotlin.jvm.functions.Function1;

public final class SearchApiRepository$$ExternalSyntheticLambda0 implements Function1 {
    // Selects which of the merged lambdas this instance runs.
    public final int $r8$classId;
    public final SearchApiRepository f$0;

    public SearchApiRepository$$ExternalSyntheticLambda0(SearchApiRepository searchApiRepository, int classId) {
        this.$r8$classId = classId;
        this.f$0 = searchApiRepository;
    }

    /**
     * Id 0 turns a module list into a (modules, results) pair. Id 1 turns that pair into
     * categories. Any other id builds icon categories and returns them together with the incoming
     * list.
     */
    @Override
    public final Object invoke(Object obj) {
        SearchApiRepository searchApiRepository = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                // Runs one Algolia search per module query and pairs the modules with the results.
                List modules = (List) obj;
                ApiService apiService = searchApiRepository.apiService;
                Events contentfulSearchBuilder = searchApiRepository.contentfulSearchBuilder;
                // Sized to one search per module. The fallback of 10 applies only when the modules
                // are not a Collection.
                ArrayList searches = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault((Iterable) modules, 10));
                for (ContentfulProxyPageModules proxyPageModules : (Iterable<ContentfulProxyPageModules>) modules) {
                    // The template group is read from the environment details held in the
                    // builder's handlers field, not from the repository's own field.
                    String templateGroup = ((JalsanorEnvironmentDetails) contentfulSearchBuilder.handlers).templateGroup;
                    String query = ((ContentfulProxyModuleCategory) proxyPageModules.getAttributes()).getQuery();
                    SearchMode$Search searchMode = new SearchMode$Search(query);
                    AlgoliaIncludes[] includes = {AlgoliaIncludes.ECARDS};
                    Set includeSet = ArraysKt.toSet(includes);
                    // Every search asks only for ecards. The trailing numeric arguments are the
                    // same for every module.
                    searches.add(new AlgoliaSearch(templateGroup, searchMode, includeSet, 0, 0, 120));
                }
                AlgoliaSearch[] searchArray = (AlgoliaSearch[]) searches.toArray(new AlgoliaSearch[0]);
                // blockingSingle holds the calling thread until the call emits its one item, and
                // throws if the call fails or emits nothing. An empty module list still makes the
                // call, with no searches.
                List results = (List) apiService.search(Arrays.copyOf(searchArray, searchArray.length)).blockingSingle();
                // The modules travel with the results so the next step can match each result back
                // to its module by query.
                return Observable.just(new Pair(modules, results));
            }
            case 1: {
                // Builds a category for every search result whose query matches a module.
                Pair pair = (Pair) obj;
                List modules = (List) pair.getFirst();
                List searchResults = (List) pair.getSecond();
                int mapCapacity = MapsKt__MapsJVMKt.mapCapacity(CollectionsKt__IterablesKt.collectionSizeOrDefault((Iterable) modules, 10));
                // The map starts with room for at least 16 entries, and more when the module count
                // needs it.
                LinkedHashMap modulesByQuery = new LinkedHashMap<>(mapCapacity < 16 ? 16 : mapCapacity);
                for (Object module : (Iterable) modules) {
                    // Modules that share a query overwrite each other, so the last one wins and
                    // only that module's name and icon are used.
                    modulesByQuery.put(((ContentfulProxyModuleCategory) ((ContentfulProxyPageModules) module).getAttributes()).getQuery(), module);
                }
                ArrayList categories = new ArrayList<>();
                for (AlgoliaSearchResult result : (Iterable<AlgoliaSearchResult>) searchResults) {
                    // Results whose query matches no module are dropped. Categories follow the
                    // order of the results, not the order of the modules.
                    ContentfulProxyPageModules proxyPageModules = (ContentfulProxyPageModules) modulesByQuery.get(result.getQuery());
                    Category category;
                    if (proxyPageModules != null) {
                        List<CastedCard> cards = result.getResults();
                        // Only these categories carry templates. The icon categories built below
                        // have none.
                        ArrayList templates = SearchResultsItemBuilder.buildTemplates(cards, null);
                        ContentfulProxyModuleCategory attributes = (ContentfulProxyModuleCategory) proxyPageModules.getAttributes();
                        String name = attributes.getName();
                        String query = attributes.getQuery();
                        AssetCollection assetCollection = new AssetCollection();
                        Rect defaultSize = AssetType.THUMBNAIL.getDefaultSize();
                        // The thumbnail is the module's icon image at the default thumbnail size.
                        assetCollection.put("thumbnail", new Asset(attributes.getIconImage(), defaultSize));
                        category = new Category(name, query, assetCollection, templates, null, 16, null);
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
                List list = (List) obj;
                // This blocks on the "category-icons" call. The incoming list is not used to build
                // categories and is passed through unchanged.
                List iconModules = (List) searchApiRepository.apiService.categories("category-icons").blockingSingle();
                ArrayList categories = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault((Iterable) iconModules, 10));
                for (ContentfulProxyPageModules proxyPageModules : (Iterable<ContentfulProxyPageModules>) iconModules) {
                    ContentfulProxyModuleCategory attributes = (ContentfulProxyModuleCategory) proxyPageModules.getAttributes();
                    String name = attributes.getName();
                    String query = attributes.getQuery();
                    AssetCollection assetCollection = new AssetCollection();
                    Rect defaultSize = AssetType.THUMBNAIL.getDefaultSize();
                    assetCollection.put("thumbnail", new Asset(attributes.getIconImage(), defaultSize));
                    categories.add(new Category(name, query, assetCollection, null, null, 24, null));
                }
                return new EcardsResult(categories, list, null);
            }
        }
    }
}
