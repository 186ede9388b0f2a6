package com.jalsanor.android.messages.features.onboarding.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.credentials.Credential;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.utilities.google.ShadowCredentialManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A first start without an account shows the join buttons; each one starts its way in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JoinButtonsTest {

    /** Starts the launcher with the debug menu's post-splash registration flow: no guest account is made. */
    private static LaunchActivity launchToButtons() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        new ApplicationPreferences(app).prefs.edit()
                .putString("PREFS_REGISTRATION_LOCATION_OVERRIDE", "registrationPostSplash").commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Until the launch routes to them, the join buttons are hidden and cannot be tapped.
        for (int id : new int[]{R.id.facebookButton, R.id.googlePlusButton, R.id.emailButton, R.id.signInButton}) {
            assertEquals(0f, activity.findViewById(id).getAlpha(), 0f);
            assertFalse(activity.findViewById(id).isEnabled());
        }
        for (int i = 0; i < 500 && !(activity.getViewModel().get_flowLiveData().getValue()
                instanceof LaunchViewModel.FlowResult.LaunchOnboardingFlow); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The buttons fade in and are enabled once the fade ends.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static String resolved(Intent intent) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Job 9: e-mail opens sign-up, "sign in" opens the login screen. */
    @Test
    public void joinButtonsOpenSignUpAndSignIn() throws Exception {
        LaunchActivity activity = launchToButtons();
        assertTrue(activity.findViewById(R.id.emailButton).isEnabled());
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.emailButton).performClick();
        assertEquals(SignUpActivity.class.getName(), resolved(shadow.getNextStartedActivity()));
        activity.findViewById(R.id.signInButton).performClick();
        assertEquals(LoginActivity.class.getName(), resolved(shadow.getNextStartedActivity()));
    }

    /** Job 13: a Google account the server does not know signs up; as with e-mail, the launcher is left. */
    @Test
    @Config(shadows = ShadowCredentialManager.class)
    public void anUnknownGoogleAccountSignsUpInPlaceOfTheLauncher() throws Exception {
        // The device's Google account; the token's subject is "g-8".
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("newcomer@example.com").setIdToken("h.eyJzdWIiOiJnLTgifQ.s").build().getData());
        try {
            LaunchActivity activity = launchToButtons();
            assertEquals(1f, activity.findViewById(R.id.googlePlusButton).getAlpha(), 0f);
            assertTrue(activity.findViewById(R.id.googlePlusButton).isEnabled());
            activity.findViewById(R.id.googlePlusButton).performClick();
            SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent signUp = shadowOf(activity).getNextStartedActivity();
            assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
            assertFalse(signUp.getBooleanExtra("extra_convert_anonymous", true));
            assertTrue(activity.isFinishing());
        } finally {
            ShadowCredentialManager.deviceAccount = null;
        }
    }
}
