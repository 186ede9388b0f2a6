package com.jalsanor.android.messages;

import android.content.pm.Signature;
import com.facebook.FacebookSdk;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.gpu.ShadowGpuMediaCodec;
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager;
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper;
import com.google.android.exoplayer2.mediacodec.MediaCodecPool;
import com.jalsanor.stubs.appserver.AppServer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.inapp.internal.InAppInstanceProvider;
import com.moengage.inapp.internal.InAppModuleManager;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import com.raltetia.roktsdk.Rokt;
import org.robolectric.Shadows;
import standin.moengage.MoEngageServer;
import standin.offers.OffersServer;

/**
 * JJApp as a device starts it, with its servers on loopback. On a device the manifest's content
 * providers, among them the Facebook SDK's init provider, run before Application.onCreate;
 * Robolectric creates them after it (robolectric/robolectric#8461), so that initialisation runs
 * first here. The app's servers, the messaging SDK's server and the offers SDK's server are the
 * stand-ins, started once a sandbox; the app's debug environment override, the messaging SDK's data
 * center, the offers SDK's environment and the search client's host setting point at them before
 * JJApp starts. robolectric.properties names this as the application of every test.
 */
public class TestJJApp extends JJApp {

    public static AppServer appServer;
    public static MoEngageServer moEngageServer;
    public static OffersServer offersServer;

    @Override
    public void onCreate() {
        FacebookSdk.sdkInitialize(this);
        if (appServer == null) {
            try {
                appServer = AppServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            moEngageServer = MoEngageServer.start();
            offersServer = OffersServer.start();
        }
        System.setProperty("algolia.search.url", appServer.baseUrl());
        appServer.useFor(new ApplicationPreferences(this).prefs);
        moEngageServer.useFor(this);
        Rokt.INSTANCE.setEnvironment(new Rokt.Environment.Custom(offersServer.getBaseUrl()));
        // A new install: no remote values active from an earlier test, and no server until a test puts values.
        FirebaseRemoteConfig.setFetchedValuesForTest(Collections.emptyMap());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        FirebaseRemoteConfig.setFetchedValuesForTest(null);
        // Installed apps are signed; Robolectric's package has no signature of its own.
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("6a6a")};
        // The app runs in its default process, named after its package as on a device (WorkManager
        // runs work in-process only there); Robolectric leaves the name unset.
        getApplicationInfo().processName = getPackageName();
        // A new process: the in-app module holds no activity an earlier test left unstopped, nor
        // the instance's in-app controller, cache and repository of an earlier test (its first meta
        // sync is due however recent the last one was), and JJApp initialises a new WorkManager
        // instead of keeping an earlier test's, whose delayed work waits on that test's main looper.
        InAppModuleManager.INSTANCE.clearCachedData();
        SdkInstance moEngage = SdkInstanceManager.getDefaultInstance();
        if (moEngage != null) InAppInstanceProvider.INSTANCE.removeInstance(moEngage.getInstanceMeta().getInstanceId());
        clearWorkManager();
        // The device's video codecs (the GPU and codec stand-in, src/test/.../gpu), and a new
        // process's player threads and codec count rather than an earlier test's.
        ShadowGpuMediaCodec.install();
        clearStatic(ExoPlayerManager.class, "sInstance");
        clearStatic(MediaCodecPool.class, "sInstance");
        LoopedExoPlayerWrapper.sInternalHandler = null;
        LoopedExoPlayerWrapper.sCallbackHandler = null;
        super.onCreate();
        // WorkManager's start-up clean-up and the work the app enqueues at start use its database
        // on its task thread; a query queued behind them returns once they are done, so no test
        // ends while that thread is inside SQLite.
        try {
            WorkManager.getInstance(this).getWorkInfosByTag(getPackageName()).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a template video of src/test/resources/appserver (one colour, 25 frames, a scene
     * description with one role) on the app-server stand-in under the name; its URL. template.mp4
     * is a square message scene (64x64); card.mp4 a card's 16:9 scene (256x144), the shape the card
     * screens' players (ratio 1.775) show; thumb.mp4 a card's casting thumb (one frame, the scene's
     * background an image resource).
     */
    public static String serveTemplate(String video, String name) throws IOException {
        try (java.io.InputStream in = TestJJApp.class.getResourceAsStream("/appserver/" + video)) {
            appServer.uploads.put(name, in.readAllBytes());
        }
        return appServer.baseUrl() + "/uploads/" + name;
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearWorkManager() {
        try {
            for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
