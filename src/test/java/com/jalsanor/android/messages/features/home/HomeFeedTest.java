package com.jalsanor.android.messages.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.home.useCases.UpcomingDatesUsesCases;
import com.jalsanor.android.messages.features.home.viewModel.FilteredContentItemModel;
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.previewable.PreviewableSection;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;
import com.jalsanor.stubs.appserver.AppServer;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home feed shows one row per section of the home page, holding the templates its query finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HomeFeedTest {

    private AppServer server;
    private JalsaNorDatabase db;
    private RevampedHomeScreenViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = AppServer.start();
        ApplicationPreferences appPreferences = new ApplicationPreferences(app);
        server.useFor(appPreferences.prefs);
        JalsanorEnvironmentDetails details = new EnvironmentModule().provideEnvironmentDetails(appPreferences);
        OkHttpClient client = new OkHttpClient();
        Json json = JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            return kotlin.Unit.INSTANCE;
        });
        Retrofit proxy = new Retrofit.Builder().baseUrl(details.algoliaProxyUrl).client(client)
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
                .addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory()).build();
        Retrofit contentful = new Retrofit.Builder().baseUrl(details.contentfulProxyUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory()).build();
        ApiService apiService = new ApiService(proxy.create(PhoenixApi.class), proxy.create(ContentApi.class),
                proxy.create(AlgoliaProxyApi.class), contentful.create(ContentfulProxyApi.class), new SecurePreferences(app, "home-test"),
                appPreferences, new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);
        db = Room.inMemoryDatabaseBuilder(app, JalsaNorDatabase.class).allowMainThreadQueries().build();
        HeadsRepository heads = new HeadsRepository(db.headDao(), appPreferences, apiService, new UserActivityStore(app), app);
        PersonsRepository persons = new PersonsRepository(apiService, db.personDao(), heads, new RelationsStore(app));
        viewModel = new RevampedHomeScreenViewModel(new UpcomingDatesUsesCases(persons, heads), persons,
                new DontAskAgainRepository(db.dontAskAgainDao()), heads, new LastRelationHeadRepository(db.lastRelationHeadDao()),
                apiService, details, new SearchResultsItemBuilder());

        server.putContent("pages", "app-home-screen", homePage(section("birthdays", "Birthday cards", "birthday")));
        server.putCard(card("1", "Birthday cake", "birthday-cake"));
        server.putCard(card("2", "Thank you", "thank-you"));
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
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

    private static JsonObject section(String name, String title, String query) {
        JsonObject search = new JsonObject();
        search.addProperty("query", query);
        search.addProperty("page", 0);
        search.addProperty("pageSize", 20);
        search.addProperty("indexName", "");
        search.add("facetFilters", new JsonArray());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", name);
        attributes.addProperty("title", title);
        attributes.add("query", search);
        JsonObject module = new JsonObject();
        module.addProperty("id", name);
        module.addProperty("type", "page-module");
        module.add("attributes", attributes);
        return module;
    }

    private static JsonObject card(String id, String name, String slug) {
        JsonObject card = new JsonObject();
        card.addProperty("objectID", id);
        card.addProperty("name", name);
        card.addProperty("slug", slug);
        card.addProperty("templateGroupTypeName", "Starring You Ecard");
        card.addProperty("thumbnail", "http://127.0.0.1/" + slug + ".jpg");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        return card;
    }
}
