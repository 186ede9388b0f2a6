package com.jalsanor.android.messages.features.membership.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.BillingRepository;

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
}
