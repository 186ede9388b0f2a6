/*
 * Drives the restore of an owned subscription end to end. A user is registered and signed in, a
 * purchase is placed in the billing client through its test hook, and a row for the product is put
 * in the billing DAO. The billing client then finds the purchase when the main looper runs,
 * verifies it with the server and acknowledges it. The test polls the repository's subscription
 * event until it reports Succeed, and the finally block clears the injected purchases so they
 * don't carry into later tests.
 */
package com.jalsanor.android.messages.data;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.entities.BillingEntity;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.shared.result.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 51: a subscription the store reports as owned is verified with the server, then acknowledged. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillingRestoreTest {

    @Test
    public void ownedSubscriptionIsVerifiedAndAcknowledged() throws Exception {
        JJApp app = (JJApp) RuntimeEnvironment.getApplication();
        try {
            DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
            ApiService api = (ApiService) component.provideApiServiceProvider.get();
            api.register(new UserRequest("restored-purchase@example.org", "secret", "Ann", "member", "android")).blockingFirst();
            // Signing in first means the verification request to the server is made for a
            // signed-in user.
            api.login(new AccountProviderInfo("restored-purchase@example.org", "secret")).blockingFirst();

            // The store account owns a monthly subscription whose purchase flow the app had started;
            // the billing client made at start-up queries it once it connects, when the main looper runs.
            Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.jalsanor.android.messages.fbmessenger\","
                    + "\"productId\":\"jj.monthly\",\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"purchaseTime\":0}", "signature");
            // The purchase must be added before the looper runs, because the client queries
            // purchases once it connects on the main looper.
            BillingClientImpl.addPurchaseForTest(purchase);
            BillingRepository billing = component.billingRepositoryProvider.get();
            // A row for the product's sku, standing for the purchase flow the app had started; the
            // last assert expects a successful verification to remove it.
            billing.getBillingDao().insert(new BillingEntity("jj.monthly", null));

            Object progress = null;
            // Up to 500 rounds of idling the main looper plus a 10 ms sleep, so at least five
            // seconds, reading the latest event's content each round and stopping early once it is
            // Succeed.
            for (int i = 0; i < 500 && !(progress instanceof BillingRepository.SubscriptionVerificationProgress.Succeed); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                Event<BillingRepository.SubscriptionVerificationProgress> event = billing.get_subscriptionSkuEvent().getValue();
                progress = event == null ? null : event.content;
            }
            // The message is the last progress seen, so a timeout reports the state the flow
            // stopped in, a failure variant or null.
            assertTrue(String.valueOf(progress), progress instanceof BillingRepository.SubscriptionVerificationProgress.Succeed);
            // Acknowledgement is checked on the same Purchase object that was injected into the
            // client.
            assertTrue(purchase.isAcknowledged());
            assertNull(billing.getBillingDao().findBySku("jj.monthly"));
        } finally {
            BillingClientImpl.clearPurchasesForTest();
        }
    }
}
