/*
 * Registers and logs in a free member through the app's own API service, then opens the account
 * activity under Robolectric and checks what it shows and what its controls start. Register, login
 * and the activity's start-up must run in that order, because the screen is expected to show the
 * member the login left signed in. Each tap is followed by idling the main looper, so its posted
 * work runs before the started intent, dialog or switch state is read. The started-activity queue
 * is read in tap order: the legal page first, then the paywall.
 */
package com.jalsanor.android.messages.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 53: the account screen of a signed-in free member: e-mail, membership, version, legal pages, upgrade, birthday alerts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreenTest {

    @Test
    public void freeMemberSeesMembershipLegalAndVersion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The component comes from the application, so the API calls go through the same
        // dependency graph the activity uses.
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        ApiService api = (ApiService) component.provideApiServiceProvider.get();
        // blockingFirst waits for the first emission, so registration has finished before login
        // starts, and both have finished before the activity is built.
        api.register(new UserRequest("free@example.org", "secret", "Fay", "user", "android")).blockingFirst();
        api.login(new AccountProviderInfo("free@example.org", "secret")).blockingFirst();

        // setup() takes the activity through create, start and resume, so its views exist and its
        // start-up loads have begun.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView email = activity.findViewById(R.id.emailView);
        TextView membership = activity.findViewById(R.id.membershipLabelView);
        // The expected label is built from two string resources joined by a newline, so it follows
        // whatever text the resources hold.
        String learnAbout = app.getString(R.string.learn_about) + "\n" + app.getString(R.string.membership);
        // The user and the membership status arrive separately.
        for (int i = 0; i < 100 && !("free@example.org".equals(email.getText().toString())
                && learnAbout.equals(membership.getText().toString())); i++) {
            // This is at most 100 rounds of 50 ms, about five seconds. Idling runs the main-thread
            // work that background loads have posted, and the loop stops early once both texts
            // match.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("free@example.org", email.getText().toString());
        assertEquals(learnAbout, membership.getText().toString());
        assertEquals("5.35.1 (4436)", ((TextView) activity.findViewById(R.id.versionView)).getText().toString());

        // Legal: the privacy policy opens in a browser tab.
        activity.findViewById(R.id.legalView).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the dialog shown most recently, and the cast to AlertDialog
        // reaches the list of legal entries.
        ListView legal = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id 2 pick the third entry in the list. The test expects that entry to be
        // the privacy policy.
        legal.performItemClick(legal.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the oldest intent not yet read. Consuming the legal intent
        // here leaves the paywall intent for the next check.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.site.example/privacy?readable=true", page.getDataString());

        // A free member's upgrade opens the paywall.
        activity.findViewById(R.id.upgradeButton).performClick();
        ShadowLooper.idleMainLooper();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinActivity.class.getName(), join.getComponent().getClassName());

        // Birthday alerts read the contacts: without access the switch falls back off; with it, alerts go on.
        CompoundButton birthdays = activity.findViewById(R.id.birthdays_view).findViewById(R.id.switchView);
        birthdays.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric denies a permission until it is granted, so this first tap runs without
        // contacts access.
        assertFalse(birthdays.isChecked());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        birthdays.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(birthdays.isChecked());
        // The flag is read straight from the preferences with a default of false, so a key that
        // was never written fails the check.
        assertTrue(new ApplicationPreferences(app).prefs.getBoolean("JalsaNor.Prefs.BirthdayAlertsEnabled", false));
    }
}
