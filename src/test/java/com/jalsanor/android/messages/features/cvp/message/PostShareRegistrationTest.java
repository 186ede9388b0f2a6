package com.jalsanor.android.messages.features.cvp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.credentials.Credential;
import android.view.View;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.api.model.user.HeadResponse;
import com.jalsanor.android.messages.api.model.user.PersonResponse;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.onboarding.launch.PostShareSceneFragment;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;
import com.jalsanor.android.messages.features.onboarding.signup.SignUpActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.utilities.google.ShadowCredentialManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 16: a guest who has just shared a GIF is asked to register, over a scene of what was shared;
 * the account it signs up or signs in to takes its faces and people, and the share screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PostShareRegistrationTest {

    private SignedInUser guest;
    private Set<String> faces;
    private ApplicationPreferences preferences;
    private ActivityController<ShareMessageActivity> shareScreen;
    private ShareMessageActivity share;
    private ShadowActivity.IntentForResult prompt;
    private ActivityController<LaunchActivity> promptScreen;
    private ActivityController<SignUpActivity> signUpScreen;

    @Test
    public void guestSignsUpFromThePrompt() throws Exception {
        LaunchActivity launch = promptAfterSharing();
        launch.findViewById(R.id.emailButton).performClick();
        // The prompt stays and waits for the sign-up.
        assertFalse(launch.isFinishing());
        ShadowActivity.IntentForResult next = shadowOf(launch).getNextStartedActivityForResult();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, new Intent(next.intent)).setup().get();
        ((TextInputLayout) signUp.findViewById(R.id.signupEmailTextField)).getEditText().setText("sharer@example.com");
        ((TextInputLayout) signUp.findViewById(R.id.signupPasswordTextField)).getEditText().setText("secret123");
        submitAndReturnToThePrompt(launch, next, signUp, "sharer@example.com");
    }

    @Test
    public void guestSignsInFromThePrompt() throws Exception {
        LaunchActivity launch = promptAfterSharing();
        guest.api.register(new UserRequest("sharing-member@example.com", "secret123", null, "user", "android")).blockingFirst();
        launch.findViewById(R.id.signInButtonLight).performClick();
        assertFalse(launch.isFinishing());
        ShadowActivity.IntentForResult next = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
        ((TextInputLayout) login.findViewById(R.id.signinEmailTextField)).getEditText().setText("sharing-member@example.com");
        ((TextInputLayout) login.findViewById(R.id.signinPasswordTextField)).getEditText().setText("secret123");
        submitAndReturnToThePrompt(launch, next, login, "sharing-member@example.com");
    }

    /** Job 16: Google with an account the server does not know signs up from the prompt, converting the guest. */
    @Test
    @Config(shadows = ShadowCredentialManager.class)
    public void guestSignsUpWithGoogleFromThePrompt() throws Exception {
        LaunchActivity launch = promptAfterSharing();
        // The device's Google account; the token's subject is "g-16".
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("google-sharer@example.com").setIdToken("h.eyJzdWIiOiJnLTE2In0.s").build().getData());
        launch.findViewById(R.id.googlePlusButton).performClick();
        SignedInUser.await(() -> shadowOf(launch).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(launch).getNextStartedActivityForResult();
        signUpScreen = Robolectric.buildActivity(SignUpActivity.class, next.intent).setup();
        SignUpActivity signUp = signUpScreen.get();
        // The e-mail comes from Google; only the password is typed.
        ((TextInputLayout) signUp.findViewById(R.id.signupPasswordTextField)).getEditText().setText("secret123");
        submitAndReturnToThePrompt(launch, next, signUp, "google-sharer@example.com");
    }

    /** The sign-up or sign-in form is sent; its result goes back to the prompt, which ends on the share screen. */
    private void submitAndReturnToThePrompt(LaunchActivity launch, ShadowActivity.IntentForResult next, Activity form, String email)
            throws Exception {
        form.findViewById(R.id.submitButton).performClick();
        SignedInUser.await(form::isFinishing);
        shadowOf(launch).receiveResult(next.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        backOnTheShareScreenWithTheGuestsFaces(launch, email);
    }

    /**
     * The share screen is left: its share fragment leaves the process-wide event bus, which outlives the test;
     * left on it, the fragment would take a later test's exports as shares of this (now registered) user and
     * start the offers SDK over this test's activity. The sign-up and the prompt opened here are closed too, and
     * the device's Google account is taken away.
     */
    @After
    public void leaveTheShareScreen() {
        ShadowCredentialManager.deviceAccount = null;
        if (signUpScreen != null) signUpScreen.close();
        if (promptScreen != null) promptScreen.close();
        if (shareScreen != null) shareScreen.close();
    }

    /** A guest with two faces, one of them Ann's, shares a GIF; the prompt opens and stays. */
    private LaunchActivity promptAfterSharing() throws Exception {
        guest = new SignedInUser();
        Head annsFace = guest.uploadFace(true);
        faces = Set.of(annsFace.getRemoteId(), guest.uploadFace(false).getRemoteId());
        PersonsRepository persons = guest.graph.personsRepositoryProvider.get();
        Person ann = persons.insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        guest.heads.updateHeadWithPerson(annsFace.getId(), ann.getId());
        persons.postPerson(persons.find(ann.getId())).blockingFirst();
        // Remote config has turned the post-share registration on, and the offer sheet for every second share.
        preferences = new ApplicationPreferences(guest.app);
        String everySecondShare = "{\"display\":true,\"content_type\":{\"free\":{\"frequency\":2}}}";
        preferences.prefs.edit()
                .putBoolean("PREFS_SHOW_POST_SHARE_REGISTRATION", true)
                .putString("PREFS_POST_GIF_SHARE_ROKT", "{\"user_type\":{\"anon\":" + everySecondShare + ",\"registered\":" + everySecondShare + "}}")
                .commit();

        // The GIF was found on the GIFs tab.
        ((AnalyticsHelper) guest.graph.analyticsHelperProvider.get()).setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseGifs);
        Message message = new Gson().fromJson("{\"id\":\"m1\",\"name\":\"Dance\",\"shortName\":\"dance\","
                + "\"updatedAt\":\"2024-01-01T00:00:00Z\",\"isStarringYou\":true,\"type\":\"gif\",\"assets\":{}}", Message.class);
        shareScreen = Robolectric.buildActivity(ShareMessageActivity.class,
                new Intent(guest.app, ShareMessageActivity.class).putExtra("message", message)).setup();
        share = shareScreen.get();
        ShadowLooper.idleMainLooper();
        // The export pipeline (renderer and GIF encoder) cannot run here: its end is the share callback.
        ((ShareAppsFragment) share.getSupportFragmentManager().findFragmentById(R.id.share_fragment)).onContentShared();
        ShadowLooper.idleMainLooper();

        prompt = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(LaunchActivity.class.getName(), prompt.intent.getComponent().getClassName());
        promptScreen = Robolectric.buildActivity(LaunchActivity.class, prompt.intent).setup();
        LaunchActivity launch = promptScreen.get();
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
        return launch;
    }

    /**
     * The account has the guest's faces and Ann, on the server and on the device; the prompt closes and
     * the share screen goes on, counting the share for the account.
     */
    private void backOnTheShareScreenWithTheGuestsFaces(LaunchActivity launch, String email) {
        User user = ((AccountManager) guest.graph.accountManagerProvider.get()).getUserRepository().findCurrent();
        assertEquals(email, user.email);
        assertFalse(user.isAnonymous());
        assertEquals(faces, guest.serverHeads().stream().map(HeadResponse::getId).collect(Collectors.toSet()));
        assertEquals(List.of("Ann"), guest.serverPeople().stream().map(PersonResponse::getName).collect(Collectors.toList()));
        assertEquals(faces, guest.heads.findAll().stream().map(Head::getRemoteId).collect(Collectors.toSet()));
        assertEquals(List.of("Ann"), guest.graph.personsRepositoryProvider.get().findAll().stream().map(Person::getName).collect(Collectors.toList()));

        assertTrue(launch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(launch).getResultCode());
        shadowOf(share).receiveResult(prompt.intent, shadowOf(launch).getResultCode(), shadowOf(launch).getResultIntent());
        assertEquals(1, preferences.prefs.getInt("PREFS_ROKT_SHARE_COUNT_registered_free", 0));
    }
}
