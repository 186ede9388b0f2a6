package com.jalsanor.android.messages.features.cvp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.event.MakeReadyEvent;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.utilities.export.ExportFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/** A GIF with my face: the GIF row opens its screen, and the encoded GIF is sent by MMS. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareMessageActivityTest {

    @Test
    public void theEncodedGifIsSentByMms() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        AssetCollection assets = new AssetCollection();
        // The GIF's video, served as the content host serves it.
        TestJJApp.appServer.uploads.put("dance.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String video = TestJJApp.appServer.baseUrl() + "/uploads/dance.mp4";
        assets.put("video", new Asset(video, video, null));
        Message gif = new Message("7", "Dance", "dance", "messages", assets, new Date(), true, ContentType.SY_GIF);

        // Home records where templates are found before a GIF row opens this screen.
        graph.analyticsHelperProvider.get().setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseEverything);
        // As a GIF row opens it.
        Intent intent = new Intent(app, ShareMessageActivity.class).putExtra("message", gif).putExtra("head_id", head.getId());
        ShareMessageActivity activity = Robolectric.buildActivity(ShareMessageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && activity.mDirector.mMediaFile == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        BaseShareAppsFragment share = (BaseShareAppsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        share.onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.MMS);
        // Robolectric renders no frames: the GIF the encoder finishes is given as the exporter announces it.
        File encoded = new File(activity.getExternalCacheDir(), "outputs/dance.gif");
        try (FileOutputStream out = new FileOutputStream(encoded)) {
            out.write(new byte[] {'G', 'I', 'F', '8', '9', 'a'});
        }
        graph.providesEventBusProvider.get().postSticky(new MakeReadyEvent(encoded, 1, ExportFormat.GIF));

        Intent sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            ShadowLooper.idleMainLooper();
            sent = shadowOf(activity).getNextStartedActivity();
            if (sent == null) Thread.sleep(50);
        }
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/gif", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("dance.gif", stream.getLastPathSegment());
    }
}
