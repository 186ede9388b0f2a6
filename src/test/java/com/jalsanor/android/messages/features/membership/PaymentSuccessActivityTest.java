/*
 * Follows a monthly purchase from the join screen to the success screen. A plain activity stands
 * in for the account screen and launches join. A purchase queued in the billing client's test hook
 * answers the monthly button, and the test polls until join starts its next activity, then checks
 * the acknowledgement and the stored user's paid flag. The captured intent then starts the success
 * screen, whose image and back button are checked. The queued purchase is removed in the finally
 * block, so no later test receives it.
 */
package com.jalsanor.android.messages.features.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.features.account.WidgetUtils;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 49 and 52: a purchase from the account's join screen is verified with the server and
 * acknowledged, and the success screen shows and leads back to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentSuccessActivityTest {

    @Test
    public void aPurchaseFromTheAccountEndsOnTheSuccessScreen() throws Exception {
        // Kept for its app and graph fields, which supply the preferences and the user repository
        // below.
        SignedInUser user = new SignedInUser();
        // The account screen's membership widget opens the join screen.
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetUtils.launchJoinActivity(account);
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The store account pays for the monthly subscription when its flow opens.
        String sku = new ApplicationPreferences(user.app).getMonthlyPriceValue().getSku();
        // The product id comes from the monthly price setting, so the queued purchase matches what
        // the monthly button asks the store for.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.52\",\"packageName\":\"com.jalsanor.android.messages.fbmessenger\","
                + "\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-52\",\"purchaseTime\":0}", "signature");
        BillingClientImpl.addPurchaseForTest(purchase);
        try {
            join.findViewById(R.id.purchaseMonthlyButton).performClick();
            Intent next = null;
            // Up to 200 rounds of 20 ms; getNextStartedActivity removes the intent it returns, so
            // the loop keeps the first one found.
            for (int i = 0; i < 200 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                next = shadowOf(join).getNextStartedActivity();
            }
            assertNotNull(next);
            assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(join.isFinishing());
            // Read off the same Purchase object queued above.
            assertTrue(purchase.isAcknowledged());
            assertTrue(user.graph.userRepositoryProvider.get().findCurrent().isPaid);

            PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, next).setup().get();
            ImageView congratulations = success.findViewById(R.id.congratsImageView);
            // The drawable is set after setup, so this polls up to 100 rounds of 20 ms before
            // asserting.
            for (int i = 0; i < 100 && congratulations.getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(congratulations.getDrawable());
            Button back = success.findViewById(R.id.returnButton);
            // Compared against the string resource, so the check holds in any locale.
            assertEquals(user.app.getString(R.string.back_to_my_account), back.getText().toString());
            back.performClick();
            assertTrue(success.isFinishing());
        } finally {
            // Runs when an assertion fails too.
            BillingClientImpl.clearPurchasesForTest();
        }
    }
}
