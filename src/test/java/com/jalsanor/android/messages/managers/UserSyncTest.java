/*
 * Checks that syncing the signed-in user copies the server's user, people, heads and membership
 * into the device's repositories. Each test registers and logs in a fresh random email, then
 * changes data straight on the server through the API service or the test server. It syncs either
 * by calling the user sync manager or by opening the launcher, which syncs on an OS build change.
 * Repeated syncs must add new records, drop deleted heads and replace the membership state.
 */
package com.jalsanor.android.messages.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.Subscription;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchActivity;
import com.jalsanor.android.messages.features.onboarding.launch.LaunchViewModel;
import com.jalsanor.android.messages.features.person.SignedInUser;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 64: syncing the signed-in user stores the server's user, their people, heads and membership on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserSyncTest {

    /**
     * The application, its Dagger graph and its API service are shared by setUp, the helpers and
     * the tests.
     */
    private JJApp app;
    private DaggerAppComponent.AppComponentImpl component;
    private ApiService api;
    /** A user of each test's own, as the server keeps its users between tests. */
    private final String email = UUID.randomUUID() + "@example.org";

    @Before
    public void setUp() {
        app = (JJApp) RuntimeEnvironment.getApplication();
        component = JJApp.Companion.getAppComponent(app);
        api = (ApiService) component.provideApiServiceProvider.get();
        // Registration must come before login; both block so the session exists before any test
        // step.
        api.register(new UserRequest(email, "secret", "Ann", "member", "android")).blockingFirst();
        api.login(new AccountProviderInfo(email, "secret")).blockingFirst();
    }

    /**
     * Subscribes with a TestObserver, waits until the stream terminates, fails on any error, and
     * returns the first user emitted; it throws if the stream completes with no value.
     */
    private User sync() throws InterruptedException {
        UserSyncManager userSyncManager = (UserSyncManager) component.userSyncManagerProvider.get();
        TestObserver<User> sync = userSyncManager.syncCurrentUserWithIdentitiesAndHeads().test();
        SignedInUser.await(sync::isTerminated);
        sync.assertNoErrors();
        return sync.values().get(0);
    }

    /** Opens the launcher, which syncs the signed-in user when the OS build differs from the stored one, and waits for its route. */
    private void launch() throws InterruptedException {
        // Started with the package's launch intent, as the system would start it.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Polls at most 1000 times, each 10 ms of main-looper time plus a 10 ms sleep, about 20
        // seconds. It stops early once the flow reaches the home route; a timeout does not fail
        // here, but the assertions after the call do.
        for (int i = 0; i < 1000 && !(launcher.getViewModel().get_flowLiveData().getValue() instanceof LaunchViewModel.FlowResult.LaunchHomeActivity); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void syncStoresTheServerUserAndTheirPeople() throws Exception {
        // A person the user made on another device.
        api.postPerson(new Person(0, null, "Bob", "father", null, null, true, false, false, false, new ArrayList<>()),
                new ArrayList<>()).blockingFirst();

        // This is the first launch, so the launcher syncs the user.
        launch();
        PersonsRepository persons = (PersonsRepository) component.personsRepositoryProvider.get();
        List<Person> people = persons.findAll();
        assertEquals(email, component.userRepositoryProvider.get().findCurrent().email);
        assertEquals(1, people.size());
        assertEquals("Bob", people.get(0).getName());
        // A remote id shows the person came from the server rather than being made locally.
        assertNotNull(people.get(0).getRemoteId());

        // After an OS update the launcher syncs again: Bob is kept, and the person and face added since come in.
        api.postPerson(new Person(0, null, "Cy", "friend", null, null, true, false, false, false, new ArrayList<>()),
                new ArrayList<>()).blockingFirst();
        // Writes a small file in the app's files dir for uploadHead to send.
        File image = new File(app.getFilesDir(), "face.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        api.uploadHead(image).blockingFirst();
        // Replacing the stored fingerprint makes the next launch see a different OS build and sync
        // again.
        new ApplicationPreferences(app).prefs.edit().putString("JalsaNor.Prefs.OS.Fingerprint", "an older build").commit();
        launch();
        // Names are sorted, so the check does not depend on the order findAll returns them in.
        assertEquals(List.of("Bob", "Cy"), persons.findAll().stream().map(Person::getName).sorted().collect(Collectors.toList()));
        // The head uploaded since the first sync is now on the device.
        assertEquals(1, component.headsRepositoryProvider.get().findAll().size());
    }

    @Test
    public void headDeletedOnTheServerLeavesTheDeviceAtTheNextSync() throws Exception {
        // Two faces uploaded from another device.
        File image = new File(app.getFilesDir(), "face.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The id of the first upload is kept as the head that must survive.
        String kept = api.uploadHead(image).blockingFirst().getId();
        // The same file uploaded again gives a second, separate head.
        api.uploadHead(image).blockingFirst();
        sync();
        HeadsRepository heads = component.headsRepositoryProvider.get();
        assertEquals(2, heads.findAll().size());

        for (Head head : heads.findAll()) {
            // Deletes every head except the kept one, on the server only; the device still holds
            // both until the next sync.
            if (!head.getRemoteId().equals(kept)) api.deleteHead(head).blockingAwait();
        }
        sync();

        // The sync removes heads the server no longer has and keeps the rest.
        assertEquals(1, heads.findAll().size());
        assertEquals(kept, heads.findAll().get(0).getRemoteId());
    }

    @Test
    public void membershipFollowsTheServerAtEachSync() throws Exception {
        // Sets the user's subscription on the test server before the sync reads it.
        TestJJApp.appServer.setSubscription(email, "gifted", true);
        User user = sync();
        assertTrue(user.isPaid);
        assertEquals(Subscription.Status.GIFTED, user.subscriptions.get(0).status);

        TestJJApp.appServer.setSubscription(email, "expired", false);
        user = sync();

        assertFalse(user.isPaid);
        // The second sync replaces the stored subscription rather than adding one, so the list
        // still holds one entry.
        assertEquals(1, user.subscriptions.size());
        assertEquals(Subscription.Status.EXPIRED, user.subscriptions.get(0).status);
    }
}
