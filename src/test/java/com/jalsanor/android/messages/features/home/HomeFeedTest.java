/*
 * Seeds the stub app server with a home page holding one module and two cards, stores a face,
 * opens home, then waits for the sections list to fill. The assertions expect exactly one row,
 * named after the module, holding only the birthday-cake card, so the thank-you card being left
 * out shows the row holds only what its query finds.
 */
package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.SearchCards;
import static com.jalsanor.android.messages.SearchCards.card;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.app.features.previewable.PreviewableSection;
import com.jalsanor.app.features.previewable.PreviewableSectionAdapter;
import com.jalsanor.stubs.appserver.AppServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import java.util.Date;
import java.util.List;

/** Job 32: home shows one row per section of the home page, holding the templates its query finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeFeedTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = TestJJApp.appServer;
        // The page is stored under the same key as the id and name homePage writes; the module's
        // second argument is the name the row shows.
        server.putContent("pages", "app-home-screen", homePage(SearchCards.module("birthdays", "Birthday cards", "birthday")));
        server.putCard(card("1", "Birthday cake", "birthday-cake"));
        // A card that must not appear in the row, which gives the single-item assertion its
        // meaning.
        server.putCard(card("2", "Thank you", "thank-you"));
        // Home sends a user with no face to photo capture, so one face is stored first.
        JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).headsRepositoryProvider.get().insertLocalHead(
                new Head(0, null, "http://127.0.0.1/head.png", false, Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
    }

    @Test
    public void homeSectionsHoldTheTemplatesTheirQueryFinds() throws Exception {
        RevampedHomeScreenActivity home = Robolectric.buildActivity(RevampedHomeScreenActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.revampedHomeHorizontalLists);
        // The sections load on the io scheduler and are posted to the main looper.
        for (int i = 0; i < 200 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            // Sleeping first gives the io thread time to finish before the main looper is drained;
            // after 200 rounds of about 25 ms the loop gives up and the assertions below fail.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        // Only one section is expected, and it must be a horizontal list, or the cast two lines
        // down throws.
        List<PreviewableSection> sections = ((PreviewableSectionAdapter) rows.getAdapter()).getData();
        assertEquals(1, sections.size());
        PreviewableSection.HorizontalList row = (PreviewableSection.HorizontalList) sections.get(0);
        assertEquals("Birthday cards", row.getName());
        assertEquals(1, row.getPreviewables().size());
        assertEquals("birthday-cake", row.getPreviewables().get(0).getShortName());
    }

    /**
     * Builds a page object whose attributes hold the id, name, title and a page-modules array
     * containing the one module, wrapped under a data-style outer object.
     */
    private static JsonObject homePage(JsonObject module) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", "app-home-screen");
        attributes.addProperty("name", "app-home-screen");
        attributes.addProperty("title", "Home");
        JsonArray modules = new JsonArray();
        modules.add(module);
        attributes.add("page-modules", modules);
        JsonObject data = new JsonObject();
        data.add("attributes", attributes);
        return data;
    }
}
