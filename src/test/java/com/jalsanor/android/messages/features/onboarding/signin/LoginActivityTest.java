package com.jalsanor.android.messages.features.onboarding.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.managers.AccountManager;
import com.google.android.material.textfield.TextInputLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An existing member signs in with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {

    @Test
    public void signInWithEmailAndPassword() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The member already has an account on the server.
        HttpURLConnection c = (HttpURLConnection) new URL(TestJJApp.appServer.baseUrl() + "/v1/user").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"data\":{\"type\":\"users\",\"attributes\":{\"email\":\"member@example.com\",\"password\":\"secret123\",\"role\":\"user\"}}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, c.getResponseCode());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.signinEmailTextField)).getEditText().setText("member@example.com");
        ((TextInputLayout) activity.findViewById(R.id.signinPasswordTextField)).getEditText().setText("secret123");
        activity.findViewById(R.id.submitButton).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        AccountManager accountManager = (AccountManager) JJApp.Companion.getAppComponent(app).accountManagerProvider.get();
        assertTrue(accountManager.isLoggedIn());
        assertEquals("member@example.com", accountManager.getUserRepository().findCurrent().email);
    }
}
