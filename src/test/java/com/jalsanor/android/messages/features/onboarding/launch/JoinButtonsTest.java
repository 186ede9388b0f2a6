package com.jalsanor.android.messages.features.onboarding.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity;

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
}
