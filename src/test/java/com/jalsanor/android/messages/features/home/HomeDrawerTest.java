/*
 * Opens home with one stored face, taps drawer items by menu id and reads back the intent each tap
 * started. The checks cover the account screen, sign-in with the anonymous-conversion flag, the
 * store's subscriptions page, the rate link on the market scheme, and a share whose wrapped send
 * intent carries the store link.
 */
package com.jalsanor.android.messages.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.account.AccountActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.onboarding.signin.LoginActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each item of the home drawer opens its screen, store page or share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeDrawerTest {

    @Test
    public void drawerItemsGoWhereTheyName() {
        Application app = ApplicationProvider.getApplicationContext();
        // With a face stored, home stays open instead of sending the user on to photo capture, so
        // its drawer can be reached.
        JJApp.Companion.getAppComponent(app).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup().get();
        Menu drawer = home.getBinding().navDrawerView.navigationView.getMenu();
        // Shared prefix of the subscription address and the shared text; the rate item uses the
        // market scheme instead.
        String store = "https://play.google.com/store/";

        assertEquals(AccountActivity.class.getName(), select(home, drawer, R.id.nav_account).getComponent().getClassName());
        Intent signIn = select(home, drawer, R.id.nav_sign_in);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The default is false, so a missing extra fails this check.
        assertTrue(signIn.getBooleanExtra("extra_convert_anonymous", false));
        assertEquals(store + "account/subscriptions?package=" + app.getPackageName(),
                select(home, drawer, R.id.nav_subscription).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), select(home, drawer, R.id.nav_rate_app).getDataString());
        // The started intent wraps the actual send intent in EXTRA_INTENT, which is unwrapped
        // before its action and text are checked.
        Intent share = select(home, drawer, R.id.nav_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store + "apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the drawer item and returns what it started. */
    private static Intent select(RevampedHomeScreenActivity home, Menu drawer, int item) {
        // performIdentifierAction returns true only when the item was handled; the started intent
        // is read at once, so each call returns the intent of its own tap, and a tap that started
        // nothing yields null.
        assertTrue(drawer.performIdentifierAction(item, 0));
        return shadowOf(home).getNextStartedActivity();
    }
}
