/*
 * Wraps a search API service in RxJava 1 observables. Each call queries the service, unwraps the
 * DataWrapper payload, and for list results flattens the items, drops null or invalid ones and
 * gathers the rest into one list. Date arguments pass through a single shared formatter before
 * they reach the service. Every call except retrieveContentItem re-subscribes on error through
 * RetryWithDelay with arguments 3 and 3000.
 */
package com.jalsanor.android.messages.data;

import android.annotation.SuppressLint;

import com.jalsanor.android.messages.deeplinking.ContentViewDeepLink;
import com.jalsanor.android.messages.model.DataWrapper;
import com.jalsanor.android.messages.model.messages.Card;
import com.jalsanor.android.messages.model.messages.Category;
import com.jalsanor.android.messages.model.messages.ContentItem;
import com.jalsanor.android.messages.model.messages.Message;
import com.jalsanor.android.messages.model.messages.RetrieveItemRequest;
import com.jalsanor.android.messages.networking.RetryWithDelay;
import com.jalsanor.android.messages.networking.SearchApiService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class DataSource {
    SearchApiService service;

    /**
     * The pattern has no zone field, so dates are written in the device's default time zone to
     * whole seconds with a literal T separator.
     */
    @SuppressLint("SimpleDateFormat")
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public DataSource(SearchApiService service) {
        this.service = service;
    }

    /**
     * Shared pipeline for the searchMessages variants: retry the source, take the data list, emit
     * its items one by one, keep non-null items whose isValid is true, and collect them again. A
     * payload in which every item fails the check yields an empty list rather than no emission.
     */
    private <R extends ContentItem> Observable.Transformer<DataWrapper<List<R>>, List<R>> contentItemsTransformer() {
        return observable -> observable.retryWhen(new RetryWithDelay(3, 3000))
                .map(DataWrapper::getData)
                .flatMap(Observable::from)
                .filter(item -> item != null && item.isValid())
                .toList();
    }

    /**
     * Only categories whose isECard is true survive, and each is passed through removeInvalid. The
     * retry sits before map and filter, so an exception thrown there is not retried.
     */
    public Observable<List<Category>> getCategories() {
        return service.getCategories()
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(DataWrapper::getData)
                .flatMap(Observable::from)
                .filter(Category::isECard)
                .map(Category::removeInvalid)
                .toList();
    }

    /**
     * Here removeInvalid runs upstream of retryWhen, so an exception it throws also causes a
     * re-subscription, unlike getCategories.
     */
    public Observable<Category> getCategory(String shortName, int skip, int take) {
        return service.getCategory(shortName, skip, take)
                .map(Category::removeInvalid)
                .retryWhen(new RetryWithDelay(3, 3000));
    }

    /**
     * The service answers with one Category. Its items are cleaned by removeInvalid, then filtered
     * again so only non-null cards passing isValid reach the list.
     */
    public Observable<List<Card>> getClips(int skip, int take) {
        return service.getClips(skip, take)
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(Category::removeInvalid)
                .map(Category::getItems)
                .flatMap(Observable::from)
                .filter(card -> card != null && card.isValid())
                .toList();
    }

    public Observable<Category> getMusicVideos(int skip, int take) {
        return service.getMusicVideos(skip, take)
                .map(Category::removeInvalid)
                .retryWhen(new RetryWithDelay(3, 3000));
    }

    /**
     * Returns the payload's string list as is, without filtering.
     */
    public Observable<List<String>> getRankedTerms(Date date) {
        return service.retrieveRankedTerms(dateFormat.format(date))
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(DataWrapper::getData);
    }

    public Observable<List<String>> getRelatedTerms(String term) {
        return service.getRelatedTerms(term)
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(DataWrapper::getData);
    }

    public Observable<List<String>> getSuggestions(String searchTerm, int quantity) {
        return service.getSearchSuggestions(searchTerm, quantity)
                .retryWhen(new RetryWithDelay(3, 3000))
                .map(DataWrapper::getData);
    }

    /**
     * Builds a one-element request list and emits the first valid item returned, or null when none
     * passes the filter. The deep-link type picks container and endpoint: UNKNOWN leaves both
     * null, STARRING_YOU_VIDEO uses the caller's container with CARDS, and any other type sends
     * "template" with MESSAGES. For example, a STARRING_YOU_VIDEO link with container x sends
     * container x and endpoint ecards.
     */
    public Observable<ContentItem> retrieveContentItem(String shortName, ContentViewDeepLink.Type t, String container) {
        final boolean isCasted = t == ContentViewDeepLink.Type.STARRING_YOU_VIDEO;

        RetrieveItemRequest body = new RetrieveItemRequest(shortName);
        body.setContainer((t == ContentViewDeepLink.Type.UNKNOWN) ? null : isCasted ? container : "template");
        body.setEndpoint((t == ContentViewDeepLink.Type.UNKNOWN) ? null
                : isCasted ? ContentItem.Endpoint.CARDS : ContentItem.Endpoint.MESSAGES);

        List<RetrieveItemRequest> params = new ArrayList<>();
        params.add(body);
        return service.retrieveContentItems(params)
                .map(DataWrapper::getData)
                .flatMap(Observable::from)
                .filter(item -> item != null && item.isValid())
                .toList()
                .map(contentItems -> (contentItems.size() > 0)
                        ? contentItems.get(0) : null);
    }

    public Observable<List<Message>> searchMessages(int skip, int take, Date since) {
        return service
                .searchMessages(skip, take, dateFormat.format(since))
                .compose(contentItemsTransformer());
    }

    public Observable<List<Message>> searchMessages(String searchTerm, int skip, int take, Date since) {
        return service
                .searchMessages(searchTerm, skip, take, dateFormat.format(since))
                .compose(contentItemsTransformer());
    }

    public Observable<List<ContentItem>> searchMessagesIncludingVideo(int skip, int take, Date since) {
        return service
                .searchMessagesIncludingVideo(skip, take, dateFormat.format(since))
                .compose(contentItemsTransformer());
    }

    public Observable<List<ContentItem>> searchMessagesIncludingVideo(String searchTerm, int skip, int take, Date since) {
        return service
                .searchMessagesIncludingVideo(searchTerm, skip, take, dateFormat.format(since))
                .compose(contentItemsTransformer());
    }
}
