// Stand-in for Localytics' MessagingListenerV2Adapter (the SDK is not served by Maven Central):
// the default answers to the push hooks: show every push, and show it as built.
package com.localytics.android;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public class MessagingListenerV2Adapter {

    public boolean localyticsShouldShowPushNotification(@NonNull PushCampaign campaign) {
        return true;
    }

    @NonNull
    public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder,
                                                                         @NonNull PushCampaign campaign) {
        return builder;
    }
}
