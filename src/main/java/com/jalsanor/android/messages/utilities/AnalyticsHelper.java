/*
 * Analytics facade whose event, screen, timing, login and purchase methods have empty bodies and
 * return without effect. It keeps a little session state (FTUE flag, UTM source, AppsFlyer
 * discovery value, discovery source and search string) through plain setters and getters. It also
 * creates a Facebook event logger from the context. clearUserInfo logs the email out of OneSignal,
 * while countToGAString and the private getAfContentType turn values into label strings.
 */
package com.jalsanor.android.messages.utilities;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;
import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.model.messages.ContentItem;
import com.jalsanor.android.messages.model.messages.Message;
import com.jalsanor.android.messages.utilities.export.ContentForShare;
import com.onesignal.OneSignal;

import java.util.HashMap;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public class AnalyticsHelper {
    private static final String TAG = Log.getNormalizedTag(AnalyticsHelper.class);
    private final Context mContext;
    private final ApplicationPreferences mPreferences;
    private final AppEventsLogger mFacebookLogger;

    private boolean mFtueSession;
    private String mDiscoverySource;
    private String mSearchString;
    private String mAfDiscovery;
    private String mUtmSource;
    private int mTotalFacesCount;

    /**
     * Discovery source and search string start at trending defaults, and one Facebook logger is
     * created per helper from the given context.
     */
    public AnalyticsHelper(@NonNull Context context, ApplicationPreferences preferences) {
        new HashMap<>();
        mContext = context;
        mPreferences = preferences;
        mDiscoverySource = "Trending Search";
        mSearchString = "trending";
        mFacebookLogger = AppEventsLogger.newLogger(mContext);
    }

    public void setDiscoverySource(final String source, String searchString, boolean sendEvent) {}

    public void sendScreen(String screenName) {}

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    public void setCustomDimension(int i, String value) {}

    public void setUserInfo() {}

    /**
     * Only method here that calls an outside service: it ends the OneSignal email session.
     */
    public void clearUserInfo() {
        OneSignal.logoutEmail();
    }

    /**
     * The checks are ordered, so any Message is "gif" even if it would report a clip. Otherwise
     * isClip gives "clip", and everything else is "ecard". A null item fails the instanceof test
     * and then throws NullPointerException at isClip.
     */
    private String getAfContentType(ContentItem contentItem) {
        if (contentItem instanceof Message) {
            return "gif";
        }
        if (contentItem.isClip()) {
            return "clip";
        }

        return "ecard";
    }

    public void sendEvent(String category, String action, String label) {}
    public void sendEvent(String category, String action, String label, long value) {}

    public void sendViewContentEvent(String label, String contentId) {}

    public void sendFindContentEvent(String label, String contentId) {}

    public void sendFindContentEvent(String label, String contentId, long value) {}

    public void sendPaygateEvent(String label, String contentId) {}

    public void sendHeadsEvent(@NonNull String actionType, String description) {}

    public void sendSocialNetworkEvent(String label, String socialNetworkName) {}

    public void sendShareEvent(String label, String shareStatus) {}

    public void sendAlertsEvent(String label, String description) {}

    public void logLogIn(String type, String source, String headshape) {}

    /**
     * Caps the label at ten: 3 gives "3", 10 gives "10" and 11 gives "10+". Zero and negatives
     * pass through as digits, e.g. -1 gives "-1".
     */
    public String countToGAString(int faceCount) {
        if (faceCount <= 10) {
            return String.valueOf(faceCount);
        }
        return "10+";
    }

    public void setTiming(String timingCategory, String timingVariable, long time) {}

    private String getSearchString() {
        return mSearchString;
    }

    public void setTotalFacesCount(int totalFacesCount) {}

    public String getDiscoverySource() {
        return mDiscoverySource;
    }

    /**
     * The FTUE flag is only stored here and read back by isFtueSession; nothing else in the class
     * changes it.
     */
    public void setFtueSession(boolean ftueSession) {
        mFtueSession = ftueSession;
    }

    public boolean isFtueSession() {
        return mFtueSession;
    }

    public void setUtmSource(String utmSource) {
        mUtmSource = utmSource;
    }

    public void setAfDiscovery(String afDiscovery) {
        mAfDiscovery = afDiscovery;
    }

    public void setAuthenticateMethod(String provider) {}

    public void logSearch(String searchString, String searchVariable, @Nullable Long numberOfResults) {}

    public void trackHeadCreation() {}

    public void logSignUp(String provider, String path, String headshape) {}

    public void logPaygateShown(String screenName, String headshape, @Nullable ContentItem contentItem) {}

    public void logPurchase(Purchase purchase, String screenName, String headshape, String currCode, Sku.Price price, ContentItem contentItem) {}

    public void sendAuthEvent(String screenName, String action) {}

    public void logLogout() {}

    public void logShare(ContentForShare contentForShare, String recepientApp) {}
}
