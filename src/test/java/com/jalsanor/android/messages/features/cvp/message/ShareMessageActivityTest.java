package com.jalsanor.android.messages.features.cvp.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.facebook.FacebookContentProvider;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.event.MakeProgressEvent;
import com.jalsanor.android.messages.features.account.WidgetUtils;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivityTest;
import com.jalsanor.android.messages.features.membership.join.JoinActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.render_library.type.Watermark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 29: a GIF with my face: the GIF row opens its screen, and the GIF encoded from its scene is sent by MMS,
 * watermarked unless the user is a member. Job 55: sent to an installed Facebook, its share dialog gets the export
 * through the SDK's content provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareMessageActivityTest {

    @Test
    public void theEncodedGifIsSentByMmsWatermarkedUnlessAMember() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        Head head = SignedInUser.insertLocalFace();
        // The GIF's template video, served as the content host serves it.
        String video = TestJJApp.serveTemplate("template.mp4", "dance.mp4");
        AssetCollection assets = new AssetCollection();
        assets.put("video", new Asset(video, video, null));
        Message gif = new Message("7", "Dance", "dance", "messages", assets, new Date(), true, ContentType.SY_GIF);

        // Home records where templates are found before a GIF row opens this screen.
        graph.analyticsHelperProvider.get().setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseEverything);
        // As a GIF row opens it.
        Intent intent = new Intent(app, ShareMessageActivity.class).putExtra("message", gif).putExtra("head_id", head.getId());
        ShareMessageActivity activity = Robolectric.buildActivity(ShareMessageActivity.class, intent).setup().get();
        BaseShareAppsFragment share = (BaseShareAppsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        // The share options show once the scene's first frame is drawn.
        ShareCardActivityTest.awaitShareOptions(share);
        assertEquals(View.VISIBLE, share.mSharingOptionsContainer.getVisibility());

        RenderedFrames rendered = new RenderedFrames();
        graph.providesEventBusProvider.get().register(rendered);
        share.onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.MMS);
        // Not a member: the GIF is encoded with the watermark.
        assertEquals(Watermark.JALSANOR, activity.mEncoderDirector.mWatermark);
        Intent sent = sent(activity);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/gif", sent.getType());
        graph.providesEventBusProvider.get().unregister(rendered);
        // The GIF the encoder wrote from the rendered scene (named after the video file): one frame
        // for each frame rendered. The export plays the video in real time and renders the frames
        // that reach the scene, so a renderer that falls behind skips some: at most the video's 25.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getLastPathSegment().endsWith(".gif"));
        byte[] written = Files.readAllBytes(new File(activity.getExternalCacheDir(), "outputs/" + stream.getLastPathSegment()).toPath());
        assertEquals("GIF89a", new String(written, 0, 6, StandardCharsets.US_ASCII));
        assertTrue(rendered.count.get() > 0 && rendered.count.get() <= 25);
        assertEquals(rendered.count.get(), gifFrames(written));

        // Facebook, installed, gets the export (a video) from the SDK's content provider, as its dialog is told.
        ShareCardActivityTest.installFacebook(activity);
        share.onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.FACEBOOK);
        Intent dialog = sent(activity);
        assertEquals("com.facebook.katana", dialog.getPackage());
        Uri attachment = Uri.parse(dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("VIDEO"));
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(attachment.getAuthority(), 0);
        assertEquals(FacebookContentProvider.class.getName(), provider.name);
        File exported = new File(activity.getExternalCacheDir(), "outputs/" + stream.getLastPathSegment().replace(".gif", ".mp4"));
        try (InputStream opened = app.getContentResolver().openInputStream(attachment)) {
            assertArrayEquals(Files.readAllBytes(exported.toPath()), opened.readAllBytes());
        }

        // Once the user is a member (a purchase on the join screen), the GIF is encoded without it.
        try {
            Activity account = Robolectric.buildActivity(Activity.class).setup().get();
            WidgetUtils.launchJoinActivity(account);
            JoinActivity join = Robolectric.buildActivity(JoinActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
            String sku = new ApplicationPreferences(app).getMonthlyPriceValue().getSku();
            BillingClientImpl.addPurchaseForTest(new Purchase("{\"orderId\":\"GPA.29\",\"packageName\":\"com.jalsanor.android.messages.fbmessenger\","
                    + "\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-29\",\"purchaseTime\":0}", "signature"));
            join.findViewById(R.id.purchaseMonthlyButton).performClick();
            // The purchase is verified and ends on the success screen.
            SignedInUser.await(() -> shadowOf(join).peekNextStartedActivity() != null);
            shadowOf(join).getNextStartedActivity();
            share.onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.MMS);
            assertEquals(Watermark.NONE, activity.mEncoderDirector.mWatermark);
            assertEquals("image/gif", sent(activity).getType());
        } finally {
            BillingClientImpl.clearPurchasesForTest();
        }
    }

    /** What the screen sends once its export is done. */
    private static Intent sent(ShareMessageActivity activity) throws InterruptedException {
        Intent sent = ShareCardActivityTest.awaitStarted(activity);
        assertNotNull(sent);
        return sent;
    }

    /** Counts the frames the encoding renderer renders: it reports its progress, below 100, for each. */
    public static final class RenderedFrames {
        final AtomicInteger count = new AtomicInteger();

        public void onEvent(MakeProgressEvent event) {
            if (event.mProgress < 100) count.incrementAndGet();
        }
    }

    /** The image count of a GIF file. */
    private static int gifFrames(byte[] gif) {
        int at = 13 + ((gif[10] & 0x80) != 0 ? 3 << ((gif[10] & 7) + 1) : 0);
        int frames = 0;
        while (at < gif.length && gif[at] != 0x3B) {
            if (gif[at] == 0x21) {
                at += 2;
            } else {
                frames++;
                int packed = gif[at + 9];
                at += 10 + ((packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0) + 1;
            }
            while (gif[at] != 0) {
                at += (gif[at] & 0xFF) + 1;
            }
            at++;
        }
        return frames;
    }
}
