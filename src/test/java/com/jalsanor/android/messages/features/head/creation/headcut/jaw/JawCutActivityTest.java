/*
 * Runs the jaw screen on a face image saved in app files and inspects its JawCutView. The first
 * test uploads the head, waits for the found jaw to replace the default, applies it, and compares
 * the jaw SVG on the server with the view's. The second keeps the head local and replays a face
 * load with the jaw strip offset to row 100 while a custom position is set. It then draws the view
 * and checks that nothing above the image's bottom rows is blue. Both tests poll by idling the
 * main looper and sleeping, since the view fills in over time.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.jaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalsanor.android.messages.api.model.user.HeadResponse;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.data.repositories.JawRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.features.person.SignedInUser;
import com.jalsanor.android.messages.managers.usecases.SaveHeadUseCase;
import com.jalsanor.android.messages.ui.widgets.jaw.JawCutView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Job 23: the jaw screen, opened for a face as casting opens it, shows the face's jaw and saves it on the head. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JawCutActivityTest {

    @Test
    public void theJawLineIsShownAndSavedOnTheHead() throws Exception {
        SignedInUser user = new SignedInUser();
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        photo.setPixel(150, 200, Color.BLACK);
        File image = new File(user.app.getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The head is stored locally with an undefined jaw, then posted and saved, so it has a
        // remote id by which the server copy is matched.
        Head local = user.heads.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        Head head = new SaveHeadUseCase(user.heads, (JawRepository) user.graph.jawRepositoryProvider.get())
                .saveHead(local, user.heads.postHead(local).blockingFirst());

        JawCutActivity activity = Robolectric.buildActivity(JawCutActivity.class,
                JawCutActivity.getIntent(user.app, head.getId(), HeadCreationFlow.Video.INSTANCE)).setup().get();
        JawCutView view = activity.binding.jawCutView;
        // The default jaw (left corner at 40%, 70% of the face) shows first; the one found on the face replaces it.
        for (int i = 0; i < 100 && (view.mJawCut == null || view.getJawSvg().contains("M120.00,280.00")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Applying saves the shown jaw and finishes the activity. The server copy is then found by
        // the head's remote id.
        ShadowView.clickOn(activity.binding.applyButton);
        SignedInUser.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        HeadResponse saved = user.serverHeads().stream().filter(h -> h.getId().equals(head.getRemoteId())).findFirst().get();
        assertEquals(view.getJawSvg(), saved.getJaw().getSvg());
    }

    @Test
    public void aJawStripCutLowerInTheFaceShowsTheRowsUnderTheJaw() throws Exception {
        SignedInUser user = new SignedInUser();
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 150, 120));
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Only the face's bottom rows are blue.
        new Canvas(photo).drawRect(0, 380, 300, 400, blue);
        File image = new File(user.app.getFilesDir(), "blue-chin.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Head head = user.heads.insertLocalHead(new Head(0, null, image.toURI().toString(), false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));

        JawCutActivity activity = Robolectric.buildActivity(JawCutActivity.class,
                JawCutActivity.getIntent(user.app, head.getId(), HeadCreationFlow.Video.INSTANCE)).setup().get();
        JawCutView view = activity.binding.jawCutView;
        // Waits, up to 100 rounds of 100 ms, until the view holds a jaw cut.
        for (int i = 0; i < 100 && view.mJawCut == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The face arrives again, with its jaw strip cut from row 100 down; the default jaw stays,
        // as after the user has placed it.
        view.setCustomPosition(true);
        // The offset is set on the load target before onResourceReady, so the replayed face load
        // uses it.
        view.mLoadFaceTarget.mJawBottomOffset = 100;
        view.mLoadFaceTarget.onResourceReady(photo, null);
        // Compares by identity: the loop ends once the view holds this very bitmap.
        for (int i = 0; i < 100 && view.mHeadBitmap != photo; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The jaw's drop animation ends back in place.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Draws the view once onto a throwaway bitmap of its size before its temporary bitmap is
        // scanned.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));

        // The jaw (at 70% to 90% of the face) shows the face's own colour: above the face's bottom
        // rows nothing is blue.
        int bluePixels = 0;
        // 370 image rows times the coordinator's scale gives the scan's height in view pixels. The
        // scan stops 10 image rows above the blue band at 380, and the jaw at 70% to 90% of the
        // face covers rows 280 to 360.
        for (int y = 0; y < 370 * view.mPointsCoordinator.mScale; y++) {
            for (int x = 0; x < view.getWidth(); x++) {
                bluePixels += view.mTempViewBitmap.getPixel(x, y) == Color.BLUE ? 1 : 0;
            }
        }
        assertEquals(0, bluePixels);
    }
}
