/*
 * Opens the sign-up screen through its launch helper, submits an e-mail and password, and waits
 * for the screen to finish. It then checks that the account manager holds a logged-in user with
 * that address.
 */
package com.jalsanor.android.messages.features.onboarding.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.managers.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A new user creates an account with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignUpActivityTest {

    @Test
    public void createAccountWithEmailAndPassword() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A bare activity serves as the caller: Robolectric records the intent that launch starts
        // instead of opening it, and the next line builds the sign-up screen from that recorded
        // intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SignUpActivity.launch(caller, null, false, null);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.signupEmailTextField)).getEditText().setText("new@example.com");
        ((TextInputLayout) activity.findViewById(R.id.signupPasswordTextField)).getEditText().setText("secret123");
        activity.findViewById(R.id.submitButton).performClick();
        // Finishing marks the end of the sign-up request; each round idles the main looper and
        // sleeps 100 ms, giving up after about 10 s.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Checked again because the loop also ends on timeout.
        assertTrue(activity.isFinishing());
        AccountManager accountManager = (AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get();
        assertTrue(accountManager.isLoggedIn());
        assertEquals("new@example.com", accountManager.getUserRepository().findCurrent().email);
    }
}
