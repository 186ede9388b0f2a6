package com.jalsanor.android.messages.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.android.messages.features.home.viewModel.CategoryData;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.data.repositories.AlgoliaProxyRepository;
import com.jalsanor.stubs.appserver.AppServer;

import java.util.Collections;
import java.util.List;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search for e-cards through the search proxy finds the e-cards whose name holds the term. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchProxyTest {

    private AppServer server;
    private AlgoliaProxyRepository repository;
    private String templateGroup;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = AppServer.start();
        ApplicationPreferences appPreferences = new ApplicationPreferences(app);
        server.useFor(appPreferences.prefs);
        JalsanorEnvironmentDetails details = new EnvironmentModule().provideEnvironmentDetails(appPreferences);
        templateGroup = details.templateGroup;
        OkHttpClient client = new OkHttpClient();
        // As the component builds the proxy API: kotlinx JSON that ignores unknown keys.
        Json json = JsonKt.Json(Json.Default, builder -> {
            builder.setIgnoreUnknownKeys(true);
            return kotlin.Unit.INSTANCE;
        });
        Retrofit proxy = new Retrofit.Builder().baseUrl(details.algoliaProxyUrl).client(client)
                .addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")))
                .addCallAdapterFactory(new RxErrorHandlingCallAdapterFactory()).build();
        // Only the search proxy is used here; the other APIs are built on the same client.
        ApiService apiService = new ApiService(proxy.create(PhoenixApi.class), proxy.create(ContentApi.class),
                proxy.create(AlgoliaProxyApi.class), proxy.create(ContentfulProxyApi.class), new SecurePreferences(app, "search-test"),
                appPreferences, new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);
        repository = new AlgoliaProxyRepository(apiService);

        server.putCard(card("1", "Dance party", "dance-party", "Starring You Ecard"));
        server.putCard(card("2", "Dance gif", "dance-gif", "Starring You Gif"));
        server.putCard(card("3", "Birthday", "birthday", "Starring You Ecard"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ecardSearchFindsTheMatchingEcards() {
        List<CategoryData> results = repository.search(new AlgoliaSearch(templateGroup, new SearchMode.Search("dance"),
                Collections.singleton(AlgoliaIncludes.ECARDS), Collections.emptySet(), 0, 20, true)).blockingFirst();

        assertEquals(1, results.size());
        assertEquals("dance", results.get(0).getName());
        assertEquals(1, results.get(0).getItems().size());
        assertEquals("dance-party", results.get(0).getItems().get(0).getSlug());
    }

    private static JsonObject card(String id, String name, String slug, String group) {
        JsonObject card = new JsonObject();
        card.addProperty("objectID", id);
        card.addProperty("name", name);
        card.addProperty("slug", slug);
        card.addProperty("templateGroupTypeName", group);
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        return card;
    }
}
