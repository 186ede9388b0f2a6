package com.jalsanor.android.messages.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.Purchase;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.api.model.user.AuthRequest;
import com.jalsanor.android.messages.api.model.user.SubscriptionRequest;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.AppModule;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.SubscriptionDao_Impl;
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl;
import com.jalsanor.android.messages.data.db.entities.BillingEntity;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository;
import com.jalsanor.android.messages.data.repositories.UserRepository;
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

/** A purchase the server cannot verify is kept on the user's record and leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubscriptionManagerTest {

    private AppServer server;
    private JalsaNorDatabase db;
    private SubscriptionManager subscriptionManager;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = AppServer.start();
        ApplicationPreferences appPreferences = new ApplicationPreferences(app);
        server.useFor(appPreferences.prefs);
        JalsanorEnvironmentDetails details = new EnvironmentModule().provideEnvironmentDetails(appPreferences);
        SecurePreferences securePreferences = new AppModule(app).provideSecPreferences(app);
        NetworkingModule module = new NetworkingModule();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkingModule.HeaderInterceptor(app, securePreferences, null, details.jalsanorUrl.replaceFirst("^http://", "")))
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(UserRequest.class, new UserRequest.Serializer())
                .registerTypeAdapter(AuthRequest.class, new AuthRequest.Serializer())
                .registerTypeAdapter(SubscriptionRequest.class, new SubscriptionRequest.Serializer())
                .create();
        PhoenixApi phoenixApi = module.providePhoenixApi(client,
                module.provideJsonApiConverterFactory(gson, module.provideResourceConverter(new ObjectMapper())), app, details);
        Retrofit proxy = new Retrofit.Builder().baseUrl(details.jalsanorUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        ApiService apiService = new ApiService(phoenixApi, proxy.create(ContentApi.class), proxy.create(AlgoliaProxyApi.class),
                proxy.create(ContentfulProxyApi.class), securePreferences, appPreferences,
                new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);
        // As DatabaseModule builds it.
        db = Room.databaseBuilder(app, JalsaNorDatabase.class, "JalsaNorMessages.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        subscriptionManager = new SubscriptionManager(apiService,
                new SubscriptionRepository((SubscriptionDao_Impl) db.subscriptionDao(), apiService),
                new UserRepository(apiService, (UserDao_Impl) db.userDao(), app));

        apiService.register(new UserRequest("ann@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        apiService.login(new AccountProviderInfo("ann@example.org", "secret")).blockingFirst();
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    @Test
    public void unverifiedPurchaseLeavesTheUserUnpaid() throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.jalsanor.android.messages.fbmessenger\","
                + "\"productId\":\"jj.monthly\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "signature");

        Subscription subscription = subscriptionManager.verifySubscription(purchase, new BillingEntity("jj.monthly", null)).blockingFirst();

        assertFalse(subscription.isActive);
        User user = subscriptionManager.userRepository.fetchUser().blockingFirst();
        assertFalse(user.isPaid);
        assertEquals(subscription.remoteId, user.subscriptions.get(0).remoteId);
    }
}
