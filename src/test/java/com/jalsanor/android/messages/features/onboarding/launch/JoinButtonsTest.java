package com.jalsanor.android.messages.features.onboarding.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.AccountProviderType;
import com.jalsanor.android.messages.utilities.google.ShadowCredentialManager;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import android.credentials.Credential;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** Job 12: the Facebook button's login result signs in the account that identity belongs to. */
    @Test
    public void facebookButtonSignsInTheLinkedAccount() throws Exception {
        // The server knows a member who linked this Facebook identity.
        String server = TestJJApp.appServer.baseUrl();
        post(server + "/v1/user", null, "{\"data\":{\"type\":\"users\",\"attributes\":{\"email\":\"fb@example.com\","
                + "\"password\":\"secret123\",\"role\":\"user\"}}}");
        String bearer = post(server + "/v1/oauth/token", null,
                "{\"grant_type\":\"password\",\"username\":\"fb@example.com\",\"password\":\"secret123\"}")
                .get("access_token").getAsString();
        post(server + "/v1/identities", bearer, "{\"data\":{\"type\":\"identities\",\"attributes\":"
                + "{\"identity-provider\":\"facebook\",\"uid\":\"fb-42\",\"token\":\"fb-token\"}}}");

        LaunchActivity activity = launchToButtons();
        activity.findViewById(R.id.facebookButton).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // Facebook answers the login screen with the user's token.
        Bundle extras = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-42",
                Collections.singletonList("email"), null, null, null, null, null, null, null);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, data);

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Signed in; the member has no face yet, so a selfie comes first.
        AccountManager accountManager = (AccountManager) JJApp.Companion.getAppComponent(activity).accountManagerProvider.get();
        assertEquals("fb@example.com", accountManager.getUserRepository().findCurrent().email);
        assertEquals(TakePhotoActivity.class.getName(), resolved(shadowOf(activity).getNextStartedActivity()));
    }

    /** Job 13: a Google account the server does not know yet goes to sign-up with that account. */
    @Test
    @Config(shadows = ShadowCredentialManager.class)
    public void googleButtonSignsUpAnUnknownAccount() throws Exception {
        // The device's Google account; the token's subject is "g-7".
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("ann@example.com").setIdToken("h.eyJzdWIiOiJnLTcifQ.s").build().getData());
        LaunchActivity activity = launchToButtons();
        activity.findViewById(R.id.googlePlusButton).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SignUpActivity.class.getName(), resolved(next));
        AccountProviderInfo info = next.getParcelableExtra("EXTRA_PROVIDER_INFO");
        assertEquals(AccountProviderType.TYPE_GOOGLE, info.getProviderType());
        assertEquals("ann@example.com", info.getEmail());
        assertEquals("g-7", info.getUserId());
    }

    private static JsonObject post(String url, String bearer, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() < 300);
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
