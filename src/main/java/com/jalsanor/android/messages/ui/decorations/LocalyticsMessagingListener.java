/*
 * Controls Localytics push handling: it decides whether a campaign's push is shown and styles each
 * notification that is built. A campaign whose deep link parses to a content-view link is
 * suppressed when there is no current user. Every other campaign, and content links that do have a
 * current user, fall back to the adapter's default decision.
 */
package com.jalsanor.android.messages.ui.decorations;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.deeplinking.ContentViewDeepLink;
import com.jalsanor.android.messages.deeplinking.DeepLink;
import com.jalsanor.android.messages.deeplinking.DeepLinkHandler;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.model.user.User;
import com.localytics.android.MessagingListenerV2Adapter;
import com.localytics.android.PushCampaign;

public class LocalyticsMessagingListener extends MessagingListenerV2Adapter {

  @Override
  public boolean localyticsShouldShowPushNotification(@NonNull PushCampaign campaign) {
    // A campaign without this attribute skips the deep-link check and goes straight to the
    // default.
    String url = campaign.getAttributes().get("ll_deep_link_url");
    if (url != null) {
      DeepLink deepLink = DeepLinkHandler.parseDeepLink(Uri.parse(url));
      if (deepLink instanceof ContentViewDeepLink) {
        User user = User.currentUser();
        if (user != null) {
          return super.localyticsShouldShowPushNotification(campaign);
        } else {
          // For example, a content-view link that arrives while User.currentUser() returns null
          // yields false, so no notification is shown.
          return false;
        }
      }
    }
    return super.localyticsShouldShowPushNotification(campaign);
  }

  @NonNull
  @Override
  public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull NotificationCompat.Builder builder, @NonNull PushCampaign campaign) {
    // Every shown push gets the small app icon and the accent color, and the color is read with a
    // null theme.
    return builder
      .setSmallIcon(R.drawable.ic_notification_jalsanor_small)
      .setColor(ResourcesCompat.getColor(JJApp.getAppContext().getResources(), R.color.accent, null));
  }
}
