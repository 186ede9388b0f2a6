package com.jalsanor.android.messages.features.cvp.card.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.PointF;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Jaw;
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity;
import com.jalsanor.android.messages.features.head.creation.headcut.jaw.JawCutActivity;
import com.jalsanor.android.messages.features.person.SignedInUser;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Casting: a face dragged onto the card's role gets its jaw line set, then takes the role; "make" opens the
 * cast card's screen (job 27) with the variation of the card's template group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CastCardActivityTest {

    @Test
    public void aFaceDroppedOnTheCardsRoleGoesToTheJawStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(app);
        new SignedInUser();
        Head head = graph.headsRepositoryProvider.get().insertLocalHead(new Head(0, null, "file:///face.png", false,
                Jaw.Companion.getUNDEFINED(), new Date(), true, false, null));
        // The card found by search has no casting thumbnail: its variations come from its template group,
        // as the content proxy serves it, with its one-face template, the template's video and its casting thumb.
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

        // The preview's "make" opens casting by its action.
        Intent cast = new Intent("com.jalsanor.messages.cast.open").setPackage(app.getPackageName())
                .putExtra("extra_card", card).putExtra("extra_card_count", 1).putExtra("extra_castings", new HashMap<Integer, Long>())
                .putExtra("extra_category_name", "");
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
        ClipData face = new ClipData("Head", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(String.valueOf(head.getId())));
        face.addItem(new ClipData.Item("-1"));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, face));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DROP, centre.x, centre.y + top, face));

        // The face has no jaw line yet: the jaw screen opens for it first.
        ShadowActivity.IntentForResult jaw = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(jaw);
        assertEquals(JawCutActivity.class.getName(), jaw.intent.getComponent().getClassName());
        assertEquals(head.getId(), jaw.intent.getLongExtra("EXTRA_HEAD_ID", -1));
        // Its answer casts the face into the role.
        activity.onActivityResult(jaw.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(Long.valueOf(head.getId()), activity.mCastings.get(0));

        // "make" opens the cast card's screen (CVP) with the template's variation.
        activity.findViewById(R.id.make_button).performClick();
        Intent cvp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), app.getPackageManager().resolveActivity(cvp, 0).activityInfo.name);
        Card made = cvp.getParcelableExtra("extra_card");
        assertEquals("birthday-cake-1", made.getCardVariation(1).getShortName());
        ShareCardActivity share = Robolectric.buildActivity(ShareCardActivity.class, cvp).setup().get();
        assertEquals("Birthday cake", ((TextView) share.findViewById(R.id.toolbarTitle)).getText().toString());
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
