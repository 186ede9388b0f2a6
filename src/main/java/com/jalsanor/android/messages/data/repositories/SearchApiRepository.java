package com.jalsanor.android.messages.data.repositories;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import io.ktor.events.Events;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the dependencies that the search lambdas read. Every field is final and is set once, in
 * the constructor.
 */
public final class SearchApiRepository {
    public final ApiService apiService;
    public final Events contentfulSearchBuilder;
    public final JalsanorEnvironmentDetails jalsanorEnvironmentDetails;
    public final SearchResultsItemBuilder searchItemBuilder;

    /**
     * All four dependencies must be non-null. A null argument throws before any field is assigned.
     */
    public SearchApiRepository(ApiService apiService, JalsanorEnvironmentDetails jalsanorEnvironmentDetails, SearchResultsItemBuilder searchItemBuilder, Events contentfulSearchBuilder) {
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
}
