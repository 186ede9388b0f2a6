/*
 * Runs one search through the app's search proxy and one save and read of a person in its Room
 * database. It then checks where the library classes behind those objects were loaded from. A fake
 * card is put on the test server first so the search has a known result. Each class is mapped to
 * the artifact name it must come from. Its .class file is looked up through its own class loader,
 * and the resulting URL must be a jar URL containing that name.
 */
package com.jalsanor.android.messages.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.mappers.MappersKt;
import com.jalsanor.android.messages.features.home.viewModel.CategoryData;
import com.jalsanor.app.data.domain.AlgoliaProxyResult;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.data.repositories.AlgoliaProxyRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A search through the app's search proxy (Retrofit with kotlinx JSON over the app's OkHttp client)
 * and a person saved in the app's Room database run on the served OkHttp, Room and
 * kotlinx-serialization jars, not on the copies of their classes that stand in the tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServedLibrariesTest {

    @Test
    public void searchAndSavedPersonRunOnTheServedLibraries() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The Dagger graph supplies the same providers the app uses, so the search and the
        // database run on the app's real wiring.
        DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
        // The card's slug is what the search result is checked against; castNumOptions is sent as
        // a JSON array.
        JsonObject card = new JsonObject();
        card.addProperty("objectID", "lib-1");
        card.addProperty("name", "Libraries party");
        card.addProperty("slug", "libraries-party");
        card.addProperty("templateGroupTypeName", "Starring You Ecard");
        JsonArray casts = new JsonArray();
        casts.add(1);
        card.add("castNumOptions", casts);
        TestJJApp.appServer.putCard(card);

        JalsanorEnvironmentDetails details = (JalsanorEnvironmentDetails) component.provideEnvironmentDetailsProvider.get();
        // The result stream is read with blockingFirst, so the test waits for the first emission
        // or fails on an error.
        List<CategoryData> found = new AlgoliaProxyRepository(component.provideApiServiceProvider.get())
                .search(new AlgoliaSearch(details.templateGroup, new SearchMode.Search("libraries"),
                        Collections.singleton(AlgoliaIncludes.ECARDS), Collections.emptySet(), 0, 20, true))
                .blockingFirst();
        // The card must come back as the first item of the first category returned.
        assertEquals("libraries-party", found.get(0).getItems().get(0).getSlug());

        JalsaNorDatabase db = (JalsaNorDatabase) component.provideJalsaNorDatabaseProvider.get();
        // The birthday is 86,400,000 ms after the epoch, one day; the id 0 lets Room assign the
        // row id that insert returns.
        long personId = db.personDao().insert(MappersKt.toEntity(new Person(0, "p-lib", "Mom", "mother",
                new Date(86_400_000L), null, true, false, false, false, new ArrayList<>())));
        // Reading by the returned id and mapping back checks the round trip through Room.
        assertEquals("Mom", MappersKt.toPerson(db.personDao().find(personId)).getName());

        // Each class the tree also holds a copy of (okhttp3/, androidx/room/, kotlinx/serialization/),
        // as the objects above use it, and the served artifact it must be loaded from.
        OkHttpClient client = (OkHttpClient) component.provideHttpClientProvider.get();
        // LinkedHashMap keeps insertion order, so the checks and any failure run in the order
        // listed here.
        Map<Class<?>, String> served = new LinkedHashMap<>();
        // The classes are taken from the live client rather than named directly, so the check
        // covers what the app actually loaded.
        served.put(client.dispatcher().getClass(), "okhttp-jvm");
        served.put(client.connectionPool().getClass(), "okhttp-jvm");
        // Loaded by name, since this internal class is not reached through a public accessor.
        served.put(Class.forName("okhttp3.internal.connection.RouteDatabase"), "okhttp-jvm");
        served.put(RoomDatabase.class, "room-runtime");
        served.put(SharedSQLiteStatement.class, "room-runtime");
        // The superclass of the generated insert adapter belongs to Room's runtime, not to the
        // generated code.
        served.put(db.personDao().__insertAdapterOfPersonEntity.getClass().getSuperclass(), "room-runtime");
        // Walks from the descriptor's kind up two superclasses to reach a base class in
        // serialization-core.
        served.put(AlgoliaProxyResult.Companion.serializer().getDescriptor().getKind().getClass().getSuperclass()
                .getSuperclass(), "kotlinx-serialization-core");
        served.put(Json.class, "kotlinx-serialization-json");
        for (Map.Entry<Class<?>, String> e : served.entrySet()) {
            Class<?> c = e.getKey();
            // Converts the class name to a resource path, for example okhttp3.Dispatcher to
            // "okhttp3/Dispatcher.class"; a jar source gives a "jar:" URL, a directory gives
            // "file:", and a missing resource becomes the string "null".
            String where = String.valueOf(c.getClassLoader().getResource(c.getName().replace('.', '/') + ".class"));
            // The message names the class and its actual source, so a failure shows which copy was
            // loaded.
            assertTrue(c.getName() + " is loaded from " + where, where.startsWith("jar:") && where.contains(e.getValue()));
        }
    }
}
