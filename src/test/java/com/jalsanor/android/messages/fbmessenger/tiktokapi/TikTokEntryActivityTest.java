package com.jalsanor.android.messages.fbmessenger.tiktokapi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.open.tiktok.TikTokOpenApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TikTok's sign-in answer reaches the entry activity, which clears the pending share and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TikTokEntryActivityTest {

    @Test
    public void anAuthorizationAnswerClearsThePendingShare() {
        Context app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("JalsaNor.Prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("JalsaNor.Prefs.CurrentShareActivity", "tiktok").commit();
        Intent answer = new Intent(app, TikTokEntryActivity.class)
                .putExtra(TikTokOpenApi.EXTRA_TYPE, TikTokOpenApi.TYPE_AUTH_RESPONSE)
                .putExtra("tiktok.open.error_code", 0);
        TikTokEntryActivity activity = Robolectric.buildActivity(TikTokEntryActivity.class, answer).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(prefs.getString("JalsaNor.Prefs.CurrentShareActivity", null));
    }
}
