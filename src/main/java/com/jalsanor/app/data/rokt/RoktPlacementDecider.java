/*
 * Bundles a remote config object, a subscription manager and the application preferences into one
 * holder whose three fields are final and public. The constructor only stores what it is given.
 * The shared factory in this package builds it when its id is 0.
 */
package com.jalsanor.app.data.rokt;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.config.remote.PostGifShareRokt;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.managers.SubscriptionManager;
import com.jalsanor.android.messages.utilities.JJLog;

public final class RoktPlacementDecider {
    @NonNull
    public final PostGifShareRokt postGifShareRokt;
    @NonNull
    public final SubscriptionManager subscriptionManager;
    @NonNull
    public final ApplicationPreferences preferences;
    /**
     * Tag string made by JJLog's normaliser from the class name, computed once when the class
     * loads.
     */
    public static final String TAG = JJLog.getNormalizedTag("RoktPlacementDecider");

    public RoktPlacementDecider(@NonNull final PostGifShareRokt postGifShareRokt,
                                @NonNull final SubscriptionManager subscriptionManager,
                                @NonNull final ApplicationPreferences preferences) {
        this.postGifShareRokt = postGifShareRokt;
        this.subscriptionManager = subscriptionManager;
        this.preferences = preferences;
    }
}
