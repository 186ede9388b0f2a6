/*
 * Holds the API service, the environment details and the search result builder for content
 * screens. The constructor only stores them, and the view model has no behaviour of its own.
 */
package com.jalsanor.android.messages.features.content.viewModel;

import androidx.lifecycle.ViewModel;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

public final class ContentViewModel extends ViewModel {
    public final ApiService apiService;
    public final JalsanorEnvironmentDetails environmentDetails;
    public final SearchResultsItemBuilder itemBuilder;

    public ContentViewModel(
            ApiService apiService,
            JalsanorEnvironmentDetails environmentDetails,
            SearchResultsItemBuilder itemBuilder
    ) {
        this.apiService = apiService;
        this.environmentDetails = environmentDetails;
        this.itemBuilder = itemBuilder;
    }
}
