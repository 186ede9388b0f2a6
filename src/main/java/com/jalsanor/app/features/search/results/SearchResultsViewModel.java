/*
 * Drives the search results screen. Queries pushed into querySubject start a repository search,
 * and each set of results is joined with the default head to build a ContentViewState, which is
 * exposed as contentViewState. Clicks pushed into clickSubject are throttled and exposed as
 * clickEvent. No state is emitted until both a search result and the head have arrived.
 */
package com.jalsanor.app.features.search.results;

import androidx.lifecycle.MediatorLiveData;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.content.ContentViewState;
import com.jalsanor.android.messages.utilities.Optional;
import com.jalsanor.app.data.repositories.SearchRepository;
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class SearchResultsViewModel extends BaseViewModel {
    public final SearchRepository searchRepository;
    public final PublishSubject<String> querySubject;
    public final PublishSubject<Object> clickSubject;
    public final MediatorLiveData<ContentViewState> contentViewState;
    public final MediatorLiveData<Object> clickEvent;

    public SearchResultsViewModel(@NotNull SearchRepository searchRepository,
                                  @NotNull HeadsRepository headsRepository,
                                  @NotNull SearchResultsItemBuilder searchResultsItemBuilder) {
        super();

        this.searchRepository = searchRepository;

        this.clickSubject = PublishSubject.create();
        this.querySubject = PublishSubject.create();

        // switchMap drops the search of an older query once a newer query arrives, so only the
        // latest query's results are emitted.
        Observable results = this.querySubject.switchMap((query) -> {
            // The repository call is turned into an Observable so that switchMap can switch
            // between searches.
            return this.searchRepository.findAssetsWithQuery(query).toObservable();
        });
        // The Optional wrapper is unwrapped to its head value before it is combined with results.
        Observable<Head> defaultHead = headsRepository.findDefaultHead()
                .map((Optional head) -> (Head) head.value).toObservable();
        // The default head is fetched once and replayed to every combination with new results
        ConnectableObservable<Head> sharedHead = defaultHead.replay(1);
        // Connecting here starts the head request at construction, before anything subscribes.
        // Adding the connection to compositeDisposable ties its lifetime to that container.
        compositeDisposable.add(sharedHead.connect());

        // combineLatest emits again whenever a new result arrives, each time pairing it with the
        // latest head.
        Observable contentItems = Observable.combineLatest(results, sharedHead,
                (BiFunction<List, Head, ContentViewState>) searchResultsItemBuilder::buildContentViewState);
        this.contentViewState = this.asLiveEvent(contentItems);
        // Only the first click in each 1000 ms window passes. For clicks at 0, 300 and 1200 ms,
        // the ones at 0 and 1200 are kept.
        Observable clickEvents = this.clickSubject.throttleFirst(1000L, TimeUnit.MILLISECONDS, Schedulers.computation());
        this.clickEvent = this.asLiveEvent(clickEvents);
    }

}
