package com.jalsanor.android.messages.features.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    @Test
    public void theTrailerPlaysOnAfterAPauseThatDoesNotStopTheScreen() throws Exception {
        ActivityController<PromoTrailerActivity> controller = Robolectric.buildActivity(PromoTrailerActivity.class).setup();
        PromoTrailerActivity activity = controller.get();
        // The video view hands over its prepared player of the trailer, which starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("trailer"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("trailer");
        player.prepare();
        shadowOf(activity.binding.videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());

        // A dialog over the screen pauses it without stopping it; back in front, the trailer plays on.
        controller.pause().resume();
        assertTrue(activity.isReady());
        assertTrue(player.isPlaying());
    }
}
