/*
 * Holds the API service, the environment details and two search result item builders, each passed
 * to the constructor and exposed as a public final field. Other code can reach all of them through
 * one object. It adds no behavior of its own.
 */
package com.jalsanor.android.messages.api;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import java.text.SimpleDateFormat;

public final class DataSource {
    private static final String TAG = JJLog.getNormalizedTag("DataSource");

    public final ApiService service;
    @NonNull public final JalsanorEnvironmentDetails environmentDetails;
    public final SearchResultsItemBuilder itemBuilder;
    public final SearchResultsItemBuilder searchItemBuilder;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Stores each argument as given. Only the service parameter has no non-null annotation.
     */
    public DataSource(final ApiService service, @NonNull final JalsanorEnvironmentDetails environmentDetails, @NonNull final SearchResultsItemBuilder itemBuilder, @NonNull final SearchResultsItemBuilder searchItemBuilder) {
        this.service = service;
        this.environmentDetails = environmentDetails;
        this.itemBuilder = itemBuilder;
        this.searchItemBuilder = searchItemBuilder;
    }


}
