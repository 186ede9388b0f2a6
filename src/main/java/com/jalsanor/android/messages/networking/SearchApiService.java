/*
 * Declares the search and browse endpoints as a Retrofit interface, and Retrofit builds the
 * implementation. Each call returns an RxJava Observable that carries the response body converted
 * into the declared model type. The paths start with a slash, so Retrofit resolves them against
 * the host root of the base URL rather than after any base path. Fixed query parameters written
 * into a path are sent along with the @Query arguments.
 */
package com.jalsanor.android.messages.networking;

import com.jalsanor.android.messages.api.model.DataWrapper;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.api.model.messages.RetrieveItemRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchApiService {

    /**
     * Free-text search that returns plain messages. The dateTime argument is an ISO timestamp
     * string passed through unchanged.
     */
    @GET("/v2/search")
    Observable<DataWrapper<List<Message>>> searchMessages(@Query("query") String term,
            @Query("page") int page,
            @Query("resultsPerPage") int resultsPerPage,
            @Query("dateTime") String timestampInISO
    );

    /**
     * The same search with the video and clip flags set, so the results are typed as the broader
     * ContentItem.
     */
    @GET("/v2/search?includeSyVideo=true&includeClips=true")
    Observable<DataWrapper<List<ContentItem>>> searchMessagesIncludingVideo(@Query("query") String term,
            @Query("page") int page,
            @Query("resultsPerPage") int resultsPerPage,
            @Query("dateTime") String timestampInISO
    );

    /**
     * This overload has no term and hits the trending endpoint, not search, even though it shares
     * the name.
     */
    @GET("/v2/trending")
    Observable<DataWrapper<List<Message>>> searchMessages(@Query("page") int page,
            @Query("resultsPerPage") int resultsPerPage,
            @Query("dateTime") String timestampInISO
    );

    @GET("/v2/trending?includeSyVideo=true&includeClips=true")
    Observable<DataWrapper<List<ContentItem>>> searchMessagesIncludingVideo(@Query("page") int page,
            @Query("resultsPerPage") int resultsPerPage,
            @Query("dateTime") String timestampInISO
    );

    /**
     * Here the term is a path segment, so Retrofit URL-encodes it as part of the path, while
     * resultsSize goes into the query.
     */
    @GET("/v2/autosuggest/{term}")
    Observable<DataWrapper<List<String>>> getSearchSuggestions(@Path("term") String term, @Query("resultsSize") int resultsSize);

    @GET("/v2/categories/{category_short_name}?includeClips=true")
    Observable<Category> getCategory(@Path("category_short_name") String categoryShortName,
            @Query("resultsPerPage") int resultsPerPage,
            @Query("page") int page);

    @GET("/v2/categories/sy_music_videos?includeClips=true")
    Observable<Category> getMusicVideos(
            @Query("resultsPerPage") int resultsPerPage,
            @Query("page") int page
    );

    /**
     * Lists the categories with resultsperCategory fixed at 0.
     */
    @GET("/v2/categories/?resultsperCategory=0&includeClips=true")
    Observable<DataWrapper<List<Category>>> getCategories();

    /**
     * The only POST here: the list of requests is serialized as the JSON body by the configured
     * converter.
     */
    @POST("/v1/retrieve")
    Observable<DataWrapper<List<ContentItem>>> retrieveContentItems(@Body() List<RetrieveItemRequest> requests);

    @GET("/v2/rankedterms?platform=android")
    Observable<DataWrapper<List<String>>> retrieveRankedTerms(@Query("dateTime") String timestampInISO);

    @GET("/v2/related")
    Observable<DataWrapper<List<String>>> getRelatedTerms(@Query("term") String term);

    @GET("/v2/categories/clips?includeClips=true")
    Observable<Category> getClips(@Query("page") int page, @Query("resultsPerPage") int resultsPerPage);

}
