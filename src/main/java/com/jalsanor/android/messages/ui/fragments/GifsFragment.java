/*
 * A GIF list that shows trending GIFs or the results of an optional Search stored under
 * ARG_SEARCH. It maps each page of messages to ContentItem on the main thread and chooses
 * analytics screens and template discovery paths from the Search. The resume screen event can be
 * skipped once through skipNextAnalyticsScreenTrack.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.utilities.SearchPresenter.Searchable.Search;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GifsFragment extends MessagesFragment implements SearchResultsFragment {

    private static final String ARG_SEARCH = "arg_search";

    @Inject
    protected DataSource mDataSource;

    // keeps track if the next onResume should ignore analytics track
    private boolean mSkipNextAnalyticsScreenTrack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets mDataSource, which getItems needs.
        JJApp.getAppComponent().inject(this);

        // The discovery tag is "trending" even when a Search is present.
        mAnalyticsHelper.setAppsFlyerDiscovery("trending");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The skip flag covers one resume only and is cleared when it is used.
        if (!mSkipNextAnalyticsScreenTrack) {
            mAnalyticsHelper.sendScreen(getActivity(), Screen.BROWSE_GIFS);
        } else {
            mSkipNextAnalyticsScreenTrack = false;
        }
    }

    @Override
    protected int getPrimaryColor() {
        return ResourcesCompat.getColor(getResources(), R.color.section_gifs, null);
    }

    @Override
    protected Observable<List<ContentItem>> getItems(int pageSize, int offset, @Nullable Date seed) {
        Search search = getArguments().getParcelable(ARG_SEARCH);
        String query = search != null ? search.query : null;
        // A missing Search or an empty query takes the unfiltered branch. Both branches flatten
        // the emitted message list, cast each item to ContentItem, and collect the items back into
        // one list when the source completes.
        if (TextUtils.isEmpty(query)) {
            return mDataSource.searchMessages(offset, pageSize, seed)
                    .flatMap(Observable::from)
                    .map(message -> (ContentItem) message)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return mDataSource.searchMessages(query, offset, pageSize, seed)
                    .flatMap(Observable::from)
                    .map(message -> (ContentItem) message)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected TemplateDiscoveryPath getTemplateDiscoveryPath() {
        Search search = getArguments().getParcelable(ARG_SEARCH);
        if (search != null) {
            // The deep-link sources map to their own paths, other search sources map to
            // SearchGifs, and no search means BrowseGifs.
            switch (search.source) {
                case DEEPLINK:
                    return TemplateDiscoveryPath.DeepLinkSearch;
                case DEEPLINK_VIA_BIRTHDAY_ALERT:
                    return TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch;
                default:
                    return TemplateDiscoveryPath.SearchGifs;
            }
        }
        return TemplateDiscoveryPath.BrowseGifs;
    }

    @Override
    protected void onFirstPageLoaded(boolean hasResults) {
        super.onFirstPageLoaded(hasResults);

        Search search = getArguments().getParcelable(ARG_SEARCH);
        // The search result screens are sent only for search lists, chosen by whether the first
        // page had any items.
        if (search != null) {
            mAnalyticsHelper.sendScreen(getActivity(), hasResults ? Screen.SEARCH_RESULTS : Screen.SEARCH_NO_RESULTS);
        }
    }

    public static Fragment newInstance(@Nullable Search search) {
        Fragment fragment = new GifsFragment();
        Bundle arguments = new Bundle();
        // Leaving the key out for a null search makes the later getParcelable calls return null,
        // which selects browsing.
        if (search != null) {
            arguments.putParcelable(ARG_SEARCH, search);
        }
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void skipNextAnalyticsScreenTrack() {
        mSkipNextAnalyticsScreenTrack = true;
    }

}
