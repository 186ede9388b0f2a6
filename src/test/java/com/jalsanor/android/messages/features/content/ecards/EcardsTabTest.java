package com.jalsanor.android.messages.features.content.ecards;

import static com.jalsanor.android.messages.SearchCards.card;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Category;
import com.jalsanor.android.messages.features.content.ecards.usecases.EcardsResult;
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel;
import com.jalsanor.stubs.appserver.AppServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The eCards tab loads the content page's categories, each filled with the e-cards found for it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EcardsTabTest {

    private AppServer server;
    private EcardsViewModel viewModel;

    @Before
    public void setUp() {
        server = TestJJApp.appServer;
        viewModel = (EcardsViewModel) JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).ecardsViewModelProvider.get();

        server.putContent("pages", "category", page("category", module("Birthday", "birthday")));
        server.putContent("pages", "category-icons", page("category-icons", module("Birthday", "birthday")));
        server.putCard(card("1", "Birthday cake", "birthday-cake"));
        server.putCard(card("2", "Thank you", "thank-you"));
    }

    @Test
    public void categoriesComeWithTheirEcards() throws Exception {
        viewModel.fetchEcardsCategories();
        // The load runs on the io scheduler and is published on the main looper.
        for (int i = 0; i < 200 && viewModel.ecardsCategoriesLiveData.getValue() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        EcardsResult result = viewModel.ecardsCategoriesLiveData.getValue();
        assertNotNull(result);
        assertNull(result.getThrowable());
        assertEquals(1, result.getCategories().size());
        Category category = result.getCategoriesWithItems().get(0);
        assertEquals("Birthday", category.getName());
        assertEquals(1, category.getItems().size());
        assertEquals("birthday-cake", category.getItems().get(0).getShortName());
    }

    private static JsonObject page(String slug, JsonObject module) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", slug);
        attributes.addProperty("name", slug);
        attributes.addProperty("title", slug);
        JsonArray modules = new JsonArray();
        modules.add(module);
        attributes.add("page-modules", modules);
        JsonObject data = new JsonObject();
        data.add("attributes", attributes);
        return data;
    }

    private static JsonObject module(String header, String query) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("mobile-header", header);
        attributes.addProperty("description", "");
        attributes.addProperty("query", query);
        attributes.addProperty("full-image", "http://127.0.0.1/" + query + "-full.png");
        attributes.addProperty("icon-image", "http://127.0.0.1/" + query + ".png");
        JsonObject module = new JsonObject();
        module.addProperty("id", query);
        module.addProperty("type", "page-module");
        module.add("attributes", attributes);
        return module;
    }
}
