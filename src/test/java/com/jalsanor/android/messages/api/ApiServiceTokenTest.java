package com.jalsanor.android.messages.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsanor.android.messages.api.model.user.AuthRequest;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.api.model.user.UserResponse;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.authentication.OAuthToken;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.stubs.appserver.AppServer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in keeps the token, and an expired token is traded for a new one before an API call. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApiServiceTokenTest {

    private AppServer server;
    private ApiService apiService;
    private SecurePreferences securePreferences;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = AppServer.start();
        ApplicationPreferences appPreferences = new ApplicationPreferences(app);
        // The debug override points every base URL at the stand-in server.
        server.useFor(appPreferences.prefs);
        JalsanorEnvironmentDetails details = new EnvironmentModule().provideEnvironmentDetails(appPreferences);
        String url = details.jalsanorUrl;
        securePreferences = new SecurePreferences(app, "test-secure-preferences");
        NetworkingModule module = new NetworkingModule();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkingModule.HeaderInterceptor(app, securePreferences, null, details.jalsanorUrl.replaceFirst("^http://", "")))
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(UserRequest.class, new UserRequest.Serializer())
                .registerTypeAdapter(AuthRequest.class, new AuthRequest.Serializer())
                .create();
        PhoenixApi phoenixApi = module.providePhoenixApi(client,
                module.provideJsonApiConverterFactory(gson, module.provideResourceConverter(new ObjectMapper())), app, details);
        Retrofit proxy = new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        apiService = new ApiService(phoenixApi, proxy.create(ContentApi.class), proxy.create(AlgoliaProxyApi.class),
                proxy.create(ContentfulProxyApi.class), securePreferences, appPreferences,
                new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheCall() {
        apiService.register(new UserRequest("ann@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        // Tokens handed out from now on are already expired.
        server.tokenLifetime = 0;
        OAuthToken signIn = apiService.login(new AccountProviderInfo("ann@example.org", "secret")).blockingFirst();
        assertEquals(signIn.getAccessToken(), securePreferences.savedToken.getAccessToken());
        assertTrue(signIn.isExpired());

        server.tokenLifetime = 7200;
        UserResponse user = apiService.getUser().blockingFirst();

        assertEquals("ann@example.org", user.getEmail());
        OAuthToken saved = securePreferences.savedToken;
        assertNotEquals(signIn.getAccessToken(), saved.getAccessToken());
        assertTrue(!saved.isExpired());
    }

    @Test
    public void refusedSignInIsAnHttpErrorWithTheServersErrors() {
        apiService.register(new UserRequest("bob@example.org", "secret", "Bob", "member", "android")).blockingFirst();

        Throwable error = apiService.login(new AccountProviderInfo("bob@example.org", "wrong"))
                .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);

        RetrofitException e = (RetrofitException) error;
        assertEquals(RetrofitException.Kind.HTTP, e.kind);
        assertEquals(401, e.response.code());
        assertEquals("invalid_grant", e.errors.getErrors().get(0).getDetail());
        assertEquals(null, securePreferences.savedToken);
    }
}
