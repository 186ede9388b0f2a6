package com.jalsanor.android.messages.features.membership.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.BillingRepository;
import com.jalsanor.android.messages.features.membership.PaymentSuccessActivity;
import com.jalsanor.android.messages.ui.widgets.toggle.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 49: the paywall shows the remote price-test variant with store prices; leaving the store flow keeps it in force. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JoinActivityTest {

    @Test
    public void pillPaywallShowsPricesAndACancelledPurchaseKeepsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ApplicationPreferences preferences = new ApplicationPreferences(app);
        // An earlier remote config fetch chose the pill variant and the $4.99 monthly price test.
        preferences.prefs.edit().putString("PREFS_SHOW_PAGATE_VERSION", "pill")
                .putString("PREFS_SUBSCRIPTION_MONTHLY", "sub499").commit();
        Intent intent = new Intent("com.jalsanor.messages.paywall.join").setPackage(app.getPackageName());
        assertEquals(JoinActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pillVariantContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.joinButtonsContainer).getVisibility());
        // A tap before the store has priced this product only loads the price.
        Button monthly = activity.findViewById(R.id.pillMonthlyButton);
        monthly.performClick();
        for (int i = 0; i < 100 && !monthly.getText().toString().endsWith("/ month"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(monthly.getText().toString(), monthly.getText().toString().endsWith("/ month"));

        // The store flow opens and the user backs out of it.
        monthly.performClick();
        ShadowLooper.idleMainLooper();
        BillingRepository billing = JJApp.Companion.getAppComponent(app).billingRepositoryProvider.get();
        String sku = preferences.getMonthlyPriceValue().getSku();
        assertEquals(JalsaNorBillingClient.PurchaseResult.PurchaseCancelled.INSTANCE,
                billing.getJalsaNorBillingClient().get_purchaseUpdate().getValue());
        // Backing out forgets the started purchase; nothing is paid.
        assertNull(billing.getBillingDao().findBySku(sku));
        assertFalse(preferences.prefs.contains("PREFS_PENDING_SUBSCRIPTION"));
        assertFalse(activity.isFinishing());
    }

    /**
     * The toggle variant buys the plan its toggle is set to; a purchase the store reported as
     * acknowledged at start is no purchase of this screen's.
     */
    @Test
    public void toggleVariantBuysThePlanItIsSetTo() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ApplicationPreferences preferences = new ApplicationPreferences(app);
        preferences.prefs.edit().putString("PREFS_SHOW_PAGATE_VERSION", "toggle").commit();
        ApiService api = (ApiService) JJApp.Companion.getAppComponent(app).provideApiServiceProvider.get();
        api.register(new UserRequest("toggle-join@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        api.login(new AccountProviderInfo("toggle-join@example.org", "secret")).blockingFirst();
        String monthlySku = preferences.getMonthlyPriceValue().getSku();
        try {
            // The store account holds a yearly purchase acknowledged long ago, which the billing client
            // reports once it connects at start, and the monthly one its flow will answer with.
            BillingClientImpl.addPurchaseForTest(new Purchase("{\"orderId\":\"GPA.0\",\"productId\":\""
                    + preferences.getYearlyPriceValue().getSku() + "\",\"purchaseToken\":\"old\",\"purchaseState\":0,\"acknowledged\":true}", "signature"));
            BillingClientImpl.addPurchaseForTest(new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\""
                    + monthlySku + "\",\"purchaseToken\":\"token-2\",\"purchaseState\":0}", "signature"));
            BillingRepository billing = JJApp.Companion.getAppComponent(app).billingRepositoryProvider.get();
            for (int i = 0; i < 100 && billing.get_subscriptionSkuEvent().getValue() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }

            JoinActivity activity = Robolectric.buildActivity(JoinActivity.class,
                    new Intent("com.jalsanor.messages.paywall.join").setPackage(app.getPackageName())).setup().get();
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());
            ToggleButton toggle = activity.findViewById(R.id.toggleSubs);
            TextView buy = activity.findViewById(R.id.subsToggleButton);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.toggleVariantContainer).getVisibility());
            assertTrue(toggle.getDrawable() != null && toggle.isChecked());
            for (int i = 0; i < 100 && !buy.getText().toString().endsWith("/ year"); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(buy.getText().toString(), buy.getText().toString().endsWith("/ year"));

            // Set to monthly, the button shows and buys the monthly plan.
            toggle.performClick();
            assertTrue(buy.getText().toString(), buy.getText().toString().endsWith("/ month"));
            buy.performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(activity.isFinishing());
            assertEquals(PaymentSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BillingClientImpl.clearPurchasesForTest();
        }
    }
}
