/*
 * Registers and logs in a user on the test server through the app's API service, then verifies a
 * Play purchase through the subscription manager. It checks that the returned subscription is
 * inactive, that the fetched user is not paid, and that the user's first subscription has the same
 * remote id as the returned one.
 */
package com.jalsanor.android.messages.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.Purchase;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.entities.BillingEntity;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A purchase the server cannot verify is kept on the user's record and leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubscriptionManagerTest {

    /**
     * Taken from the app's Dagger graph in setUp, so it shares the API service and repositories
     * the app uses.
     */
    private SubscriptionManager subscriptionManager;

    @Before
    public void setUp() {
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext());
        subscriptionManager = graph.subscriptionManagerProvider.get();
        ApiService apiService = graph.provideApiServiceProvider.get();
        // Registration must come before login, since login uses the account it creates.
        apiService.register(new UserRequest("unverified-purchase@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        apiService.login(new AccountProviderInfo("unverified-purchase@example.org", "secret")).blockingFirst();
    }

    @Test
    public void unverifiedPurchaseLeavesTheUserUnpaid() throws Exception {
        // The purchase is built from the Play purchase JSON and a signature string; purchaseState
        // 0 is the purchased state in the billing library.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.jalsanor.android.messages.fbmessenger\","
                + "\"productId\":\"jj.monthly\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "signature");

        // Blocks until the manager emits its verification result.
        Subscription subscription = subscriptionManager.verifySubscription(purchase, new BillingEntity("jj.monthly", null)).blockingFirst();

        assertFalse(subscription.isActive);
        User user = subscriptionManager.userRepository.fetchUser().blockingFirst();
        assertFalse(user.isPaid);
        // The failed purchase is still stored on the user: its first subscription shares the
        // returned remote id.
        assertEquals(subscription.remoteId, user.subscriptions.get(0).remoteId);
    }
}
