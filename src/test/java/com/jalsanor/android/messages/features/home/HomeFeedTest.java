package com.jalsanor.android.messages.features.home;

import com.jalsanor.android.messages.SearchCards;
import static com.jalsanor.android.messages.SearchCards.card;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.features.home.viewModel.FilteredContentItemModel;
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel;
import com.jalsanor.app.features.previewable.PreviewableSection;
import com.jalsanor.stubs.appserver.AppServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The home feed shows one row per section of the home page, holding the templates its query finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeFeedTest {

    private AppServer server;
    private RevampedHomeScreenViewModel viewModel;

    @Before
    public void setUp() {
        server = TestJJApp.appServer;
        viewModel = (RevampedHomeScreenViewModel) JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).revampedHomeScreenViewModelProvider.get();

        server.putContent("pages", "app-home-screen", homePage(SearchCards.module("birthdays", "Birthday cards", "birthday")));
        server.putCard(card("1", "Birthday cake", "birthday-cake"));
        server.putCard(card("2", "Thank you", "thank-you"));
    }

    @Test
    public void homeSectionsHoldTheTemplatesTheirQueryFinds() throws Exception {
        viewModel.refresh();
        // The sections load on the io scheduler and are posted to the main looper.
        for (int i = 0; i < 200 && viewModel.getContentItemsLiveData().getValue() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        FilteredContentItemModel model = viewModel.getContentItemsLiveData().getValue();
        assertNotNull(model);
        assertEquals(1, model.getItems().size());
        PreviewableSection.HorizontalList row = (PreviewableSection.HorizontalList) model.getItems().get(0);
        assertEquals("Birthday cards", row.getName());
        assertEquals(1, row.getPreviewables().size());
        assertEquals("birthday-cake", row.getPreviewables().get(0).getShortName());
    }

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
