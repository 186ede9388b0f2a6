/*
 * Checks that an unpaid signed-in member who shares a premium card is asked to join. The user is
 * registered and logged in through the API service, a user sync is started, and the test polls
 * until the repository holds a current user; only then is the share screen opened. The card is
 * parsed from JSON with Gson, as the content service would send it, and the Messenger option is
 * chosen by calling the share fragment directly. The assertion reads the next activity started for
 * a result and resolves its intent to the join screen with the share location.
 */
package com.jalsanor.android.messages.features.membership;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.repositories.UserRepository;
import com.jalsanor.android.messages.managers.UserSyncManager;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardFragment;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.app.navigation.FeatureNavigatorImpl;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 50: a signed-in member who has not paid shares a premium card and is sent to the paywall. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PremiumSharePaywallTest {

    @Test
    public void sharingAPremiumCardOpensThePaywall() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        ApiService api = (ApiService) component.provideApiServiceProvider.get();
        // blockingFirst waits for the first emission, so registration finishes before login
        // starts.
        api.register(new UserRequest("share@example.org", "secret", "Sam", "user", "android")).blockingFirst();
        api.login(new AccountProviderInfo("share@example.org", "secret")).blockingFirst();
        ((UserSyncManager) component.userSyncManagerProvider.get()).syncCurrentUserWithIdentitiesAndHeads().subscribe();
        UserRepository users = (UserRepository) component.userRepositoryProvider.get();
        // Up to 100 rounds of 50 ms, about 5 s of wall time.
        for (int i = 0; i < 100 && users.findCurrent() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // A premium card as the content service describes it, cast with one face.
        String video = com.jalsanor.android.messages.TestJJApp.appServer.baseUrl() + "/uploads/gold.mp4";
        // "premium" is true, and the single variation, keyed "1", has cast count 1 and a video URL
        // on the test server.
        Card card = new Gson().fromJson("{\"id\":\"c1\",\"name\":\"Gold\",\"shortName\":\"gold\",\"updatedAt\":\"2024-01-01T00:00:00Z\","
                + "\"downloadable\":true,\"premium\":true,\"castCount\":[1],\"isStarringYou\":true,\"videoFormat\":\"\",\"videoCategory\":\"\","
                + "\"variations\":{\"1\":{\"castCount\":[1],\"shortName\":\"gold-1\",\"assets\":{\"video\":{\"cdnUrl\":\"" + video + "\"}}}}}", Card.class);
        HashMap<Integer, Long> castings = new HashMap<>();
        // Slot 0 is cast with the literal id 1, not one read from a stored face.
        castings.put(0, 1L);
        Intent intent = new Intent(app, ShareCardActivity.class).putExtra("extra_card", card)
                .putExtra("extra_castings", castings).putExtra("extra_cast_card_activity_extras", new Bundle());
        ShareCardActivity activity = Robolectric.buildActivity(ShareCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ShareCardFragment share = (ShareCardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        // Called directly rather than by clicking an option row.
        share.onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.FACEBOOK_MESSENGER);
        ShadowLooper.idleMainLooper();

        // Only a start made for a result is read here; getNextStartedActivityForResult removes it
        // from the queue.
        ShadowActivity.IntentForResult join = shadowOf(activity).getNextStartedActivityForResult();
        // Asked by the share fragment (request 83 reaches it through the activity's result registry).
        assertEquals(JoinActivity.class.getName(), app.getPackageManager().resolveActivity(join.intent, 0).activityInfo.name);
        // The location extra must be the name of SHARE, stored as a string.
        assertEquals(JoinActivity.Location.SHARE.name(), join.intent.getStringExtra(FeatureNavigatorImpl.EXTRA_LOCATION));
    }
}
