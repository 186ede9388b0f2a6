package com.jalsanor.android.messages.features.content.videos;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.DataSource;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.api.RxErrorHandlingCallAdapterFactory;
import com.jalsanor.android.messages.api.model.messages.ContentItem;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.SecurePreferences;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;
import com.jalsanor.stubs.appserver.AppServer;

import java.util.Date;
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

/** The Videos tab's first page holds the music-video e-cards the search proxy finds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideosTabTest {

    private AppServer server;
    private DataSource dataSource;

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
        ApiService apiService = new ApiService(proxy.create(PhoenixApi.class), proxy.create(ContentApi.class),
                proxy.create(AlgoliaProxyApi.class), proxy.create(ContentfulProxyApi.class), new SecurePreferences(app, "videos-test"),
                appPreferences, new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);
        dataSource = new DataSource(apiService, details, new SearchResultsItemBuilder(), new SearchResultsItemBuilder());

        server.putCard(card("1", "Music videos party", "music-videos-party", "Starring You Ecard"));
        server.putCard(card("2", "Birthday", "birthday", "Starring You Ecard"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstPageHoldsTheMusicVideoEcards() {
        VideosFragment fragment = new VideosFragment();
        fragment.videosPresenter = new VideosPresenter(dataSource);

        List<? extends ContentItem> items = fragment.fetchPageItems(30, 1, new Date()).blockingFirst();

        assertEquals(1, items.size());
        assertEquals("music-videos-party", items.get(0).getShortName());
    }

    private static JsonObject card(String id, String name, String slug, String group) {
        JsonObject card = new JsonObject();
        card.addProperty("objectID", id);
        card.addProperty("name", name);
        card.addProperty("slug", slug);
        card.addProperty("templateGroupTypeName", group);
        card.addProperty("thumbnail", "http://127.0.0.1/" + slug + ".jpg");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        return card;
    }
}
