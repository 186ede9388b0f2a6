/*
 * Drives the casting flow of the GIF screen under Robolectric: a direct result round trip through
 * my faces, a person's face sheet across a recreation, and making a person from a face with no
 * person. Two end-to-end runs also add a face from a gallery photo. Those runs share state in
 * fields. addAFaceFromTheGif opens each screen from the intent its predecessor started, found by
 * next, and stores each activity. castTheNewFace then hands each result back up the chain with
 * back and taps a tile with tap, so addAFaceFromTheGif must run first in the same test.
 */
package com.jalsanor.android.messages.features.head.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath;
import com.jalsanor.android.messages.api.model.messages.Asset;
import com.jalsanor.android.messages.api.model.messages.AssetCollection;
import com.jalsanor.android.messages.api.model.messages.ContentType;
import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.position.PositionHeadActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity;
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivityTest;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.AddHeadViewHolder;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.HumanHeadViewHolder;
import com.jalsanor.android.messages.ui.adapters.head.viewholders.PersonViewHolder;
import com.jalsanor.android.messages.features.person.info.name.NameControlsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Date;
import java.util.function.Predicate;

/** Changing the face of a GIF: my faces opens from the GIF screen and passes the picked face back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFacesActivityTest {

    @Test
    public void aFacePickedForTheGifGoesBackToIt() {
        // Opening from the GIF screen is marked by EXTRA_FROM_GIF, which the activity is expected
        // to forward to its fragment's arguments under the same key name.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyFacesActivity.class)
                .putExtra(MyFacesActivity.EXTRA_FROM_GIF, true);
        MyFacesActivity activity = Robolectric.buildActivity(MyFacesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        MyFacesFragment faces =
                (MyFacesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(faces.requireArguments().getBoolean("EXTRA_FROM_GIF"));
        Intent picked = new Intent().putExtra(FacesPickerActivity.EXTRA_HEAD_ID, 4L);
        // Simulates a result from the picker with its old-single-picker code. My faces must finish
        // at once with RESULT_FIRST_USER and pass head 4 on unchanged.
        activity.onActivityResult(0, FacesPickerActivity.RESULT_OK_FROM_OLD_SINGLE_PICKER, picked);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(4L, shadowOf(activity).getResultIntent().getLongExtra(FacesPickerActivity.EXTRA_HEAD_ID, -1));
    }

    /** The GIF's face sheet for a person with more than one face survives a rotation of the screen. */
    @Test
    public void aPersonsFaceSheetOpenOnRecreationDoesNotCrashMyFaces() throws Exception {
        SignedInUser user = new SignedInUser();
        // Two local faces linked to the same person give that person more than one face.
        Person mom = user.graph.personsRepositoryProvider.get().insertLocal(
                new Person(0, null, "Ann", "mother", null, null, true, false, false, false, new ArrayList<>()));
        user.heads.updateHeadWithPerson(SignedInUser.insertLocalFace().getId(), mom.getId());
        user.heads.updateHeadWithPerson(SignedInUser.insertLocalFace().getId(), mom.getId());
        Intent intent = new Intent(user.app, MyFacesActivity.class).putExtra(MyFacesActivity.EXTRA_FROM_GIF, true);
        ActivityController<MyFacesActivity> controller = Robolectric.buildActivity(MyFacesActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        MyFacesFragment faces = (MyFacesFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The person is read again from the repository so the object passed reflects the two links
        // made above, rather than the copy returned before them.
        faces.onPersonClick(user.graph.personsRepositoryProvider.get().find(mom.getId()));
        ShadowLooper.idleMainLooper();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("CastFaceBottomSheet"));

        // Recreation destroys and rebuilds the activity from saved state. The test passes if this
        // does not throw and the sheet is absent afterwards.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CastFaceBottomSheet"));
    }

    /** Job 40: a face with no person, opened from my faces, makes a new person of it and goes on to the name step. */
    @Test
    public void aPersonIsMadeFromAnOrphanFace() throws Exception {
        SignedInUser user = new SignedInUser();
        Head face = user.uploadFace(true);
        // Opens the who-is-this screen directly, with the extras for a face that belongs to no
        // person, as if from my faces.
        Intent intent = new Intent(user.app, PersonInfoActivity.class).putExtra("EXTRA_FROM_ORPHAN", true)
                .putExtra("EXTRA_HEAD_TEMPLATE_ID", 0L).putExtra("EXTRA_HEAD_ID", face.getId());
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        // The button is polled because it may not exist right after setup.
        SignedInUser.await(() -> activity.findViewById(R.id.addNewPersonButton) != null);
        activity.findViewById(R.id.addNewPersonButton).performClick();
        SignedInUser.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.controlsFragmentContainer) instanceof NameControlsFragment);
        // The head's person id is read back from the head table. It must be set and point at a
        // stored person.
        Long personId = user.heads.getHeadDao().personIdForHeadId(face.getId());
        assertTrue(personId != null && user.graph.personsRepositoryProvider.get().find(personId) != null);
    }

    /**
     * Jobs 29, 30: on the GIF screen, change cast, my faces' "Add a face", a gallery photo, saved: "Who is this?"
     * takes the new face to the server, with a new person or as a face only, and my faces hands it to the GIF.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceAddedAsANewPersonIsUploadedAndCastInTheGif() throws Exception {
        SignedInUser user = new SignedInUser();
        PersonInfoActivity whoIsThis = addAFaceFromTheGif(user);
        // The new-person path: confirmDetails fills in the name before the screen saves.
        whoIsThis.findViewById(R.id.addNewPersonButton).performClick();
        SignedInUser.confirmDetails(whoIsThis, "Ann");
        castTheNewFace(user, whoIsThis);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceSavedOnlyIsUploadedAndCastInTheGif() throws Exception {
        SignedInUser user = new SignedInUser();
        PersonInfoActivity whoIsThis = addAFaceFromTheGif(user);
        // The face-only path skips naming the face.
        whoIsThis.findViewById(R.id.skipButton).performClick();
        castTheNewFace(user, whoIsThis);
    }

    /**
     * Shared by addAFaceFromTheGif and castTheNewFace: the first face uploaded and each activity
     * of the chain. They are kept so that results can be passed back to their callers in reverse
     * order of opening.
     */
    private Head face;
    private ShareMessageActivity gif;
    private MyFacesActivity myFaces;
    private TakePhotoActivity photo;
    private PositionHeadActivity position;

    /** From the GIF screen to "Who is this?" for a new face of a gallery photo. */
    private PersonInfoActivity addAFaceFromTheGif(SignedInUser user) throws Exception {
        // This first face is the GIF's starting head. castTheNewFace tells the added face apart
        // from it by id.
        face = user.uploadFace(true);
        String video = TestJJApp.serveTemplate("template.mp4", "dance.mp4");
        AssetCollection assets = new AssetCollection();
        assets.put("video", new Asset(video, video, null));
        // A message of content type SY_GIF whose only asset, under the key video, is the template
        // the test app serves.
        Message message = new Message("7", "Dance", "dance", "messages", assets, new Date(), true, ContentType.SY_GIF);
        // Home records where templates are found before a GIF row opens the GIF screen.
        user.graph.analyticsHelperProvider.get().setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseEverything);
        // The GIF screen is opened with the message and with the first face's id as its head.
        gif = Robolectric.buildActivity(ShareMessageActivity.class, new Intent(user.app, ShareMessageActivity.class)
                .putExtra("message", message).putExtra("head_id", face.getId())).setup().get();
        gif.findViewById(R.id.change_cast_button).performClick();
        // The change-cast click starts my faces for a result. Robolectric does not launch started
        // activities itself, so next waits for that intent and the test builds the activity from
        // it.
        myFaces = Robolectric.buildActivity(MyFacesActivity.class, next(gif, MyFacesActivity.class)).setup().get();
        RecyclerView tiles = myFaces.findViewById(R.id.recycler_view);
        SignedInUser.await(() -> tiles.getChildCount() > 0);
        tap(tiles, tile -> tile instanceof AddHeadViewHolder);
        photo = Robolectric.buildActivity(TakePhotoActivity.class, next(myFaces, TakePhotoActivity.class)).setup().get();
        // A plain 300 by 400 picture, saved as JPEG at quality 90 in the cache, serves as the
        // gallery photo.
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(120, 160, 200));
        File file = new File(user.app.getCacheDir(), "friend.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery photo is handed over as the device does.
        shadowOf(user.app).clearNextStartedActivities();
        position = Robolectric.buildActivity(PositionHeadActivity.class,
                TakePhotoActivityTest.pickFromGallery(photo, Uri.fromFile(file))).setup().get();
        View save = position.findViewById(R.id.applyButton);
        // Save is polled until enabled and then clicked. The click starts the who-is-this screen
        // for a result.
        SignedInUser.await(save::isEnabled);
        save.performClick();
        PersonInfoActivity whoIsThis = Robolectric.buildActivity(PersonInfoActivity.class, next(position, PersonInfoActivity.class)).setup().get();
        SignedInUser.await(() -> whoIsThis.findViewById(R.id.addNewPersonButton) != null);
        return whoIsThis;
    }

    /** The new face is on the server; back in my faces, its tile hands it to the GIF screen. */
    private void castTheNewFace(SignedInUser user, PersonInfoActivity whoIsThis) throws Exception {
        // Saving runs asynchronously, so the screen's finishing is polled before its result is
        // read.
        SignedInUser.await(whoIsThis::isFinishing);
        assertTrue(whoIsThis.isFinishing());
        // Results travel back up the chain in reverse order of opening, each delivered to the
        // activity that started the screen.
        back(position, whoIsThis);
        back(photo, position);
        back(myFaces, photo);
        // The added head is the first stored head whose id differs from the starting face. Two
        // heads on the server confirm that the upload happened.
        Head added = user.heads.findAll().stream().filter(head -> head.getId() != face.getId()).findFirst().get();
        assertEquals(2, user.serverHeads().size());
        RecyclerView tiles = myFaces.findViewById(R.id.recycler_view);
        SignedInUser.await(() -> tiles.getChildCount() > 0);
        // Depending on the path, the new face shows either as its own head tile or inside a
        // person's tile, so both kinds are matched.
        tap(tiles, tile -> tile instanceof HumanHeadViewHolder && ((HumanHeadViewHolder) tile).head.getId() == added.getId()
                || tile instanceof PersonViewHolder && ((PersonViewHolder) tile).person.getHeads().contains(added));
        SignedInUser.await(myFaces::isFinishing);
        // My faces' result goes to the GIF screen, whose current head must now be the added face.
        back(gif, myFaces);
        assertEquals(added.getId(), gif.mHead.getId());
    }

    private static void back(Activity caller, Activity called) {
        // Hands the called activity's result code and intent to the caller through the shadow's
        // receiveResult, matched by the intent that started it. It then runs the main looper so
        // the caller reacts before the next step.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the list's tile that shows the item, as the finger gives it. */
    private static void tap(RecyclerView tiles, Predicate<RecyclerView.ViewHolder> item) {
        View tile = null;
        // Only attached children are searched, so the tile must be laid out. The first child whose
        // view holder passes the predicate is used.
        for (int i = 0; i < tiles.getChildCount() && tile == null; i++) {
            if (item.test(tiles.getChildViewHolder(tiles.getChildAt(i)))) tile = tiles.getChildAt(i);
        }
        long now = SystemClock.uptimeMillis();
        // Touches the tile's centre in the list's coordinates, since left and top are relative to
        // the parent.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, form a short tap.
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper's clock past the double-tap timeout lets a click that waits
        // out that window run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The screen the activity opened for a result, passing others (work runs on Rx threads and timed posts). */
    private static Intent next(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array holds the match because the lambda can capture only effectively
        // final locals.
        Intent[] next = {null};
        SignedInUser.await(() -> {
            ShadowActivity.IntentForResult started;
            // Each poll drains the started-for-result intents in order, dropping ones for other
            // screens, until one names the wanted class. await repeats the poll while work on
            // other threads may still start the screen.
            while (next[0] == null && (started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = started.intent;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }
}
