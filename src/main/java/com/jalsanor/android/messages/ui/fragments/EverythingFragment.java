/*
 * A mixed message list, videos included, that shows either trending items or the results of an
 * optional Search passed in the arguments under ARG_SEARCH. The Search decides the query used in
 * getItems, the AppsFlyer discovery tag, the template discovery path, and whether first-page
 * analytics is sent. The resume screen event can be skipped once through
 * skipNextAnalyticsScreenTrack.
 */
package com.jalsanor.android.messages.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.Screen;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.utilities.SearchPresenter.Searchable.Search;
import com.jalsanor.android.messages.utilities.SearchPresenter.Searchable.SearchSource;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EverythingFragment extends MessagesFragment implements SearchResultsFragment {

    /**
     * Key for the optional Search parcelable. It is absent when the fragment is built without a
     * search, which means trending.
     */
    private static final String ARG_SEARCH = "arg_search";

    @Inject
    protected DataSource mDataSource;

    // keeps track if the next onResume should ignore analytics track
    protected boolean mSkipNextAnalyticsScreenTrack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets mDataSource before getItems can use it.
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a search, the tag is "search" unless the source is DEEPLINK, which sets no tag
        // here. Without a search, the tag is "trending". A DEEPLINK_VIA_BIRTHDAY_ALERT search is
        // not DEEPLINK, so it is tagged "search".
        if (getArguments().containsKey(ARG_SEARCH)) {
            if (!isDeepLink()) {
                mAnalyticsHelper.setAppsFlyerDiscovery("search");
            }
        } else {
            mAnalyticsHelper.setAppsFlyerDiscovery("trending");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("EverythingFragment", "On start");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is one-shot. A skipped resume clears it, so only the very next resume goes
        // untracked.
        if (!mSkipNextAnalyticsScreenTrack) {
            mAnalyticsHelper.sendScreen(getActivity(), Screen.BROWSE_EVERYTHING);
        } else {
            mSkipNextAnalyticsScreenTrack = false;
        }
    }

    @Override
    protected int getPrimaryColor() {
        return ResourcesCompat.getColor(getResources(), R.color.section_everything, null);
    }

    @Override
    protected Observable<List<ContentItem>> getItems(int pageSize, int offset, @Nullable Date seed) {
        Search search = getArguments().getParcelable(ARG_SEARCH);
        Log.d("EverythingFragment", "search ? " + search);
        String query = search != null ? search.query : null;
        // A missing Search, and a Search whose query is null or empty, both load the unfiltered
        // list. For example, a Search with query "" returns trending-style results, not a search.
        if (TextUtils.isEmpty(query)) {
            return mDataSource.searchMessagesIncludingVideo(offset, pageSize, seed)
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return mDataSource.searchMessagesIncludingVideo(query, offset, pageSize, seed)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected TemplateDiscoveryPath getTemplateDiscoveryPath() {
        Search search = getArguments().getParcelable(ARG_SEARCH);
        if (search != null) {
            // Deep-link sources keep their own paths. Every other search source counts as a search
            // in this section, and no search counts as browsing.
            switch (search.source) {
                case DEEPLINK:
                    return TemplateDiscoveryPath.DeepLinkSearch;
                case DEEPLINK_VIA_BIRTHDAY_ALERT:
                    return TemplateDiscoveryPath.DeepLinkBirthdayAlertSearch;
                default:
                    return TemplateDiscoveryPath.SearchEverything;
            }
        }
        return TemplateDiscoveryPath.BrowseEverything;
    }

    @Override
    protected void onFirstPageLoaded(boolean hasResults) {
        super.onFirstPageLoaded(hasResults);

        Search search = getArguments().getParcelable(ARG_SEARCH);
        if (search != null) {
            // Only search lists report result or no-result screens, based on whether the first
            // page had items. Browsing relies on the onResume event.
            mAnalyticsHelper.sendScreen(getActivity(), hasResults ? Screen.SEARCH_RESULTS : Screen.SEARCH_NO_RESULTS);
        }
    }

    private boolean isDeepLink() {
        Search search = getArguments().getParcelable(ARG_SEARCH);
        // Only the plain DEEPLINK source counts, not DEEPLINK_VIA_BIRTHDAY_ALERT.
        return (search != null && search.source == SearchSource.DEEPLINK);
    }

    public static Fragment newInstance(@Nullable Search search) {
        Fragment fragment = new EverythingFragment();
        Bundle arguments = new Bundle();
        // A null search leaves the key out, so getArguments().getParcelable(ARG_SEARCH) later
        // yields null and the fragment browses.
        if (search != null) {
            arguments.putParcelable(ARG_SEARCH, search);
        }
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void skipNextAnalyticsScreenTrack() {
        // Called from outside to stop the next onResume from sending BROWSE_EVERYTHING.
        mSkipNextAnalyticsScreenTrack = true;
    }
}
