/*
 * Checks the token handling of the app's ApiService against the test app's server. A sign-in
 * stores its OAuthToken in the service's secure preferences, and an expired stored token is
 * replaced before a call goes out. A refused sign-in surfaces as a RetrofitException of kind HTTP,
 * carrying the server's parsed errors, and nothing is stored. Each test registers its own account
 * first, and reads results with blockingFirst or a test observer so the calls end before the
 * asserts.
 */
package com.jalsanor.android.messages.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.api.model.user.UserResponse;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.OAuthToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in keeps the token, and an expired token is traded for a new one before an API call. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApiServiceTokenTest {

    private ApiService apiService;

    @Before
    public void setUp() {
        // The service comes from the app's dependency graph, so it carries the same HTTP client
        // and secure preferences the app itself uses.
        apiService = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).provideApiServiceProvider.get();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() {
        apiService.register(new UserRequest("token-refresh@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        // The sign-in's token is handed out already expired.
        TestJJApp.appServer.tokenLifetime = 0;
        OAuthToken signIn = apiService.login(new AccountProviderInfo("token-refresh@example.org", "secret")).blockingFirst();
        // Restored right after sign-in so the token issued by the refresh is not already expired,
        // which the last assert checks.
        TestJJApp.appServer.tokenLifetime = 7200;
        assertEquals(signIn.getAccessToken(), apiService.securePreferences.savedToken.getAccessToken());
        assertTrue(signIn.isExpired());

        // The call is made while the stored token is expired; the asserts below show it was
        // exchanged for a different, unexpired token and the request still reached the user's
        // record.
        UserResponse user = apiService.getUser().blockingFirst();

        assertEquals("token-refresh@example.org", user.getEmail());
        OAuthToken saved = apiService.securePreferences.savedToken;
        assertNotEquals(signIn.getAccessToken(), saved.getAccessToken());
        assertTrue(!saved.isExpired());
    }

    @Test
    public void refusedSignInIsAnHttpErrorWithTheServersErrors() {
        apiService.register(new UserRequest("token-refused@example.org", "secret", "Bob", "member", "android")).blockingFirst();

        // A wrong password: the observer waits up to ten seconds for the stream to end and takes
        // its first error, so the login is expected to fail rather than emit a token.
        Throwable error = apiService.login(new AccountProviderInfo("token-refused@example.org", "wrong"))
                .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);

        // The cast is part of the check, since any other exception type fails the test here.
        RetrofitException e = (RetrofitException) error;
        assertEquals(RetrofitException.Kind.HTTP, e.kind);
        assertEquals(401, e.response.code());
        assertEquals("invalid_grant", e.errors.getErrors().get(0).getDetail());
        // A refused sign-in leaves no token saved.
        assertEquals(null, apiService.securePreferences.savedToken);
    }
}
