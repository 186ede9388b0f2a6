/*
 * Dagger factory whose get() builds one of three objects depending on $r8$classId: a
 * SearchApiRepository for 0, a NetworkingModule.HeaderInterceptor for 1, or a
 * FetchPeopleAndHeadsUseCase for any other value. The three stored providers are untyped and their
 * role changes with the id, so each branch casts them to what it needs. Wiring a provider of
 * another type to an id fails with ClassCastException only when get() runs. Each get() call builds
 * a new instance.
 */
package com.jalsanor.android.messages.data.repositories;

import android.content.Context;
import android.net.Uri;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.DataSource_Factory;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase;
import com.jalsanor.android.messages.managers.usecases.FetchHeadsUseCase_Factory;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase;
import com.jalsanor.android.messages.managers.usecases.FetchPeopleUseCase;
import com.jalsanor.android.messages.managers.usecases.LinkHeadsToPeopleUseCase;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.SearchViewModel_Factory;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.events.Events;

public final class SearchApiRepository_Factory implements Factory {
    // Selects which of the merged factories this instance acts as.
    public final int $r8$classId;
    /**
     * Supplies ApiService for id 0, SecurePreferences for 1, and FetchPeopleUseCase otherwise.
     */
    public final Provider apiServiceProvider;
    /**
     * Supplies JalsanorEnvironmentDetails for id 0, Context for 1, and must be a
     * FetchHeadsUseCase_Factory otherwise.
     */
    public final Provider jalsanorEnvironmentDetailsProvider;
    /**
     * Must be a SearchViewModel_Factory giving Events for id 0 or JalsanorEnvironmentDetails for
     * 1, and a DataSource_Factory otherwise.
     */
    public final Factory contentfulSearchBuilderProvider;

    /**
     * This constructor fixes the id at 1, so the instance always builds the header interceptor;
     * the companion module is not stored.
     */
    public SearchApiRepository_Factory(NetworkingModule companion, Provider apiServiceProvider, Provider jalsanorEnvironmentDetailsProvider, SearchViewModel_Factory contentfulSearchBuilderProvider) {
        this.$r8$classId = 1;
        this.apiServiceProvider = apiServiceProvider;
        this.jalsanorEnvironmentDetailsProvider = jalsanorEnvironmentDetailsProvider;
        this.contentfulSearchBuilderProvider = contentfulSearchBuilderProvider;
    }

    @Override
    public final Object get() {
        Factory contentfulSearchBuilderProvider = this.contentfulSearchBuilderProvider;
        javax.inject.Provider jalsanorEnvironmentDetailsProvider = this.jalsanorEnvironmentDetailsProvider;
        javax.inject.Provider apiServiceProvider = this.apiServiceProvider;
        switch (this.$r8$classId) {
            case 0: {
                ApiService apiService = (ApiService) apiServiceProvider.get();
                JalsanorEnvironmentDetails jalsanorEnvironmentDetails = (JalsanorEnvironmentDetails) jalsanorEnvironmentDetailsProvider.get();
                // The item builder is created directly on each call rather than taken from a
                // provider.
                SearchResultsItemBuilder searchResultsItemBuilder = new SearchResultsItemBuilder();
                Events contentfulSearchBuilder = (Events) ((SearchViewModel_Factory) contentfulSearchBuilderProvider).get();
                return new SearchApiRepository(apiService, jalsanorEnvironmentDetails, searchResultsItemBuilder, contentfulSearchBuilder);
            }
            case 1: {
                SecurePreferences preferences = (SecurePreferences) apiServiceProvider.get();
                Context context = (Context) jalsanorEnvironmentDetailsProvider.get();
                JalsanorEnvironmentDetails jalsanorEnvironmentDetails = (JalsanorEnvironmentDetails) ((SearchViewModel_Factory) contentfulSearchBuilderProvider).get();
                // Uri.getAuthority keeps only the host and optional port of each URL, and gives
                // null for a string without an authority part.
                return new NetworkingModule.HeaderInterceptor(context, preferences, Uri.parse(jalsanorEnvironmentDetails.messagesUrl).getAuthority(), Uri.parse(jalsanorEnvironmentDetails.jalsanorUrl).getAuthority());
            }
            default: {
                FetchPeopleUseCase fetchPeopleUseCase = (FetchPeopleUseCase) apiServiceProvider.get();
                FetchHeadsUseCase fetchHeadsUseCase = (FetchHeadsUseCase) ((FetchHeadsUseCase_Factory) jalsanorEnvironmentDetailsProvider).get();
                LinkHeadsToPeopleUseCase linkHeadsToPeopleUseCase = (LinkHeadsToPeopleUseCase) ((DataSource_Factory) contentfulSearchBuilderProvider).get();
                return new FetchPeopleAndHeadsUseCase(fetchPeopleUseCase, fetchHeadsUseCase, linkHeadsToPeopleUseCase);
            }
        }
    }

    /**
     * General constructor: the caller's classId decides which of the three objects get() builds.
     */
    public SearchApiRepository_Factory(Provider provider, Factory factory, Factory factory2, int classId) {
        this.$r8$classId = classId;
        this.apiServiceProvider = provider;
        this.jalsanorEnvironmentDetailsProvider = factory;
        this.contentfulSearchBuilderProvider = factory2;
    }
}
