package com.jalsanor.android.messages.features.cvp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.onboarding.launch.PostShareSceneFragment;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.UserSyncManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 16: a guest who has just shared a GIF is asked to register, over a scene of what was shared. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PostShareRegistrationTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void guestIsAskedToRegisterAfterSharing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        // The guest has a face on the server.
        File selfie = File.createTempFile("selfie", ".png");
        Files.write(selfie.toPath(), new byte[]{1, 2, 3});
        ((ApiService) component.provideApiServiceProvider.get()).uploadHead(selfie).blockingFirst();
        ((UserSyncManager) component.userSyncManagerProvider.get()).syncCurrentUserWithIdentitiesAndHeads().subscribe();
        HeadsRepository heads = (HeadsRepository) component.headsRepositoryProvider.get();
        await(() -> heads.count() > 0);
        // Remote config has turned the post-share registration on, and the offer sheet for every second guest's share.
        ApplicationPreferences preferences = new ApplicationPreferences(app);
        preferences.prefs.edit()
                .putBoolean("PREFS_SHOW_POST_SHARE_REGISTRATION", true)
                .putString("PREFS_POST_GIF_SHARE_ROKT", "{\"user_type\":{\"anon\":{\"display\":true,\"content_type\":{\"free\":{\"frequency\":2}}}}}")
                .commit();

        // The GIF was found on the GIFs tab.
        ((AnalyticsHelper) component.analyticsHelperProvider.get()).setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseGifs);
        Message message = new Gson().fromJson("{\"id\":\"m1\",\"name\":\"Dance\",\"shortName\":\"dance\","
                + "\"updatedAt\":\"2024-01-01T00:00:00Z\",\"isStarringYou\":true,\"type\":\"gif\",\"assets\":{}}", Message.class);
        ShareMessageActivity share = Robolectric.buildActivity(ShareMessageActivity.class,
                new Intent(app, ShareMessageActivity.class).putExtra("message", message)).setup().get();
        ShadowLooper.idleMainLooper();
        // The export pipeline (renderer and GIF encoder) cannot run here: its end is the share callback.
        ((ShareAppsFragment) share.getSupportFragmentManager().findFragmentById(R.id.share_fragment)).onContentShared();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult next = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(LaunchActivity.class.getName(), next.intent.getComponent().getClassName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(launch.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PostShareSceneFragment);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.signInButtonLight).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.signInButton).getVisibility());

        // Its start-up checks done, the prompt stays for the signed-in guest: its title fades in over the join buttons.
        for (int i = 0; i < 1000 && launch.findViewById(R.id.titleTextView).getAlpha() < 1f; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(1f, launch.findViewById(R.id.titleTextView).getAlpha(), 0f);
        assertFalse(launch.isFinishing());

        // The guest closes it: the share screen goes on, counting the share toward the offer sheet.
        launch.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(launch.isFinishing());
        shadowOf(share).receiveResult(next.intent, shadowOf(launch).getResultCode(), shadowOf(launch).getResultIntent());
        assertEquals(1, preferences.prefs.getInt("PREFS_ROKT_SHARE_COUNT_anon_free", 0));
    }
}
