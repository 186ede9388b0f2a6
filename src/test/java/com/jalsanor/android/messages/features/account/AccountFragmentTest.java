/*
 * Signs a user in, opens AccountActivity, taps the logout button and confirms the dialog, idling
 * the main looper after each step so posted work runs. After confirmation the account manager
 * reports signed out, the next started activity is LaunchActivity, and the account activity is
 * finishing.
 */
package com.jalsanor.android.messages.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user signs out from the account screen and is sent back to the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountFragmentTest {

    @Test
    public void signOutFromTheAccountScreen() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        AccountManager accountManager = (AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get();
        // Constructing SignedInUser signs a user in, as the assert right after shows; the object
        // itself is not kept.
        new SignedInUser();
        assertTrue(accountManager.isLoggedIn());

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The tap brings up an AlertDialog, taken below as the latest dialog; its positive button
        // confirms the sign-out.
        activity.findViewById(R.id.logoutButton).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the confirmation run before the sign-out, the navigation
        // and the finishing are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(accountManager.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
