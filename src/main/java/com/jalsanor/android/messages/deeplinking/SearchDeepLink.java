/*
 * Represents a search deep link, built either from a query and an optional local event id or from
 * a URI's query, origin and local_event_id parameters, and able to rebuild a URI through toUri.
 * handle opens no screen itself: it stores a Search in preferences through setSearchOnStart and
 * then runs the callback synchronously. When the event id names a saved Event, that Event is
 * marked as interacted with and the search source becomes the birthday-alert variant.
 */
package com.jalsanor.android.messages.deeplinking;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.model.user.Event;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.SearchPresenter;

import javax.inject.Inject;

import rx.Observable;

public class SearchDeepLink implements DeepLink {

    private static final String TAG = Log.getNormalizedTag(SearchDeepLink.class);

    private final String mQuery;
    @Nullable private final Long mEventId;
    @Nullable private final String mOrigin;

    @Inject
    protected ApplicationPreferences mPreferences;

    @Inject
    protected AnalyticsHelper mAnalyticsHelper;

    public SearchDeepLink(String query, Long eventId)
    {

        JJApp.getAppComponent().inject(this);

        mQuery = query;
        mEventId = eventId;
        mOrigin = "";
    }

    public SearchDeepLink(Uri deepLink)
    {
        // Injection must come first because the event-id branch below sends an analytics event
        // through mAnalyticsHelper.
        JJApp.getAppComponent().inject(this);

        mQuery = deepLink.getQueryParameter("query");
        String origin = deepLink.getQueryParameter("origin");
        mOrigin = (origin == null) ? "" : origin;

        String strEventId = deepLink.getQueryParameter("local_event_id");

        // A present but non-numeric id such as "abc" leaves mEventId null yet still sends the
        // alert-read event; only an absent parameter skips it.
        if (strEventId != null)
        {
            Long eventId = null;
            try
            {
                eventId = Long.valueOf(strEventId);
            }
            catch (NumberFormatException e)
            {
                Log.d(TAG, "local_event_id is not a number: " + strEventId);
            }
            mEventId = eventId;
            mAnalyticsHelper.sendAlertsEvent("Action - Birthday Alert", "Read (Push)");
        }
        else
        {
            mEventId = null;
        }
    }

    public Uri toUri()
    {
        Uri.Builder builder = new Uri.Builder().scheme("com.jalsanor.android.messages.fbmessenger")
                .authority("search")
                .appendQueryParameter("query", mQuery)
                .appendQueryParameter("origin", mOrigin);

        // Ids of zero or below are left out, so a link built with eventId 0 becomes a URI without
        // local_event_id.
        if (mEventId != null && mEventId > 0)
            builder.appendQueryParameter("local_event_id", String.valueOf(mEventId));

        return builder.build();
    }

    @Override
    public Observable<Void> handle(Runnable onFinished) {

        mAnalyticsHelper.setAppsFlyerDiscovery("deep_link");

        SearchPresenter.Searchable.Search search = new SearchPresenter.Searchable.Search(mQuery, SearchPresenter.Searchable.SearchSource.DEEPLINK);

        Log.d(TAG, "handle. eventId=" + mEventId);

        if (mEventId != null)
        {
            Event event = Event.find(mEventId);

            // An id with no saved Event keeps the plain DEEPLINK source and changes nothing in
            // storage.
            if (event != null)
            {
                Log.d(TAG, "event found");
                event.status = Event.Status.INTERACTED_WITH_NOTIFICATION;
                event.save();
                search.source = SearchPresenter.Searchable.SearchSource.DEEPLINK_VIA_BIRTHDAY_ALERT;
            }
        }

        mPreferences.setSearchOnStart(search);
        // The callback runs before returning, so the caller continues as soon as the search is
        // stored for the next start.
        onFinished.run();

        return Observable.empty();
    }
}
