package com.jalsanor.android.messages.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.api.model.user.UserRequest;
import com.jalsanor.android.messages.authentication.AccountProviderInfo;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.domain.User;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.stubs.appserver.AppServer;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import standin.moengage.MoEngageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 64: syncing the signed-in user stores the server's user and their people on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserSyncTest {

    @Test
    public void syncStoresTheServerUserAndTheirPeople() throws Exception {
        JJApp app = (JJApp) RuntimeEnvironment.getApplication();
        AppServer server = AppServer.start();
        MoEngageServer moEngage = MoEngageServer.start().useFor(app);
        try {
            server.useFor(new ApplicationPreferences(app).prefs);
            app.createComponent();
            DaggerAppComponent.AppComponentImpl component = JJApp.Companion.getAppComponent(app);
            ApiService api = (ApiService) component.provideApiServiceProvider.get();
            api.register(new UserRequest("ann@example.org", "secret", "Ann", "member", "android")).blockingFirst();
            api.login(new AccountProviderInfo("ann@example.org", "secret")).blockingFirst();
            // A person the user made on another device.
            api.postPerson(new Person(0, null, "Bob", "father", null, null, true, false, false, false, new ArrayList<>()),
                    new ArrayList<>()).blockingFirst();

            UserSyncManager userSyncManager = (UserSyncManager) component.userSyncManagerProvider.get();
            TestObserver<User> sync = userSyncManager.syncCurrentUserWithIdentitiesAndHeads().test();
            for (int i = 0; i < 500 && !sync.isTerminated(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            sync.assertNoErrors();
            assertEquals("ann@example.org", sync.values().get(0).email);

            List<Person> people = ((PersonsRepository) component.personsRepositoryProvider.get()).findAll();
            assertEquals(1, people.size());
            assertEquals("Bob", people.get(0).getName());
            assertNotNull(people.get(0).getRemoteId());
        } finally {
            moEngage.stop();
            server.stop();
        }
    }
}
