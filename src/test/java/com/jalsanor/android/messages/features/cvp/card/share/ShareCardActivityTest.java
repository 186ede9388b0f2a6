/*
 * Robolectric tests of the cast card's share screen. open() writes a face PNG, inserts it as a
 * local head cast in role 0, and builds a one-variation Card whose video and casting thumb the
 * test server serves; it then starts ShareCardActivity by its action and waits for the share
 * options. Each sharing test picks an option on the ShareCardFragment, and awaitStarted pumps the
 * main looper until the screen starts an activity, whose intent is checked. Receiving apps exist
 * only as entries added to the shadow package manager by installVideoTaker and installFacebook.
 * The Before hook empties FileProvider's static cache, and the After hook closes any screens kept
 * in the controller fields.
 */
package com.jalsanor.android.messages.features.cvp.card.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.open.tiktok.TikTokOpenApi;
import com.facebook.FacebookSdk;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.SearchCards;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.api.model.messages.CardVariationCollection;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.features.content.ecards.EcardsFragment;
import com.jalsanor.android.messages.features.content.ecards.EcardsTabTest;
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity;
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity;
import com.jalsanor.android.messages.fbmessenger.tiktokapi.TikTokEntryActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.category.CategoryAdapter;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.BaseContentViewItem;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.card.CardViewHolder;
import com.jalsanor.android.messages.ui.adapters.content.viewitems.CardViewItem;
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewHolder;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter;
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView;
import com.jalsanor.android.render_library.resources.RLSceneResource;
import com.jalsanor.android.render_library.resources.RLSceneVideoResource;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.FileTypeBox;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.util.Path;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The cast card's screen ("CVP"): opened by casting or by an ecard row's quick share, it shares the
 * card as a video (to an app such as WhatsApp or TikTok, or saved to the gallery) or as a web link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareCardActivityTest {

    /**
     * Set by open() or by the Mother's Day test; later steps take the HTTP client and the
     * preferences from this component.
     */
    private DaggerAppComponent.AppComponentImpl graph;
    /**
     * Kept by open() so the web-link test can open casting with the same card and castings the
     * share screen got.
     */
    private Card card;
    private HashMap<Integer, Long> castings;
    /**
     * Controllers kept only so leaveTheScreens can close them once the test ends.
     */
    private ActivityController<RevampedHomeScreenActivity> home;
    private ActivityController<ShareCardActivity> shareScreen;

    /**
     * FileProvider keeps its roots in a static cache: each test has its own cache directories, so
     * the roots an earlier test left would refuse this test's video.
     */
    @Before
    public void forgetEarlierFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Home and the share screen are left: their fragments leave the process-wide event bus, which outlives the test. */
    @After
    public void leaveTheScreens() {
        // Only the Mother's Day quick-share test assigns these fields, so in every other test both
        // are null. The local home in the other ecard test shadows this field and is never closed
        // here.
        if (shareScreen != null) shareScreen.close();
        if (home != null) home.close();
    }

    /** Signs in, makes a face and opens the CVP as the casting screen's make does. */
    private ShareCardActivity open() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The component is stored in the field so later assertions reach the same graph that holds
        // the head inserted below.
        graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        // The face is a real PNG in this test's cache directory, so its file URI points at an
        // image that exists.
        File face = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, face.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        // Maps a role index to a local head id: role 0 gets the face just inserted.
        HashMap<Integer, Long> castings = new HashMap<>();
        castings.put(0, head.getId());

        // The card has one variation, with cast count 1 and short name birthday-cake-1, stored
        // under the key "1" below.
        CardVariation variation = new CardVariation();
        variation.setCastCount(Collections.singletonList(1));
        variation.setShortName("birthday-cake-1");
        // The card's template video and casting thumb, as the content host serves them.
        String template = TestJJApp.serveTemplate("card.mp4", "birthday-cake.mp4");
        String castingThumb = TestJJApp.serveTemplate("thumb.mp4", "birthday-cake-thumb.mp4");
        AssetCollection assets = new AssetCollection();
        // The served URL fills both of the Asset's first two fields; the third stays null.
        assets.put("video", new Asset(template, template, null));
        assets.put("castingThumb", new Asset(castingThumb, castingThumb, null));
        variation.setAssets(assets);
        CardVariationCollection variations = new CardVariationCollection();
        variations.put("1", variation);
        Card card = new Card("1", "", true, "Birthday cake", "birthday-cake", new Date(), variations, null,
                Collections.singletonList(1), true, false, ContentType.SY_ECARD, "", "", null);

        this.card = card;
        this.castings = castings;
        // The intent names an action and the package but no class, so the next assertion checks
        // that the manifest routes this action to ShareCardActivity.
        Intent cvp = new Intent("com.jalsanor.messages.cvp.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_castings", castings);
        assertEquals(ShareCardActivity.class.getName(), app.getPackageManager().resolveActivity(cvp, 0).activityInfo.name);
        // setup() runs the activity through create, start and resume before the wait for its
        // options.
        ShareCardActivity activity = Robolectric.buildActivity(ShareCardActivity.class, cvp).setup().get();
        // The share options show once the card's first frame is drawn.
        awaitShareOptions(shareFragment(activity));
        return activity;
    }

    /**
     * One flat colour, 64×64; open() writes it as the face's PNG file.
     */
    private static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        return bitmap;
    }

    /** Waits (up to about 10 s) until the share screen shows its options. */
    public static void awaitShareOptions(BaseShareAppsFragment share) throws InterruptedException {
        // Each pass idles the main looper by 10 ms and then sleeps 10 ms of real time, so work on
        // other threads can move on; 500 passes bound the wait. On timeout it returns without
        // failing, so callers that need the options assert their visibility themselves.
        for (int i = 0; i < 500 && share.mSharingOptionsContainer.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static ShareCardFragment shareFragment(ShareCardActivity activity) {
        // The fragment in the share_fragment container is cast to ShareCardFragment; a fragment of
        // another type there would throw ClassCastException.
        return (ShareCardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.share_fragment);
    }

    /** Runs the screen (the export included) until it starts another activity. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // reported once. The loop sleeps only while nothing has started, and after 1000 passes it
        // returns null.
        for (int i = 0; i < 1000 && next == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void theCvpActionOpensTheCastCardWithItsShareOptions() throws Exception {
        ShareCardActivity activity = open();
        assertEquals("Birthday cake", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertNotNull(shareFragment(activity));
        // A count above zero shows the adapter received at least one share option.
        assertTrue(shareFragment(activity).mRecyclerView.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, shareFragment(activity).mSharingOptionsContainer.getVisibility());
    }

    @Test
    public void sharingToWhatsAppSendsTheVideoToItsPackage() throws Exception {
        ShareCardActivity activity = open();
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        installVideoTaker(activity, whatsApp, Intent.ACTION_SEND);

        // The option is chosen on the fragment directly rather than by tapping a row of its list.
        shareFragment(activity).onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.WHATS_APP);

        Intent shared = awaitStarted(activity);
        assertNotNull(shared);
        assertEquals(whatsApp, shared.getComponent());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The video is passed as a content URI, not as a file path.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
    }

    @Test
    public void aWebLinkUploadsTheMakeAndSharesItsUrl() throws Exception {
        // The card's template group lists the variation's template, as the content proxy serves it.
        TestJJApp.appServer.putContent("template-groups", "birthday-cake", JsonParser.parseString(
                "{\"relationships\":{\"templates\":{\"data\":[{\"type\":\"templates\",\"id\":\"birthday-cake-1\"}]}}}").getAsJsonObject());
        ShareCardActivity activity = open();
        // The make's thumbnail is the frame the casting card shows when its "make" is tapped.
        Application app = ApplicationProvider.getApplicationContext();
        Intent cast = new Intent("com.jalsanor.messages.cast.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_card_count", 1).putExtra("extra_castings", castings)
                .putExtra("extra_category_name", "Ecards");
        // Casting is built with the card and castings that open() used and idled for 100 ms before
        // make is tapped. Only the action of the intent it starts is checked; that intent is not
        // launched, because the share screen from open() is already running.
        CastCardActivity casting = Robolectric.buildActivity(CastCardActivity.class, cast).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        casting.findViewById(R.id.make_button).performClick();
        // The make opens the card's CVP, which is the screen above.
        assertEquals("com.jalsanor.messages.cvp.open", shadowOf(casting).getNextStartedActivity().getAction());

        // "More" offers the file and the link; the link is destination 8.
        shareFragment(activity).export(8);

        // awaitStarted keeps idling until the export for the link ends by starting the chooser.
        Intent chooser = awaitStarted(activity);
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is the group's slug and the id of the make the server stored for the card's variation.
        String makeId = text.substring(text.lastIndexOf('/') + 1);
        assertEquals("https://www.app.example/view/make/birthday-cake/" + makeId, text);
        // The make is read back from the test server with the app's own OkHttp client, to show
        // that it was stored under that id and names the variation birthday-cake-1.
        OkHttpClient client = (OkHttpClient) graph.provideHttpClientProvider.get();
        try (Response make = client.newCall(new Request.Builder().url(TestJJApp.appServer.baseUrl() + "/v1/makes/" + makeId).build()).execute()) {
            assertEquals(200, make.code());
            JsonObject data = JsonParser.parseString(make.body().string()).getAsJsonObject().getAsJsonObject("data");
            assertEquals(makeId, data.get("id").getAsString());
            assertTrue(data.toString().contains("birthday-cake-1"));
        }
        // The make's thumbnail reached the upload store as a PNG.
        assertTrue(TestJJApp.appServer.uploads.entrySet().stream().anyMatch(upload -> upload.getKey().startsWith("make_thumb/")
                && upload.getValue().length > 8 && upload.getValue()[1] == 'P' && upload.getValue()[2] == 'N' && upload.getValue()[3] == 'G'));

        // With Facebook installed, its share dialog takes the make's link.
        ComponentName facebook = installFacebook(activity);
        shareFragment(activity).onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.FACEBOOK);
        Intent dialog = awaitStarted(activity);
        assertNotNull(dialog);
        // The dialog intent is addressed to Facebook's package, not to a fixed component.
        assertEquals(facebook.getPackageName(), dialog.getPackage());
        assertEquals("com.facebook.platform.action.request.FEED_DIALOG", dialog.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION"));
        assertTrue(dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("LINK")
                .startsWith("https://www.app.example/view/make/birthday-cake/"));
    }

    @Test
    public void tikTokGetsTheVideoAndItsAnswerClearsThePendingShare() throws Exception {
        ShareCardActivity activity = open();
        // TikTok, installed, takes the videos sent to it.
        ComponentName tikTok = new ComponentName("com.zhiliaoapp.musically", "com.ss.android.ugc.aweme.share.SystemShareActivity");
        installVideoTaker(activity, tikTok, Intent.ACTION_SEND_MULTIPLE);
        shareFragment(activity).onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.TIKTOK);

        Intent shared = awaitStarted(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared.getAction());
        assertEquals("video/mp4", shared.getType());
        ArrayList<Uri> streams = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the first stream is checked; its last path segment must end in .mp4.
        assertTrue(streams.get(0).getLastPathSegment().endsWith(".mp4"));
        // While a share is pending, this preference holds the share activity's canonical class
        // name; the TikTok answer is expected to remove it.
        SharedPreferences prefs = graph.provideApplicationPreferencesProvider.get().prefs;
        assertEquals(ShareCardActivity.class.getCanonicalName(), prefs.getString("JalsaNor.Prefs.CurrentShareActivity", null));

        // TikTok's answer comes back to the app's entry activity.
        Intent answer = new Intent(activity, TikTokEntryActivity.class)
                .putExtra(TikTokOpenApi.EXTRA_TYPE, TikTokOpenApi.TYPE_AUTH_RESPONSE)
                .putExtra("tiktok.open.error_code", 0);
        // An auth response with error code 0 is expected to make the entry activity finish at once
        // and clear the pending share.
        TikTokEntryActivity entry = Robolectric.buildActivity(TikTokEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        assertNull(prefs.getString("JalsaNor.Prefs.CurrentShareActivity", null));
    }

    @Test
    public void anEcardRowQuickSharesItsCardWithTheActiveFace() throws Exception {
        // This local home shadows the field of the same name, so leaveTheScreens does not close
        // this activity.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The active face has local id 5 and a jaw; the castings extra must later map role 0 to
        // 5L.
        Head active = new Head(5, "5", "file:///face.png", false, new Jaw(0, "", "<svg/>", 202, 467), new Date(), true, false, null);
        Card card = (Card) SearchResultsItemBuilder.buildTemplate(new CastedCard("1", "Birthday cake", "birthday-cake",
                "Starring You Ecard", false, "http://127.0.0.1:9/birthday-cake.jpg", "http://127.0.0.1:9/birthday-cake.mp4",
                null, null, Collections.singletonList(1), Collections.emptyList()), null);
        CategoryAdapter adapter = new CategoryAdapter(home, PublishSubject.create(), PublishSubject.create(), "Ecards", home);
        // The adapter's only item is this card with one head as its actor, so position 0 is the
        // row that gets clicked.
        adapter.items.add(new CardViewItem(card, new BaseContentViewItem.Actors.SingleHead(active), Color.WHITE, null, true));
        RecyclerView rows = new RecyclerView(home);
        rows.setLayoutManager(new LinearLayoutManager(home));
        rows.setAdapter(adapter);
        home.setContentView(rows);
        // Idling lets the RecyclerView lay out, so position 0 has a view holder to click.
        ShadowLooper.idleMainLooper();

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent cvp = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), cvp.getComponent().getClassName());
        // Map equality compares entries, so a singletonMap equals the HashMap extra when both hold
        // only role 0 mapped to 5.
        assertEquals(Collections.singletonMap(0, 5L), cvp.getSerializableExtra("extra_castings"));
    }

    /**
     * Job 28: on home's eCards row, a single-cast card cast with Mom's jawed face goes straight to its share screen
     * (no casting screen, so no make thumbnail); Facebook gets the link of the make the server now holds.
     */
    @Test
    public void anEcardRowQuickShareSharesTheLinkOfItsMake() throws Exception {
        SignedInUser user = new SignedInUser();
        graph = user.graph;
        // uploadFace returns the face; its jaw is then replaced in the jaw repository, keyed by
        // the face's id.
        Head face = user.uploadFace(true);
        ((JawRepository) graph.jawRepositoryProvider.get()).upsert(face.getJaw(), new Jaw(0, "", "<svg/>", 202, 467), face.getId());
        Person mom = graph.personsRepositoryProvider.get().insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        // The face is linked to the person created above, so it is Mom's face.
        user.heads.updateHeadWithPerson(face.getId(), mom.getId());
        // Both the category page and the category-icons page carry the same single Mother's Day
        // module.
        TestJJApp.appServer.putContent("pages", "category", EcardsTabTest.page("category", EcardsTabTest.module("Mother's Day", "mothers_day")));
        TestJJApp.appServer.putContent("pages", "category-icons", EcardsTabTest.page("category-icons", EcardsTabTest.module("Mother's Day", "mothers_day")));
        JsonObject ecard = SearchCards.card("7", "mothers_day flowers", "mothers-day-flowers");
        // The card's video is a served template, and the card is added to the server's card store
        // that the home row reads from.
        ecard.addProperty("mobileMp4Video", TestJJApp.serveTemplate("card.mp4", "mothers-day-flowers.mp4"));
        TestJJApp.appServer.putCard(ecard);
        // The group lists mothers-day-flowers. The link asserted later uses this group's slug,
        // mothers-day, not the card's own slug.
        TestJJApp.appServer.putContent("template-groups", "mothers-day", JsonParser.parseString(
                "{\"relationships\":{\"templates\":{\"data\":[{\"type\":\"templates\",\"id\":\"mothers-day-flowers\"}]}}}").getAsJsonObject());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RevampedHomeScreenActivity.launch(caller, "Ecards");
        // visible() attaches the window, so the rows lay out and have child views to search.
        home = Robolectric.buildActivity(RevampedHomeScreenActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        // Once Mom's face is loaded, the Mother's Day row casts its card with it.
        CardViewHolder[] card = {null};
        SignedInUser.await(() -> {
            EcardsFragment tab = (EcardsFragment) home.get().getCurrentFragment();
            // Adapter position 1 is expected to be the Mother's Day row. While the tab or the row
            // is not ready the lookup yields null, and the poll tries again.
            RecyclerView.ViewHolder row = tab == null ? null : ((RecyclerView) tab.requireView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1);
            RecyclerView cards = row instanceof CategoryViewHolder ? ((CategoryViewHolder) row).categoryItemsRecyclerView : null;
            for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
                RecyclerView.ViewHolder item = cards.getChildViewHolder(cards.getChildAt(i));
                // Only a card whose view item reports autocast is taken; if several do, the last
                // child scanned wins.
                if (item instanceof CardViewHolder && ((CardViewItem) ((CardViewHolder) item).mViewModel).getAutocast()) card[0] = (CardViewHolder) item;
            }
            return card[0] != null;
        });
        card[0].itemView.performClick();
        // The share screen is built from the intent home started, and its controller is kept in
        // the field so it is closed afterwards.
        shareScreen = Robolectric.buildActivity(ShareCardActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        ShareCardActivity activity = shareScreen.get();
        awaitShareOptions(shareFragment(activity));

        installFacebook(activity);
        shareFragment(activity).onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.FACEBOOK);
        // The link is read from the METHOD_ARGS bundle of the intent the Facebook option starts.
        String link = awaitStarted(activity).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("LINK");
        String makeId = link.substring(link.lastIndexOf('/') + 1);
        // The link is built from the group's slug and the id of the make the server stored.
        assertEquals("https://www.app.example/view/make/mothers-day/" + makeId, link);
        OkHttpClient client = (OkHttpClient) graph.provideHttpClientProvider.get();
        try (Response make = client.newCall(new Request.Builder().url(TestJJApp.appServer.baseUrl() + "/v1/makes/" + makeId).build()).execute()) {
            assertEquals(200, make.code());
            assertTrue(make.body().string().contains("mothers-day-flowers"));
        }
    }

    /**
     * On API 29 and up, saving goes through MediaStore into Movies/JalsaNor once media access is
     * granted: the MP4 the encoder and muxer wrote, the card's first frame before its frames.
     */
    @Test
    public void saveCopiesTheVideoIntoTheGallery() throws Exception {
        ShareCardActivity activity = open();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);
        ShadowContentResolver media = shadowOf(activity.getContentResolver());
        // The ids of inserted rows are pinned so the video's content URI is known in advance;
        // registering an output stream for that URI captures the bytes written to it.
        media.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        media.registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        shareFragment(activity).onShareOptionSelected(SharingOptionsAdapter.ShareOptionType.SAVE);
        // Polls for up to 1000 passes, until any bytes reach the captured stream.
        for (int i = 0; i < 1000 && saved.size() == 0; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        // mp4parser reads the captured bytes in memory. The file must have exactly one ftyp box
        // and a sample-size table under moov/trak/mdia/minf/stbl.
        IsoFile mp4 = new IsoFile(new MemoryDataSourceImpl(saved.toByteArray()));
        assertEquals(1, mp4.getBoxes(FileTypeBox.class).size());
        SampleSizeBox samples = Path.getPath(mp4, "/moov/trak/mdia/minf/stbl/stsz");
        // The card's first frame, then the frames rendered as the video plays in real time: a renderer
        // that falls behind skips some, so at most the video's 25.
        assertTrue(samples.getSampleCount() > 1 && samples.getSampleCount() <= 1 + 25);
        // The last insert statement is taken as the video's entry; its display name and relative
        // path are checked.
        ContentValues entry = media.getInsertStatements().get(media.getInsertStatements().size() - 1).getContentValues();
        assertTrue(entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".mp4"));
        assertEquals("Movies/JalsaNor", entry.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    /** Replay, as the video's end offers it, builds the scene again: the old scene's video texture is released. */
    @Test
    public void replayReleasesTheVideoTextureOfTheSceneItReplaces() throws Exception {
        VideoPlayerView player = open().mVideoPlayerView;
        SurfaceTexture played = null;
        // The video resource is found by type; if there were several, the last one's
        // SurfaceTexture would be kept.
        for (RLSceneResource resource : player.mDirector.mScene.resources) {
            if (resource instanceof RLSceneVideoResource) played = ((RLSceneVideoResource) resource).mSurfaceTexture;
        }
        assertNotNull(played);

        // Replay is tapped on the same player, and the texture taken from the scene it replaces
        // must now be released.
        player.binding.replayVideoButton.performClick();
        assertTrue(played.isReleased());
    }

    /**
     * Facebook, installed: its platform provider names the protocol versions it speaks and its platform activity
     * takes the dialogs. The SDK takes it for Facebook's own on a debuggable build on an emulator.
     */
    public static ComponentName installFacebook(Activity activity) {
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
        // The activity gets a PLATFORM_ACTIVITY filter in the default category, so intents for
        // that action resolve to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter platformActivity = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        platformActivity.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebook, platformActivity);
        // The provider is listed under Facebook's package with its authority. setupContentProvider
        // then makes queries to that authority reach FacebookPlatformProvider.
        ProviderInfo platform = new ProviderInfo();
        platform.packageName = facebook.getPackageName();
        platform.name = FacebookPlatformProvider.class.getName();
        platform.authority = "com.facebook.katana.provider.PlatformProvider";
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(platform);
        Robolectric.setupContentProvider(FacebookPlatformProvider.class, platform.authority);
        ShadowBuild.setBrand("generic");
        // The SDK checks the application it was started with (the first test's, in one test JVM).
        FacebookSdk.getApplicationContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return facebook;
    }

    /** Facebook's platform provider: the protocol versions its app speaks. */
    public static final class FacebookPlatformProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI, selection or sort, returns the same three rows in a
         * single version column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor versions = new MatrixCursor(new String[] {"version"});
            for (int version : new int[] {20130618, 20141028, 20170417}) {
                versions.addRow(new Object[] {version});
            }
            return versions;
        }
        /**
         * getType and the write methods do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** An installed app whose activity takes videos sent with the action. */
    private static void installVideoTaker(Activity activity, ComponentName app, String action) throws Exception {
        // addActivityIfNotPresent leaves an existing registration of this component in place. The
        // filter then matches the given action with any video MIME type.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(action);
        send.addDataType("video/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, send);
    }
}
