/*
 * Handles a deep link that opens one content item. The constructor reads type, shortName,
 * container and origin from the URI query, then fills the injected account manager, data source
 * and analytics helper through the app component. handle asks the data source for the item,
 * observes the result on the Android main thread, and starts MakeMessageActivity for a Message or
 * CardPreviewActivity for a Card as a fresh task. The completion callback runs when the user is
 * logged out, shortName is missing, the item is null or loading fails; the returned Observable is
 * always empty.
 */
package com.jalsanor.android.messages.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardContentSource;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.ui.activities.CardPreviewActivity;
import com.jalsanor.android.messages.ui.activities.MakeMessageActivity;
import com.jalsanor.android.messages.utilities.Log;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ContentViewDeepLink implements DeepLink {

    /**
     * Maps the link's type slug to a content kind; toString returns the slug rather than the
     * constant name.
     */
    public enum Type
    {
        STARRING_YOU_VIDEO("sy_video"),
        STARRING_YOU_GIF("sy_gif"),
        STARRING_YOU_STICKER("sy_sticker"),
        STARRING_YOU_WORD_ART("sy_word_art"),
        UNKNOWN("unknown");

        String slug;
        Type(String slug)
        {
            this.slug = slug;
        }

        public static Type fromString(String slug)
        {
            if (slug == null)
                return UNKNOWN;

            // Linear scan with exact, case-sensitive matching: "sy_gif" gives STARRING_YOU_GIF,
            // while "SY_GIF", "unknown" or any other text gives UNKNOWN.
            for (Type type : Type.values())
            {
                if (type.slug.contentEquals(slug))
                    return type;
            }

            return UNKNOWN;
        }

        @Override
        public String toString()
        {
            return slug;
        }
    }

    private static final String TAG = Log.getNormalizedTag(ContentViewDeepLink.class);

    private final Type mType;
    private final String mShortName;
    private final String mContainer;
    private final String mOrigin;

    @Inject
    protected AccountManager mAccountManager;

    @Inject
    protected DataSource mDataSource;

    @Inject
    AnalyticsHelper mAnalyticsHelper;

    public ContentViewDeepLink(Uri uri)
    {
        mType = Type.fromString(uri.getQueryParameter("type"));
        mShortName = uri.getQueryParameter("shortName");
        mContainer = uri.getQueryParameter("container");
        String origin = uri.getQueryParameter("origin");
        // A missing origin becomes an empty string, so this field is never null.
        mOrigin = (origin == null) ? "" : origin;

        // Injection runs after the fields are read; the injected members are needed only once
        // handle is called.
        JJApp.getAppComponent().inject(this);
    }

    @Override
    public Observable<Void> handle(final Runnable completion)
    {
        // Without a login or a shortName there is nothing to load, so the caller is released
        // immediately.
        if (!mAccountManager.isLoggedIn() || mShortName == null)
        {
            completion.run();
            return Observable.empty();
        }

        mAnalyticsHelper.setAppsFlyerDiscovery("deep_link");

        // observeOn puts the success and error callbacks on the main thread, so activity starts
        // and the completion callback run on the UI thread.
        mDataSource.retrieveContentItem(mShortName, mType, mContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    Log.d(TAG, "loaded item " + item);
                    if (item != null)
                    {
                        if (item instanceof Message)
                        {
                            final Context context = JJApp.getAppContext();
                            final Intent intent = MakeMessageActivity.getIntent(context, (Message)item);
                            // Together the three flags start the activity as the root of a new
                            // task, clearing whatever that task held; NEW_TASK is needed because
                            // the start comes from the application context, not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        else if (item instanceof Card)
                        {
                            final Context context = JJApp.getAppContext();
                            // Cards reached through a link are previewed with the EVERYTHING
                            // content source.
                            final Intent intent = CardPreviewActivity.getIntent(context, (Card)item, CardContentSource.EVERYTHING);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    else
                    {
                        completion.run();
                    }
                }, e -> {
                    //Something has gone wrong.
                    completion.run();
                });

        return Observable.empty();
    }
}
