package com.jalsanor.android.messages.features.onboarding.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.credentials.Credential;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.utilities.google.ShadowCredentialManager;
import com.mparticle.MParticle;
import kotlinx.serialization.json.JsonElementKt;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A guest (a first start registers one) opens the login screen from home's drawer and signs in to
 * an account of their own, or signs one up; home then shows the account's faces, the guest's selfie
 * among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {

    private final JJApp app = ApplicationProvider.getApplicationContext();
    private final DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
    private final AccountManager accountManager = (AccountManager) graph.accountManagerProvider.get();
    private ActivityController<RevampedHomeScreenActivity> home;
    private String guestsSelfie;

    /** Jobs 11, 66 and 74: e-mail and password, a wrong password first. */
    @Test
    public void guestSignsInWithEmailAndPassword() throws Exception {
        String face = account("member@example.com", null, null, null);
        LoginActivity login = loginFromHome();
        ((TextInputLayout) login.findViewById(R.id.signinEmailTextField)).getEditText().setText("member@example.com");
        ((TextInputLayout) login.findViewById(R.id.signinPasswordTextField)).getEditText().setText("wrong123");
        login.findViewById(R.id.submitButton).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.error_message_check_email_password),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(login.isFinishing());
        assertTrue(accountManager.getUserRepository().findCurrent().isAnonymous());

        ((TextInputLayout) login.findViewById(R.id.signinPasswordTextField)).getEditText().setText("secret123");
        login.findViewById(R.id.submitButton).performClick();
        User user = landsOnHome(login, "member@example.com", face);
        // The messaging server and the offers SDK know the account.
        await(() -> TestJJApp.moEngageServer.getUserAttributes().values().stream().anyMatch(
                attributes -> user.remoteId.equals(attributes.get("USER_ATTRIBUTE_UNIQUE_ID"))
                        && "member@example.com".equals(attributes.get("USER_ATTRIBUTE_USER_EMAIL"))), 300);
        // The e-mail and membership points, set after the unique id, are sent under the user's uid.
        await(() -> Stream.of("USER_ATTRIBUTE_USER_EMAIL", "membership_status").allMatch(name ->
                TestJJApp.moEngageServer.getDataPoints().stream().anyMatch(p -> p.getAttributes().containsKey(name)
                        && JsonElementKt.JsonPrimitive(user.remoteId).equals(p.getIdentifiers().get("uid")))), 300);
        assertEquals(Map.of(MParticle.IdentityType.CustomerId, user.remoteId, MParticle.IdentityType.Email, "member@example.com"),
                MParticle.getInstance().Identity().getCurrentUser().getUserIdentities());
    }

    /** Job 12: the Facebook button's login result signs in the account that identity belongs to. */
    @Test
    public void guestSignsInWithFacebook() throws Exception {
        String face = account("fb@example.com", "facebook", "fb-42", "fb-token");
        LoginActivity activity = loginFromHome();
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
        landsOnHome(activity, "fb@example.com", face);
    }

    /** Job 13: the device's Google account, linked to an account, signs in to it. */
    @Test
    @Config(shadows = ShadowCredentialManager.class)
    public void guestSignsInWithGoogle() throws Exception {
        // The token's subject is "g-9".
        String idToken = "h.eyJzdWIiOiJnLTkifQ.s";
        String face = account("gee@example.com", "google", "g-9", idToken);
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("gee@example.com").setIdToken(idToken).build().getData());
        LoginActivity login = loginFromHome();
        login.findViewById(R.id.googlePlusButton).performClick();
        landsOnHome(login, "gee@example.com", face);
    }

    /**
     * Job 13: a Google account the server does not know yet signs up with its e-mail filled in; the
     * new account takes the guest's selfie, and home comes back.
     */
    @Test
    @Config(shadows = ShadowCredentialManager.class)
    public void guestSignsUpWithAnUnknownGoogleAccount() throws Exception {
        // The device's Google account; the token's subject is "g-7".
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("ann@example.com").setIdToken("h.eyJzdWIiOiJnLTcifQ.s").build().getData());
        LoginActivity login = loginFromHome();
        login.findViewById(R.id.googlePlusButton).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());

        // The e-mail comes from Google; only the password is typed.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        assertEquals("ann@example.com", ((TextInputLayout) signUp.findViewById(R.id.signupEmailTextField)).getEditText().getText().toString());
        ((TextInputLayout) signUp.findViewById(R.id.signupPasswordTextField)).getEditText().setText("secret123");
        signUp.findViewById(R.id.submitButton).performClick();
        await(signUp::isFinishing);
        User user = accountManager.getUserRepository().findCurrent();
        assertEquals("ann@example.com", user.email);
        assertFalse(user.isAnonymous());
        // The Google account is linked to the new one.
        assertEquals("g-7", ((IdentityRepository) graph.identityRepositoryProvider.get()).findForProvider("google").getProviderUid());

        // Sign-up answers the login screen: the new account has the guest's selfie, so home comes back.
        shadowOf(login).receiveResult(next, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        landsOnHome(login, "ann@example.com");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * A first start registers a guest, as the launcher does; the guest's selfie is uploaded, so home
     * opens. Its drawer's "Sign in" opens the login screen.
     */
    private LoginActivity loginFromHome() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // The launcher's codec check plays its test video on the player's timed messages.
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(accountManager.getUserRepository().findCurrent().isAnonymous());

        HeadsRepository heads = graph.headsRepositoryProvider.get();
        File image = File.createTempFile("face", ".png", app.getFilesDir());
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Head selfie = heads.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        guestsSelfie = new SaveHeadUseCase(heads, (JawRepository) graph.jawRepositoryProvider.get())
                .saveHead(selfie, heads.postHead(selfie).blockingFirst()).getRemoteId();

        home = Robolectric.buildActivity(RevampedHomeScreenActivity.class, started).setup();
        assertTrue(home.get().getBinding().navDrawerView.navigationView.getMenu().performIdentifierAction(R.id.nav_sign_in, 0));
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** The login screen closes on home, which shows the account (its drawer, its faces and the guest's selfie only). */
    private User landsOnHome(LoginActivity login, String email, String... faces) throws InterruptedException {
        await(login::isFinishing);
        home.pause().resume();
        User user = accountManager.getUserRepository().findCurrent();
        assertEquals(email, user.email);
        assertTrue(accountManager.isLoggedIn());
        View drawer = home.get().getBinding().navDrawerView.navigationView.getHeaderView(0);
        assertEquals(email, ((TextView) drawer.findViewById(R.id.email_text_view)).getText().toString());
        Set<String> expected = new HashSet<>(Arrays.asList(faces));
        expected.add(guestsSelfie);
        assertEquals(expected, graph.headsRepositoryProvider.get().findAll().stream()
                .map(Head::getRemoteId).collect(Collectors.toSet()));
        return user;
    }

    /**
     * An account on the stand-in server with a face of its own, and the social identity named (if
     * any) linked to it. Returns the face's id.
     */
    public static String account(String email, String provider, String uid, String token) throws Exception {
        String server = TestJJApp.appServer.baseUrl();
        post(server + "/v1/user", null, "{\"data\":{\"type\":\"users\",\"attributes\":{\"email\":\"" + email
                + "\",\"password\":\"secret123\",\"role\":\"user\"}}}");
        if (provider != null) {
            post(server + "/v1/identities", bearer(email), "{\"data\":{\"type\":\"identities\",\"attributes\":"
                    + "{\"identity-provider\":\"" + provider + "\",\"uid\":\"" + uid + "\",\"token\":\"" + token + "\"}}}");
        }
        return addFace(email);
    }

    /** Adds a face to the account on the stand-in server; returns its id. */
    public static String addFace(String email) throws Exception {
        String server = TestJJApp.appServer.baseUrl();
        return post(server + "/v1/heads", bearer(email), "{\"data\":{\"type\":\"heads\",\"attributes\":{\"asset\":\""
                + server + "/uploads/face.png\"}}}").getAsJsonObject("data").get("id").getAsString();
    }

    private static String bearer(String email) throws Exception {
        return post(TestJJApp.appServer.baseUrl() + "/v1/oauth/token", null, "{\"grant_type\":\"password\",\"username\":\"" + email
                + "\",\"password\":\"secret123\"}").get("access_token").getAsString();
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 100);
    }

    /** Idles the main looper until the condition holds (work on Rx io threads included), for up to tries × 0.1 s. */
    private static void await(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }
}
