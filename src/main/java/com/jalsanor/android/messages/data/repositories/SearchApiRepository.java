/*
 * Fetches ecard categories and their ecards from the content and search APIs as RxJava
 * observables. getEcardsCategoriesWithItems chains the three EcardsCategoriesStep stages over the
 * content "category" modules, while getEcardsCategory queries a single category one page at a
 * time. The fields are public because the step class reads apiService and
 * jalsanorEnvironmentDetails directly.
 */
package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.ecards.usecases.EcardsResult;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;

import io.ktor.events.Events;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchApiRepository {
    public final ApiService apiService;
    public final Events contentfulSearchBuilder;
    public final JalsanorEnvironmentDetails jalsanorEnvironmentDetails;
    public final SearchResultsItemBuilder searchItemBuilder;

    public SearchApiRepository(ApiService apiService, JalsanorEnvironmentDetails jalsanorEnvironmentDetails, SearchResultsItemBuilder searchItemBuilder, Events contentfulSearchBuilder) {
        // Each null check throws before any field is assigned, so a partly built repository never
        // exists.
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(jalsanorEnvironmentDetails, "jalsanorEnvironmentDetails");
        Intrinsics.checkNotNullParameter(searchItemBuilder, "searchItemBuilder");
        Intrinsics.checkNotNullParameter(contentfulSearchBuilder, "contentfulSearchBuilder");
        this.apiService = apiService;
        this.jalsanorEnvironmentDetails = jalsanorEnvironmentDetails;
        this.searchItemBuilder = searchItemBuilder;
        this.contentfulSearchBuilder = contentfulSearchBuilder;
        JJLog.getNormalizedTag("SearchApiRepository");
    }

    /**
     * The ecard categories of the content page, each filled with its ecards, together with the
     * icon categories.
     */
    public Observable<EcardsResult> getEcardsCategoriesWithItems() {
        // flatMap runs stage 0 (the batched search), then map runs stage 1 (matching) and stage 2
        // (icons); a fresh step instance is made per emission, and its id alone picks the branch.
        return apiService.categories("category")
                .flatMap(modules -> (Observable<Object>) new EcardsCategoriesStep(this, 0).invoke(modules))
                .map(pair -> new EcardsCategoriesStep(this, 1).invoke(pair))
                .map(categories -> (EcardsResult) new EcardsCategoriesStep(this, 2).invoke(categories));
    }

    /**
     * One page (from 0) of the ecards of a category, whose short name is its search query.
     */
    public Observable<Category> getEcardsCategory(Category category, int page) {
        // The category's short name is the search query; pages here hold 20 ecards, unlike the 120
        // per category in the batched search.
        AlgoliaSearch search = new AlgoliaSearch(jalsanorEnvironmentDetails.templateGroup, new SearchMode.Search(category.getShortName()),
                Collections.singleton(AlgoliaIncludes.ECARDS), Collections.emptySet(), page, 20, true);
        return apiService.searchResults(search)
                .map(results -> {
                    // One search is sent, so only the first result list is used; an empty response
                    // gives a category with no items.
                    List items = results.isEmpty() ? Collections.emptyList() : SearchResultsItemBuilder.buildTemplates(results.get(0).getResults(), null);
                    // Returns a new Category that copies every field of the input except the
                    // items, leaving the input unchanged.
                    return new Category(category.getName(), category.getShortName(), category.getAssets(), items, category.getQuery());
                });
    }
}
