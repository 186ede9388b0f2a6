/*
 * Declares Retrofit endpoints that return RxJava Observables. They list all categories with zero
 * results per category and no clips, page through one category by short name, and fetch ranked
 * terms for android at a given date-time string.
 */
package com.jalsanor.android.messages.api;

import com.jalsanor.android.messages.api.model.DataWrapper;
import com.jalsanor.android.messages.api.model.messages.Category;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApiService {

    /////// SEARCH ////////////////
    @GET("/v2/categories/?resultsperCategory=0&includeClips=false")
    Observable<DataWrapper<List<Category>>> getCategories();

    /**
     * The short name fills the path, and page size and page number become query parameters after
     * the fixed includeClips=false.
     */
    @GET("/v2/categories/{category_short_name}?includeClips=false")
    Observable<Category> getCategory(@Path("category_short_name") String categoryShortName,
                                         @Query("resultsPerPage") int resultsPerPage,
                                         @Query("page") int page);
    /////// SEARCH END ////////////////


    @GET("/v2/rankedterms?platform=android")
    Observable<DataWrapper<List<String>>> retrieveRankedTerms(@Query("dateTime") String dateString);

}
