package com.jalsanor.android.messages.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsanor.android.messages.api.AlgoliaProxyApi;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.ContentApi;
import com.jalsanor.android.messages.api.ContentfulProxyApi;
import com.jalsanor.android.messages.api.PhoenixApi;
import com.jalsanor.android.messages.api.model.user.AuthRequest;
import com.jalsanor.android.messages.api.model.user.HeadRequest;
import com.jalsanor.android.messages.api.model.user.PersonRequest;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.AppModule;
import com.jalsanor.android.messages.config.EnvironmentModule;
import com.jalsanor.android.messages.config.NetworkingModule;
import com.jalsanor.android.messages.config.remote.JalsaNorRemoteMinimumVersionConfig;
import com.jalsanor.android.messages.data.db.JalsaNorDatabase;
import com.jalsanor.android.messages.data.db.daos.HeadDao_Impl;
import com.jalsanor.android.messages.data.db.daos.JawDao_Impl;
import com.jalsanor.android.messages.data.db.daos.PersonDao_Impl;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.person.RelationsStore;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.store.UserActivityStore;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.stubs.appserver.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A signed-in user's heads and people go between the app's database and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HeadsAndPeopleSyncTest {

    private AppServer server;
    private OkHttpClient client;
    private ApiService apiService;
    private JalsaNorDatabase db;
    private HeadsRepository headsRepository;
    private JawRepository jawRepository;
    private PersonsRepository personsRepository;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        server = AppServer.start();
        ApplicationPreferences appPreferences = new ApplicationPreferences(app);
        server.useFor(appPreferences.prefs);
        JalsanorEnvironmentDetails details = new EnvironmentModule().provideEnvironmentDetails(appPreferences);
        SecurePreferences securePreferences = new AppModule(app).provideSecPreferences(app);
        NetworkingModule module = new NetworkingModule();
        client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkingModule.HeaderInterceptor(app, securePreferences, null, details.jalsanorUrl.replaceFirst("^http://", "")))
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(UserRequest.class, new UserRequest.Serializer())
                .registerTypeAdapter(AuthRequest.class, new AuthRequest.Serializer())
                .registerTypeAdapter(HeadRequest.class, new HeadRequest.Serializer())
                .registerTypeAdapter(PersonRequest.class, new PersonRequest.Serializer())
                .create();
        PhoenixApi phoenixApi = module.providePhoenixApi(client,
                module.provideJsonApiConverterFactory(gson, module.provideResourceConverter(new ObjectMapper())), app, details);
        Retrofit proxy = new Retrofit.Builder().baseUrl(details.jalsanorUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        apiService = new ApiService(phoenixApi, proxy.create(ContentApi.class), proxy.create(AlgoliaProxyApi.class),
                proxy.create(ContentfulProxyApi.class), securePreferences, appPreferences,
                new JalsaNorRemoteMinimumVersionConfig(appPreferences), client, app);

        // As DatabaseModule builds it (not yet in the build).
        db = Room.databaseBuilder(app, JalsaNorDatabase.class, "JalsaNorMessages.db")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        headsRepository = new HeadsRepository((HeadDao_Impl) db.headDao(), appPreferences,
                apiService, new UserActivityStore(app), app);
        jawRepository = new JawRepository((JawDao_Impl) db.jawDao());
        personsRepository = new PersonsRepository(apiService, (PersonDao_Impl) db.personDao(),
                headsRepository, new RelationsStore(app));

        apiService.register(new UserRequest("ann@example.org", "secret", "Ann", "member", "android")).blockingFirst();
        apiService.login(new AccountProviderInfo("ann@example.org", "secret")).blockingFirst();
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    @Test
    public void savedHeadIsUploadedAndKeepsItsLocalRow() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File image = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "face.png");
        Files.write(image.toPath(), png);
        Head local = headsRepository.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), false, false, null));

        Head posted = headsRepository.postHead(local).blockingFirst();
        Head saved = new SaveHeadUseCase(headsRepository, jawRepository).saveHead(local, posted);

        assertEquals(local.getId(), saved.getId());
        assertEquals(posted.getRemoteId(), saved.getRemoteId());
        assertFalse(saved.isLocalOnly());
        // The stored image address now serves the uploaded picture.
        byte[] served = client.newCall(new Request.Builder().url(saved.getImageUrl()).build()).execute().body().bytes();
        assertArrayEquals(png, served);
    }

    @Test
    public void peopleOnTheServerAreSyncedIntoTheDatabase() {
        // Posted from another device of the same user.
        apiService.postPerson(new Person(0, null, "Mom", "mother", null, null, true, false, false, false,
                new ArrayList<>()), new ArrayList<>()).blockingFirst();
        apiService.postPerson(new Person(0, null, "Rex", "pet", null, null, true, false, false, false,
                new ArrayList<>()), new ArrayList<>()).blockingFirst();

        List<Person> stored = personsRepository.upsertRemote(personsRepository.fetchPersons().blockingFirst());

        assertEquals(2, stored.size());
        assertEquals("Rex", personsRepository.findByRelation("pet").get(0).getName());
        assertNotNull(personsRepository.findByRelation("mother").get(0).getRemoteId());
    }

    @Test
    public void postedPersonKeepsItsLocalRowAndGetsTheServersId() {
        Person local = personsRepository.insertLocal(new Person(0, null, "Mom", "mother", null, null, true, false, false,
                false, new ArrayList<>()));

        Person posted = personsRepository.postPerson(local).blockingFirst();

        assertEquals(local.getId(), posted.getId());
        assertEquals("Mom", apiService.getPerson(posted.getRemoteId()).blockingFirst().getName());
    }
}
