/*
 * Registers and logs in a member, then places a Google ID-token credential in the shadow
 * credential manager before the account activity opens. The Google switch is turned on, then
 * turned off through a confirmation dialog. After each change the test waits on the identity
 * repository rather than on the switch, and then checks both. The analytics log line that carries
 * the member's remote id marks the end of the start-up sync, and the link is tried only after it.
 * The shadow's static deviceAccount is set before the screen is built, so the link step can find
 * it.
 */
package com.jalsanor.android.messages.features.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.credentials.Credential;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.repositories.IdentityRepository;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.utilities.google.ShadowCredentialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Job 18: a member links the device's Google account from the account screen, then unlinks it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowCredentialManager.class)
public class AccountSocialsTest {

    @Test
    public void linkAndUnlinkGoogle() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        ApiService api = (ApiService) component.provideApiServiceProvider.get();
        // The remote id is kept to recognize this member's own analytics log line among any
        // others.
        String remoteId = api.register(new UserRequest("link@example.org", "secret", "Lin", "user", "android")).blockingFirst().getRemoteId();
        api.login(new AccountProviderInfo("link@example.org", "secret")).blockingFirst();
        // The credential uses the Google ID-token type and the builder's data bundle, and its id
        // matches the member's e-mail.
        ShadowCredentialManager.deviceAccount = new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                new GoogleIdTokenCredential.Builder().setId("link@example.org").setIdToken("h.eyJzdWIiOiJnLTgifQ.s").build().getData());
        // The repository comes from the same component as the screen, so it holds the identities
        // the screen syncs and links.
        IdentityRepository identities = (IdentityRepository) component.identityRepositoryProvider.get();

        // setup() starts the screen's start-up sync, which the following wait lets finish.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The screen's start-up sync replaces the stored identities with the server's; it ends (setting this user as the
        // analytics user) before the link. An earlier test's sync still running may log its own user meanwhile.
        SignedInUser.await(() -> ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.equals("Setting user id: " + remoteId)));
        CompoundButton google = activity.findViewById(R.id.google_view).findViewById(R.id.switchView);
        // After the sync the member has no Google identity, so the switch starts off.
        assertFalse(google.isChecked());

        google.performClick();
        // The wait polls the repository for a Google identity. The assertions then check that it
        // is there and that the switch now reflects it.
        SignedInUser.await(() -> identities.findForProvider("google") != null);
        assertNotNull(identities.findForProvider("google"));
        assertTrue(google.isChecked());

        // Turning it off asks first; the identity is removed on the server, then here.
        google.performClick();
        // Idling lets the confirmation dialog show before it is fetched and its positive button is
        // pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The identity should leave the repository only after the server removes it, so the wait
        // targets the repository rather than the switch.
        SignedInUser.await(() -> identities.findForProvider("google") == null);
        assertNull(identities.findForProvider("google"));
        assertFalse(google.isChecked());
    }
}
