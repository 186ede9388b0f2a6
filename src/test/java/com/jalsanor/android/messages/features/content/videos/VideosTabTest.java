package com.jalsanor.android.messages.features.content.videos;

import static com.jalsanor.android.messages.SearchCards.card;
import androidx.test.core.app.ApplicationProvider;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.stubs.appserver.AppServer;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

/** The Videos tab's first page holds the music-video e-cards the search proxy finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideosTabTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = TestJJApp.appServer;
        server.putCard(card("1", "Music videos party", "music-videos-party", "Starring You Ecard"));
        server.putCard(card("2", "Birthday", "birthday", "Starring You Ecard"));
    }

    @Test
    public void firstPageHoldsTheMusicVideoEcards() {
        VideosFragment fragment = new VideosFragment();
        // As the fragment fills it when it is created.
        fragment.videosPresenter = new VideosPresenter(
                JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).dataSourceProvider.get());

        List<? extends ContentItem> items = fragment.fetchPageItems(30, 1, new Date()).blockingFirst();

        assertEquals(1, items.size());
        assertEquals("music-videos-party", items.get(0).getShortName());
    }
}
