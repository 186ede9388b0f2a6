package com.jalsanor.android.messages.features.cvp.card.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.user.HeadResponse;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HumanHeadViewHolder;
import com.jalsanor.android.render_library.layers.RLRenderLayer;
import com.jalsanor.android.render_library.scene.RLScene;
import com.jalsanor.android.render_library.type.RLRect;
import com.jalsanor.app.data.domain.CastedCard;
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Casting: a face dragged onto the card's role gets its jaw line set, then takes the role; a face added from
 * the strip (job 25) is uploaded, posted and its jaw set, and is cast at once; "make" opens the cast card's
 * screen (job 27) with the variation of the card's template group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastCardActivityTest {

    @Test
    public void aFaceDroppedOnTheCardsRoleGoesToTheJawStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        SignedInUser user = new SignedInUser();
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Intent cast = castIntent(app);
        CastCardActivity activity = Robolectric.buildActivity(CastCardActivity.class, cast).setup().get();
        CastingCardView thumb = activity.findViewById(R.id.thumb_view);
        View pulsing = thumb.findViewById(R.id.pulsing_view);
        // The casting preview plays its scene; faces can be dropped once its first frame shows.
        for (int i = 0; i < 500 && (pulsing.getVisibility() != View.GONE || !thumb.getDirector().mFirstFrameFromRendererAcquired); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(View.GONE, pulsing.getVisibility());
        // Its render thread drew that frame: the casting thumb's scene draws without a decoder.
        assertTrue(thumb.getDirector().mFirstFrameFromRendererAcquired);

        // The face is dropped on the centre of the scene's first role, as the screen maps it.
        View sceneView = thumb.findViewById(R.id.sceneView);
        RLScene scene = thumb.getDirector().mScene;
        RLRenderLayer role = scene.getAllActorResources().isEmpty() ? null : firstActorLayer(scene);
        assertNotNull(role);
        RLRect frame = role.getFrame();
        PointF centre = new PointF((frame.left() + frame.size.width / 2) * sceneView.getWidth() / scene.frameSize.width,
                (frame.top() + frame.size.height / 2) * sceneView.getHeight() / scene.frameSize.height);
        float top = activity.getBinding().appBarLight.toolbar.getHeight()
                + activity.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        View screen = activity.findViewById(R.id.coordinatorLayout);
        drop(screen, head.getId(), centre.x, centre.y + top);

        // The face has no jaw line yet: the jaw screen opens for it first.
        ShadowActivity.IntentForResult jaw = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(jaw);
        assertEquals(JawCutActivity.class.getName(), jaw.intent.getComponent().getClassName());
        assertEquals(head.getId(), jaw.intent.getLongExtra("EXTRA_HEAD_ID", -1));
        // Its answer casts the face into the role.
        activity.onActivityResult(jaw.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(Long.valueOf(head.getId()), activity.mCastings.get(0));

        // The strip's "Add a face", a gallery photo, Save on the positioning screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        RecyclerView strip = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.faces_fragment).requireView();
        tap(strip, item(strip, -1));
        ShadowActivity.IntentForResult addFace = next(activity);
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, addFace.intent).setup().get();
        SignedInUser.await(() -> camera.findViewById(R.id.ic_open_gallery) != null);
        camera.findViewById(R.id.ic_open_gallery).performClick();
        shadowOf(camera).receiveResult(next(camera).intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto(app)));
        ShadowActivity.IntentForResult positioning = next(camera);
        PositionHeadActivity position = Robolectric.buildActivity(PositionHeadActivity.class, positioning.intent).setup().get();
        View save = position.findViewById(R.id.applyButton);
        SignedInUser.await(save::isEnabled);
        save.performClick();

        // The new face is uploaded and posted before its jaw line is set; Apply patches it on the server.
        ShadowActivity.IntentForResult jawStep = next(position);
        assertEquals(JawCutActivity.class.getName(), jawStep.intent.getComponent().getClassName());
        long addedId = jawStep.intent.getLongExtra("EXTRA_HEAD_ID", -1);
        String remoteId = graph.headsRepositoryProvider.get().find(addedId).getRemoteId();
        assertNotNull(remoteId);
        JawCutActivity jawCut = Robolectric.buildActivity(JawCutActivity.class, jawStep.intent).setup().get();
        View apply = jawCut.binding.applyButton;
        SignedInUser.await(apply::isEnabled);
        String jawLine = jawCut.binding.jawCutView.getJawSvg();
        apply.performClick();
        SignedInUser.await(jawCut::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(jawCut).getResultCode());
        shadowOf(position).receiveResult(jawStep.intent, Activity.RESULT_OK, shadowOf(jawCut).getResultIntent());
        SignedInUser.await(position::isFinishing);
        shadowOf(camera).receiveResult(positioning.intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertTrue(camera.isFinishing());
        shadowOf(activity).receiveResult(addFace.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        HeadResponse posted = null;
        for (HeadResponse h : user.serverHeads()) if (remoteId.equals(h.getId())) posted = h;
        assertNotNull(posted);
        assertTrue(TestJJApp.appServer.uploads.containsKey(posted.getAsset().replaceFirst(".*/uploads/", "")));
        assertNotNull(posted.getJaw().getId());
        assertEquals(jawLine, posted.getJaw().getSvg());
        // It is back in the strip, and dropped on the role it takes it at once: its jaw line is set.
        SignedInUser.await(() -> item(strip, addedId) != null);
        assertNotNull(item(strip, addedId));
        drop(screen, addedId, centre.x, centre.y + top);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Long.valueOf(addedId), activity.mCastings.get(0));

        // "make" opens the cast card's screen (CVP) with the template's variation.
        activity.findViewById(R.id.make_button).performClick();
        Intent cvp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), app.getPackageManager().resolveActivity(cvp, 0).activityInfo.name);
        Card made = cvp.getParcelableExtra("extra_card");
        assertEquals("birthday-cake-1", made.getCardVariation(1).getShortName());
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class, cvp).setup().get();
        assertEquals("Birthday cake", ((TextView) share.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    /**
     * A role of a person with two faces opens the sheet of her faces; the screen recreated (a rotation) comes
     * back without the sheet, whose choice no longer has a role to go to.
     */
    @Test
    public void aPersonsFacesSheetOpenOnRecreationDoesNotCrashTheScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SignedInUser user = new SignedInUser();
        DaggerAppComponent.AppComponentImpl graph = user.graph;
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Head other = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face2.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Person mom = graph.personsRepositoryProvider.get().insertLocal(new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        user.heads.updateHeadWithPerson(head.getId(), mom.getId());
        user.heads.updateHeadWithPerson(other.getId(), mom.getId());
        Intent cast = castIntent(app);
        ActivityController<CastCardActivity> controller = Robolectric.buildActivity(CastCardActivity.class, cast).setup();
        CastCardActivity activity = controller.get();
        // What a tap on a role cast with one of Mom's faces calls.
        activity.openMultipleHeadsBottomSheet(0f, 0f, 0, mom.getId());
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CastPersonBottomSheet"));

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CastPersonBottomSheet"));
    }

    /**
     * A card without a casting thumbnail whose template group the content proxy does not have: the screen
     * says that something went wrong, and its OK closes the screen, on which nothing could be cast.
     */
    @Test
    public void aCardWhoseTemplateCannotBeFetchedSaysSoAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new SignedInUser();
        Card card = (Card) SearchResultsItemBuilder.buildTemplate(new CastedCard("2", "Lost card", "lost-card",
                "Starring You Ecard", false, "http://127.0.0.1:9/lost-card.jpg", "http://127.0.0.1:9/lost-card.mp4",
                null, null, Collections.singletonList(1), Collections.emptyList()), null);
        Intent cast = new Intent("com.jalsanor.messages.cast.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_card_count", 1).putExtra("extra_castings", new HashMap<Integer, Long>())
                .putExtra("extra_category_name", "");
        CastCardActivity activity = Robolectric.buildActivity(CastCardActivity.class, cast).setup().get();

        SignedInUser.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertEquals(app.getString(R.string.error_message_something_went_wrong),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * The card found by search has no casting thumbnail: its variations come from its template group,
     * as the content proxy serves it, with its one-face template, the template's video and its casting thumb.
     * The preview's "make" opens casting by its action.
     */
    private static Intent castIntent(Application app) throws Exception {
        String template = TestJJApp.serveTemplate("card.mp4", "birthday-cake.mp4");
        String castingThumb = TestJJApp.serveTemplate("thumb.mp4", "birthday-cake-thumb.mp4");
        TestJJApp.appServer.putContent("templates", "birthday-cake-1", JsonParser.parseString(
                "{\"attributes\":{\"cast-num\":1,\"casting-card-thumb\":\"" + castingThumb + "\","
                        + "\"mobile-mp4-video\":\"" + template + "\"}}").getAsJsonObject());
        TestJJApp.appServer.putContent("template-groups", "birthday-cake", JsonParser.parseString(
                "{\"attributes\":{\"name\":\"Birthday cake\"},"
                        + "\"relationships\":{\"templates\":{\"data\":[{\"type\":\"templates\",\"id\":\"birthday-cake-1\"}]}}}").getAsJsonObject());
        Card card = (Card) SearchResultsItemBuilder.buildTemplate(new CastedCard("1", "Birthday cake", "birthday-cake",
                "Starring You Ecard", false, "http://127.0.0.1:9/birthday-cake.jpg", "http://127.0.0.1:9/birthday-cake.mp4",
                null, null, Collections.singletonList(1), Collections.emptyList()), null);
        return new Intent("com.jalsanor.messages.cast.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_card_count", 1).putExtra("extra_castings", new HashMap<Integer, Long>())
                .putExtra("extra_category_name", "");
    }

    /** The strip's item of this face, or with -1 its "Add a face" item, scrolled into view. */
    private static View item(RecyclerView strip, long headId) {
        for (int position = 0; position < strip.getAdapter().getItemCount(); position++) {
            strip.scrollToPosition(position);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(position);
            boolean isFace = holder instanceof HumanHeadViewHolder;
            if (holder != null && (headId == -1 ? holder.getClass().getSimpleName().startsWith("AddHead")
                    : isFace && ((HumanHeadViewHolder) holder).getHead().getId() == headId)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static void tap(RecyclerView strip, View item) {
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The next screen the activity opened for a result (work runs on Rx threads and timed posts). */
    private static ShadowActivity.IntentForResult next(Activity activity) throws InterruptedException {
        SignedInUser.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A photo in the gallery: one plain colour, in which no face is found. */
    private static Uri galleryPhoto(Application app) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(app.getCacheDir(), "gallery.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Drags the face onto the screen and drops it at this point, as the strip's long press does. */
    private static void drop(View screen, long headId, float x, float y) {
        ClipData face = new ClipData("Head", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(String.valueOf(headId)));
        face.addItem(new ClipData.Item("-1"));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, face));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DROP, x, y, face));
    }

    private static RLRenderLayer firstActorLayer(RLScene scene) {
        for (RLRenderLayer layer : scene.frames.get(0).mRenderLayersArray) {
            if (layer.resource == scene.getAllActorResources().get(0)) {
                return layer;
            }
        }
        return null;
    }

    private static DragEvent drag(int action, float x, float y, ClipData data) {
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, x), ClassParameter.from(float.class, y),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null), ClassParameter.from(ClipDescription.class, data.getDescription()),
                ClassParameter.from(ClipData.class, data), ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
    }
}
