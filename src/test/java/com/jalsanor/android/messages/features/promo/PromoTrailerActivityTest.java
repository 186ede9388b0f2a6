package com.jalsanor.android.messages.features.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The promo trailer screen opens on its bundled trailer; "watch now" closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PromoTrailerActivityTest {

    @Test
    public void theTrailerOpensAndWatchNowCloses() {
        PromoTrailerActivity activity = Robolectric.buildActivity(PromoTrailerActivity.class).setup().get();
        // No decoder here: the player is never prepared, so the controls report not ready.
        assertEquals(false, activity.isReady());
        assertEquals(View.GONE, activity.binding.playbackControls.mToggleFullScreen.getVisibility());
        activity.binding.watchNowButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
