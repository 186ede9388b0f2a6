/*
 * Connects a search view to a Searchable. Debounced text changes become suggestion lists, while
 * keyboard submits and suggestion clicks are forwarded as searches. A list of terms, ranked by
 * date or related to the current query, is fetched, shown as tags, and reused as the suggestions
 * for an empty query. QueryListener pushes view callbacks into two emitters, which subscribeEvents
 * turns into Rx streams. Callbacks that arrive while no emitter is set are ignored. Callers should
 * call saveState to keep the lists across recreation and detach to stop all four subscriptions.
 */
package com.jalsanor.android.messages.utilities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.DataSource;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchPresenter implements SearchAdapter.OnItemClickListener {
    private static final String TAG = Log.getNormalizedTag(SearchPresenter.class);
    /**
     * Bundle keys: KEY_TERMS stores the adapter's suggestions list and KEY_AUTO_SUGGESTIONS its
     * result list.
     */
    private static final String KEY_TERMS = "search_presenter::terms";
    private static final String KEY_AUTO_SUGGESTIONS = "search_presenter::auto_suggestions";
    @Inject
    protected DataSource mDataSource;
    private Subscription mLoadSuggestionsSubscription;
    private Subscription mLoadTermsSubscription;
    private Subscription mQueryChangeSubscription;
    private Subscription mQuerySubmitSubscription;
    private SearchView mSearchView;
    private Searchable mSearchable;
    private QueryListener mQueryListener = new QueryListener();
    /**
     * Terms shown for an empty query. The field is replaced rather than mutated when terms load or
     * state is restored.
     */
    private ArrayList<SearchItem> mTerms = new ArrayList<>();
    private SearchAdapter mSuggestionsAdapter;
    private final SearchTagsDisplayer mSearchTagsDisplayer;

    /**
     * Order matters: the adapter must exist before restoreState fills it, and the view gets the
     * adapter only after that. Without saved state, suggestions load for the current text. Terms
     * load whenever none were restored.
     */
    public SearchPresenter(@Nullable Bundle savedInstanceState,
                           SearchView searchView,
                           Searchable searchable,
                           SearchTagsDisplayer searchTagsDisplayer) {
        JJApp.getAppComponent().inject(this);

        mSearchTagsDisplayer = searchTagsDisplayer;
        mSearchView = searchView;
        mSearchable = searchable;
        // An adapter already on the view is reused and cast to SearchAdapter, so this presenter's
        // click listener is set on whatever adapter the view shows.
        mSuggestionsAdapter = mSearchView.getAdapter() != null
                ? (SearchAdapter) mSearchView.getAdapter()
                : new SearchAdapter(searchView.getContext());
        mSuggestionsAdapter.setOnItemClickListener(this);
        restoreState(savedInstanceState);
        mSearchView.setAdapter(mSuggestionsAdapter);

        subscribeEvents();

        loadAndShow(savedInstanceState == null);
    }

    public void loadAndShow(boolean loadSuggestions) {
        if (loadSuggestions) {
            loadSuggestions(mSearchView.getQuery().toString());
        }
        if (mTerms.isEmpty()) {
            loadTerms();
        }
    }

    public void subscribeEvents() {
        mSearchView.setOnQueryTextListener(mQueryListener);

        // fromEmitter supplies its emitter only when subscribed, which happens a few lines below.
        // The cancellation clears the field on unsubscribe, so QueryListener stops pushing. DROP
        // discards values the downstream cannot take yet.
        Observable<String> queryChangeObservable = Observable.fromEmitter(queryChangeEmitter -> {
            mQueryListener.mQueryChangeEmitter = queryChangeEmitter;
            queryChangeEmitter.setCancellation(() -> mQueryListener.mQueryChangeEmitter = null);
        }, Emitter.BackpressureMode.DROP);

        Observable<String> querySubmitObservable = Observable.fromEmitter(querySubmitEmitter -> {
            mQueryListener.mQuerySubmitEmitter = querySubmitEmitter;
            querySubmitEmitter.setCancellation(() -> mQueryListener.mQuerySubmitEmitter = null);
        }, Emitter.BackpressureMode.DROP);

        // Only the last text after 500 ms of quiet passes, so typing "cat" quickly gives one
        // onQueryChange("cat"). debounce emits on a background scheduler, hence the switch to the
        // main thread.
        mQueryChangeSubscription = queryChangeObservable
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQueryChange);

        // Each keyboard submit is taken as a submit. Text changes only load suggestions.
        mQuerySubmitSubscription = querySubmitObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onQuerySubmit);
    }

    private void onQueryChange(String query) {
        Log.d(TAG, "Query changed: " + query);
        loadSuggestions(query);
    }

    private void loadSuggestions(String query) {
        // Cancels the previous request so a slow answer for an older query cannot overwrite
        // suggestions for a newer one.
        if (mLoadSuggestionsSubscription != null && !mLoadSuggestionsSubscription.isUnsubscribed()) {
            mLoadSuggestionsSubscription.unsubscribe();
        }

        mLoadSuggestionsSubscription = getSuggestions(query)
                .subscribe(
                        this::updateSuggestionsList,
                        e -> {
                            // On error the list is emptied rather than left showing results for an
                            // earlier query.
                            updateSuggestionsList(new ArrayList<>());
                        }
                );
    }

    private void onQuerySubmit(String query) {
        Log.d(TAG, "Query submit: " + query);
        search(new Searchable.Search(query, Searchable.SearchSource.NEW));
    }

    private void search(Searchable.Search search) {
        // Passing false sets the text without submitting it again, so this does not loop back into
        // onQueryTextSubmit.
        mSearchView.setQuery(search.query, false);
        mSearchable.search(search);
        mSearchView.close(true);
    }

    private void updateSuggestionsList(List<String> queries) {
        Log.d(TAG, "Update suggestions list: " + queries.size());
        // The conversion to SearchItems runs synchronously on the calling thread, because
        // Observable.from over a list has no scheduler.
        Observable.from(queries)
                .map(SearchItem::new)
                .toList()
                .subscribe(this::updateSearchItemsList);
    }

    private void updateSearchItemsList(List<SearchItem> searchItems) {
        mSuggestionsAdapter.setData(searchItems);
        mSuggestionsAdapter.setSuggestionsList(searchItems);
        // An empty list still clears the adapter. The panel is only shown when there is something
        // to show and the search view is open.
        if (searchItems.size() > 0 && mSearchView.isSearchOpen()) {
            mSearchView.showSuggestions();
        }
    }

    private Observable<List<String>> getSuggestions(String query) {
        // An empty query reuses the cached terms with no data source call. Otherwise the query is
        // passed to the data source with 10, and results arrive on the main thread.
        return TextUtils.isEmpty(query)
                ? Observable.from(mTerms)
                .map(item -> item.getText().toString())
                .toList()
                : mDataSource.getSuggestions(query, 10)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void loadTerms() {
        if (mLoadTermsSubscription != null) mLoadTermsSubscription.unsubscribe();

        // Any errors are swallowed, so mTerms keeps its old value and a later loadAndShow retries
        // while it is empty.
        mLoadTermsSubscription = getTerms(mSearchView.getQuery().toString())
                .flatMap(Observable::from)
                .map(SearchItem::new)
                .toList()
                .subscribe(
                        searchItems -> {
                            mTerms = new ArrayList<>(searchItems);
                            mSearchTagsDisplayer.showSearchTags(searchItems);
                            // Tags are always updated. The visible suggestions are only replaced
                            // if the text is still empty when the terms arrive, so suggestions for
                            // typed text are not overwritten.
                            if (mSearchView.getQuery().toString().isEmpty()) {
                                updateSearchItemsList(mTerms);
                            }
                        },
                        (e) -> {
                        }
                );
    }

    private Observable<List<String>> getTerms(String query) {
        // Uses ranked terms for the current date when there is no query, and terms related to it
        // otherwise.
        return TextUtils.isEmpty(query)
                ? mDataSource.getRankedTerms(new Date()).observeOn(AndroidSchedulers.mainThread())
                : mDataSource.getRelatedTerms(query).observeOn(AndroidSchedulers.mainThread());
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The adapter receives the same restored terms list that mTerms holds, mirroring the
            // keys written in saveState.
            mTerms = savedInstanceState.getParcelableArrayList(KEY_TERMS);
            mSuggestionsAdapter.setSuggestionsList(mTerms);
            mSuggestionsAdapter.setData(savedInstanceState.getParcelableArrayList(KEY_AUTO_SUGGESTIONS));
        }
    }

    public void saveState(Bundle outState) {
        // Saves from the adapter rather than from mTerms, so what is stored is exactly what the
        // view was listing.
        outState.putParcelableArrayList(KEY_AUTO_SUGGESTIONS, new ArrayList<>(mSuggestionsAdapter.getResultList()));
        outState.putParcelableArrayList(KEY_TERMS, new ArrayList<>(mSuggestionsAdapter.getSuggestionsList()));
    }

    @Override
    public void onItemClick(CharSequence text, View view, int position) {
        // A clicked suggestion searches at once and is tagged SUGGESTED, whereas keyboard submits
        // are tagged NEW.
        search(new Searchable.Search(text.toString(), Searchable.SearchSource.SUGGESTED));
    }

    public void reset(String query) {
        mSearchView.setQuery(query, false);
        // Shows the cached terms for the new text without loading suggestions or terms.
        updateSearchItemsList(mTerms);
    }

    public void detach() {
        if (mLoadSuggestionsSubscription != null) mLoadSuggestionsSubscription.unsubscribe();
        if (mLoadTermsSubscription != null) mLoadTermsSubscription.unsubscribe();
        if (mQueryChangeSubscription != null) mQueryChangeSubscription.unsubscribe();
        if (mQuerySubmitSubscription != null) mQuerySubmitSubscription.unsubscribe();
    }

    private class QueryListener implements SearchView.OnQueryTextListener {
        Emitter<String> mQueryChangeEmitter;
        Emitter<String> mQuerySubmitEmitter;

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returns true only when a subscriber took the submit, marking it as handled.
            // Otherwise false leaves it to the view.
            if (mQuerySubmitEmitter != null) {
                mQuerySubmitEmitter.onNext(query);
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (mQueryChangeEmitter != null) {
                mQueryChangeEmitter.onNext(newText);
            }
            // Always false, so the view still handles text changes itself.
            return false;
        }
    }

    public interface Searchable {
        void search(Search search);
        String getQuery();
        class Search implements android.os.Parcelable {
            public String query;
            public SearchSource source;

            public Search(String query, SearchSource source) {
                this.query = query;
                this.source = source;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.query);
                // -1 encodes a null source, and the Parcel constructor maps it back. Ordinals tie
                // the encoding to the order of the SearchSource constants.
                dest.writeInt(this.source == null ? -1 : this.source.ordinal());
            }

            protected Search(Parcel in) {
                this.query = in.readString();
                int tmpSource = in.readInt();
                this.source = tmpSource == -1 ? null : SearchSource.values()[tmpSource];
            }

            public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
                @Override
                public Search createFromParcel(Parcel source) {
                    return new Search(source);
                }

                @Override
                public Search[] newArray(int size) {
                    return new Search[size];
                }
            };
        }

        enum SearchSource {
            FIXED("Fixed Search"),
            NEW("New Search"),
            SUGGESTED("Suggested Search"),
            RELATED("Related Search"),
            DEEPLINK("Deeplink Search"),
            DEEPLINK_VIA_BIRTHDAY_ALERT("Deeplink via Birthday Alert");

            private String name;

            SearchSource(String name) {
                this.name = name;
            }
        }
    }

    public interface SearchTagsDisplayer {
        void showSearchTags(List<SearchItem> terms);
    }
}
