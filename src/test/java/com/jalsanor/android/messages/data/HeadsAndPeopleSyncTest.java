/*
 * Exercises the heads and persons repositories from the app's dependency graph against the test
 * app's server, each test with a freshly registered and signed-in user. Heads are stored locally
 * first with insertLocalHead and then posted. SaveHeadUseCase merges the posted head into the
 * local row, keeping the local id and taking the remote id and image address. A head whose picture
 * cannot be read fails to post and stays local-only. Persons posted straight to the API are
 * fetched and upserted into the database, and a locally inserted person, once posted, can be read
 * back from the server by its remote id.
 */
package com.jalsanor.android.messages.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A signed-in user's heads and people go between the app's database and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HeadsAndPeopleSyncTest {

    private ApiService apiService;
    private HeadsRepository headsRepository;
    private JawRepository jawRepository;
    private PersonsRepository personsRepository;

    @Before
    public void setUp() {
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext());
        apiService = graph.provideApiServiceProvider.get();
        headsRepository = graph.headsRepositoryProvider.get();
        jawRepository = (JawRepository) graph.jawRepositoryProvider.get();
        personsRepository = graph.personsRepositoryProvider.get();

        // A user of each test's own, as the server keeps its users between tests.
        String email = UUID.randomUUID() + "@example.org";
        apiService.register(new UserRequest(email, "secret", "Ann", "member", "android")).blockingFirst();
        apiService.login(new AccountProviderInfo(email, "secret")).blockingFirst();
    }

    @Test
    public void savedHeadIsUploadedAndKeepsItsLocalRow() throws Exception {
        // A few arbitrary bytes written to the app's files dir; the served image must match them
        // byte for byte, so any content works.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File image = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "face.png");
        Files.write(image.toPath(), png);
        // Id 0 and a null remote id make a local-only head with a file URI as its image; the
        // returned head carries the row id the database assigned, which the later asserts compare
        // against.
        Head local = headsRepository.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), false, false, null));

        // postHead uploads the head and returns the server's version of it, carrying the remote
        // id.
        Head posted = headsRepository.postHead(local).blockingFirst();
        // saveHead is given both the local and the posted head; the asserts show the result keeps
        // the local row id and takes the remote id, so no second row is made.
        Head saved = new SaveHeadUseCase(headsRepository, jawRepository).saveHead(local, posted);

        assertEquals(local.getId(), saved.getId());
        assertEquals(posted.getRemoteId(), saved.getRemoteId());
        assertFalse(saved.isLocalOnly());
        // The stored image address now serves the uploaded picture.
        byte[] served = apiService.httpClient.newCall(new Request.Builder().url(saved.getImageUrl()).build()).execute().body().bytes();
        assertArrayEquals(png, served);
    }

    /** A face whose upload fails (its picture can't be read) stays on the device, still to be posted. */
    @Test
    public void localHeadWhosePostFailsKeepsItsRow() {
        // The file is never written, so reading the picture fails during the upload.
        File image = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "missing.png");
        Head local = headsRepository.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), false, false, null));
        HeadManager headManager = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext()).headManagerProvider.get();

        // blockingFirst rethrows the stream's error as a RuntimeException, which is what
        // assertThrows expects.
        assertThrows(RuntimeException.class, () -> headManager.postLocalHead("faceAddedOnlyPeople", 0L, local.getId()).blockingFirst());

        // The row must still exist and still be local-only, so the head remains waiting to be
        // posted.
        Head kept = headsRepository.find(local.getId());
        assertNotNull(kept);
        assertTrue(kept.isLocalOnly());
    }

    @Test
    public void peopleOnTheServerAreSyncedIntoTheDatabase() {
        // Posted from another device of the same user.
        apiService.postPerson(new Person(0, null, "Mom", "mother", null, null, true, false, false, false,
                new ArrayList<>()), new ArrayList<>()).blockingFirst();
        // Both persons go through the API only, so the database holds neither of them until the
        // sync below.
        apiService.postPerson(new Person(0, null, "Rex", "pet", null, null, true, false, false, false,
                new ArrayList<>()), new ArrayList<>()).blockingFirst();

        // fetchPersons reads this user's persons from the server and upsertRemote writes them into
        // the database, returning the stored list; exactly two are expected because the user is
        // new.
        List<Person> stored = personsRepository.upsertRemote(personsRepository.fetchPersons().blockingFirst());

        assertEquals(2, stored.size());
        assertEquals("Rex", personsRepository.findByRelation("pet").get(0).getName());
        // A synced row keeps the id the server gave it.
        assertNotNull(personsRepository.findByRelation("mother").get(0).getRemoteId());
    }

    @Test
    public void postedPersonKeepsItsLocalRowAndGetsTheServersId() {
        Person local = personsRepository.insertLocal(new Person(0, null, "Mom", "mother", null, null, true, false, false,
                false, new ArrayList<>()));

        // The returned person keeps the local row id, and its remote id is then used to read the
        // person back from the server.
        Person posted = personsRepository.postPerson(local).blockingFirst();

        assertEquals(local.getId(), posted.getId());
        assertEquals("Mom", apiService.getPerson(posted.getRemoteId()).blockingFirst().getName());
    }
}
