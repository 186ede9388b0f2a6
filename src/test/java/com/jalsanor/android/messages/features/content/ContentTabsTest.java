package com.jalsanor.android.messages.features.content;

import static com.jalsanor.android.messages.SearchCards.card;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity;
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.message.MessageViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.video.VideoViewHolder;
import com.jalsanor.stubs.appserver.AppServer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: home's GIFs, Videos and Shorties tabs show the templates of their kind; a GIF opens its screen, a clip its preview. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContentTabsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestJJApp.appServer;
        server.putCard(card("1", "Music videos party", "music-videos-party", "Starring You Ecard"));
        server.putCard(card("2", "Birthday", "birthday", "Starring You Ecard"));
        JsonObject clip = card("3", "Dance", "dance-clip", "Starring You Clip");
        clip.addProperty("mobileMp4Video", TestJJApp.serveTemplate("card.mp4", "dance.mp4"));
        server.putCard(clip);
        JsonObject gif = card("4", "Wave", "wave-gif", "Starring You Gif");
        gif.addProperty("video", TestJJApp.serveTemplate("template.mp4", "wave.mp4"));
        server.putCard(gif);
    }

    @Test
    public void eachTabShowsItsKindAndATapOpensIt() throws Exception {
        // Home sends a user with no face to photo capture, so one face is stored first; GIF tiles play with it.
        SignedInUser.insertLocalFace();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RevampedHomeScreenActivity.launch(caller, "GIFs");
        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();

        // A playing GIF's tap opens its screen and tells the messaging server.
        MessageViewHolder gifTile = (MessageViewHolder) firstTile(home);
        // The player starts on the player manager's next tick, so the main looper's clock moves on.
        for (int i = 0; i < 1000 && !(gifTile.getMDirector() != null && gifTile.getMDirector().isPlaying()); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(gifTile.getMDirector().isPlaying());
        // A GIF loops: past the end of its one-second template it still plays, so its tap still opens it.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(gifTile.getMDirector().isPlaying());
        gifTile.itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent gif = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareMessageActivity.class.getName(), gif.getComponent().getClassName());
        assertEquals("wave-gif", ((Message) gif.getParcelableExtra("message")).getShortName());
        BooleanSupplier viewGif = () -> TestJJApp.moEngageServer.getDataPoints().stream().anyMatch(p -> p.getAction().equals("View")
                && "\"viewGIF\"".equals(String.valueOf(p.getAttributes().get("View"))));
        for (int i = 0; i < 300 && !viewGif.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(viewGif.getAsBoolean());

        home.getBinding().revampedViewPager.setCurrentItem(3);
        assertEquals("music-videos-party", ((VideoViewHolder) firstTile(home)).mCard.getShortName());

        home.getBinding().revampedViewPager.setCurrentItem(2);
        firstTile(home).itemView.performClick();
        Intent clip = shadowOf(home).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("dance-clip", ((Card) clip.getParcelableExtra("extra_card")).getShortName());
    }

    /** The first tile of the tab home shows, once its first page has loaded (io scheduler, then the main looper). */
    private static RecyclerView.ViewHolder firstTile(RevampedHomeScreenActivity home) throws InterruptedException {
        RecyclerView.ViewHolder[] tile = new RecyclerView.ViewHolder[1];
        SignedInUser.await(() -> home.getCurrentFragment() != null && home.getCurrentFragment().getView() != null
                && (tile[0] = ((RecyclerView) home.getCurrentFragment().requireView().findViewById(R.id.recyclerView))
                        .findViewHolderForAdapterPosition(0)) instanceof SearchableViewHolder);
        return tile[0];
    }
}
